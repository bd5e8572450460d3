/*
 * Price response extending RudderResponse with price, market price, product id, limit, store,
 * discount, bn, a tax flag and a list of GoodsGetPriceSpecs. The static filter normalises in
 * place: null strings become "", and a null spec list becomes an empty list. Otherwise each spec
 * goes through one filterFor overload, and each of its values goes through the other. isTax is a
 * primitive int and needs no check.
 */
package com.quavivik.services.goods.model;

import com.peldanor.core.http.RudderResponse;

import java.util.ArrayList;
import java.util.List;

public class GoodsGetPriceResponse extends RudderResponse {
    private String price = "";
    private String mktprice = "";
    private String productId = "";
    private String limit = "";
    private String store = "";

    private String discount = "";
    /**
     * Starts empty, but setSpecs may store null, which filter replaces.
     */
    private List<GoodsGetPriceSpecs> specs = new ArrayList<GoodsGetPriceSpecs>();
    private String bn = "";
    /**
     * Defaults to 0 and is never touched by filter.
     */
    private int isTax = 0;
    
    
    
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMktprice() {
        return mktprice;
    }

    public void setMktprice(String mktprice) {
        this.mktprice = mktprice;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public List<GoodsGetPriceSpecs> getSpecs() {
        return specs;
    }

    public void setSpecs(List<GoodsGetPriceSpecs> specs) {
        this.specs = specs;
    }

    public String getBn() {
        return bn;
    }

    public void setBn(String bn) {
        this.bn = bn;
    }

    public int getIsTax() {
        return isTax;
    }

    public void setIsTax(int isTax) {
        this.isTax = isTax;
    }

    /**
     * Chosen for spec values by overload resolution; only specValue is normalised.
     */
    private static void filterFor(GoodsGetPriceSpecsSpecValues goods) {
        if (goods.getSpecValue() == null) {
            goods.setSpecValue("");
        }

    }

    /**
     * Repeats GoodsGetPriceSpecs.filter here. imageUrl and the routing fields are not checked, and
     * specId is an int.
     */
    private static void filterFor(GoodsGetPriceSpecs goods) {
        if (goods.getSpecName() == null) {
            goods.setSpecName("");
        }
        if (goods.getSpecValues() == null) {
            goods.setSpecValues(new ArrayList<GoodsGetPriceSpecsSpecValues>());
        } else {
            for (GoodsGetPriceSpecsSpecValues item : goods.getSpecValues()) {
                filterFor(item);
            }
        }

    }

    /**
     * Each check is independent, so the order of the steps does not change the result. A response
     * with discount null and price "9.90" ends with discount "" and price unchanged.
     */
    public static void filter(GoodsGetPriceResponse goods) {
        if (goods.getPrice() == null) {
            goods.setPrice("");
        }

        if (goods.getMktprice() == null) {
            goods.setMktprice("");
        }
        if (goods.getProductId() == null) {
            goods.setProductId("");
        }
        if (goods.getLimit() == null) {
            goods.setLimit("");
        }
        if (goods.getStore() == null) {
            goods.setStore("");
        }
        if (goods.getDiscount() == null) {
            goods.setDiscount("");
        }
        // A non-null list must not contain null specs, because filterFor calls getters on each.
        if (goods.getSpecs() == null) {
            goods.setSpecs(new ArrayList<GoodsGetPriceSpecs>());
        } else {
            for (GoodsGetPriceSpecs item : goods.getSpecs()) {
                filterFor(item);
            }
        }

        if (goods.getBn() == null) {
            goods.setBn("");
        }
    }
}
