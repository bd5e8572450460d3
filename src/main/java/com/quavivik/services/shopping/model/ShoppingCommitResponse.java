/*
 * Reply to commit, the checkout call. It holds an orderId, total, prePayId, a list of
 * ShoppingCommitGoods, preGroupOrder, subTax and subFee, plus three flag strings: address
 * availability, whether the order can be split, and whether identity details are needed. Its
 * static filter works on the object in place. It swaps null strings for empty ones, replaces a
 * null goods list with a new empty list, and normalises each entry of an existing list.
 */
package com.quavivik.services.shopping.model;

import com.peldanor.core.http.RudderResponse;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCommitResponse extends RudderResponse {
    private String orderId = "";

    private String total = "";

    private String prePayId = "";

    /**
     * Starts as an empty list, but setGoods can store null here, which filter repairs.
     */
    private List<ShoppingCommitGoods> goods = new ArrayList<>();

    private String preGroupOrder = "";

    private String subTax = "";

    private String subFee = "";

    /**
     * isAvailableAddress, isDivided and isNeedCard are strings rather than booleans. filter does
     * not touch them, so they can still be null after it runs.
     */
    private String isAvailableAddress = "";
    private String isDivided = "";//是否支持分割订单
    private String isNeedCard = "";//是否需要身份信息

    public String getIsAvailableAddress() {
        return isAvailableAddress;
    }

    public void setIsAvailableAddress(String isAvailableAddress) {
        this.isAvailableAddress = isAvailableAddress;
    }

    public String getIsDivided() {
        return isDivided;
    }

    public void setIsDivided(String isDivided) {
        this.isDivided = isDivided;
    }

    public String getIsNeedCard() {
        return isNeedCard;
    }

    public void setIsNeedCard(String isNeedCard) {
        this.isNeedCard = isNeedCard;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getPrePayId() {
        return prePayId;
    }

    public void setPrePayId(String prePayId) {
        this.prePayId = prePayId;
    }

    public List<ShoppingCommitGoods> getGoods() {
        return goods;
    }

    public void setGoods(List<ShoppingCommitGoods> goods) {
        this.goods = goods;
    }

    public String getPreGroupOrder() {
        return preGroupOrder;
    }

    public void setPreGroupOrder(String preGroupOrder) {
        this.preGroupOrder = preGroupOrder;
    }

    public String getSubTax() {
        return subTax;
    }

    public void setSubTax(String subTax) {
        this.subTax = subTax;
    }

    public String getSubFee() {
        return subFee;
    }

    public void setSubFee(String subFee) {
        this.subFee = subFee;
    }

    /**
     * Normalises one goods entry: goodsId, name, price, quantity and cat each become empty when
     * they are null.
     */
    private static void filterFor(ShoppingCommitGoods shopping) {
        if (shopping.getGoodsId() == null) {
            shopping.setGoodsId("");
        }
        if (shopping.getName() == null) {
            shopping.setName("");
        }
        if (shopping.getPrice() == null) {
            shopping.setPrice("");
        }
        if (shopping.getQuantity() == null) {
            shopping.setQuantity("");
        }
        if (shopping.getCat() == null) {
            shopping.setCat("");
        }
    }

    /**
     * Each field check is independent of the others. For example, a reply with orderId "1001" and
     * a null total ends with total "" and orderId still "1001".
     */
    public static void filter(ShoppingCommitResponse shopping) {
        if (shopping.getOrderId() == null) {
            shopping.setOrderId("");
        }
        if (shopping.getTotal() == null) {
            shopping.setTotal("");
        }
        if (shopping.getPrePayId() == null) {
            shopping.setPrePayId("");
        }
        // A null goods list becomes an empty list, so later loops need no null check. An existing
        // list has each entry normalised through filterFor.
        if (shopping.getGoods() == null) {
            shopping.setGoods(new ArrayList<ShoppingCommitGoods>());
        } else {
            for (ShoppingCommitGoods shoppingCommitGoods : shopping.getGoods()) {
                filterFor(shoppingCommitGoods);
            }
        }
        if (shopping.getPreGroupOrder() == null) {
            shopping.setPreGroupOrder("");
        }
        if (shopping.getSubTax() == null) {
            shopping.setSubTax("");
        }
        if (shopping.getSubFee() == null) {
            shopping.setSubFee("");
        }
    }
}
