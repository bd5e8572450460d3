/*
 * One goods entry of a category page: productId, name, main picture, goodsTag, sold-out flag, sale
 * and market price, and a list of tag strings. Every String starts as "" and tag_list as an empty
 * ArrayList, so an entry built from partial data has no null field until a setter stores one.
 */
package com.quavivik.services.firstpage.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One goods of a category page. isSaleOut is "1" when sold out; prices are text.
 */
public class HomeCateGoods implements Serializable {
    private String productId = "";
    private String name = "";
    private String mainPic = "";
    private String goodsTag = "";
    /**
     * Unlike the int flag in HomeGetGoods, this flag is a String, so compare it with "1" using
     * equals.
     */
    private String isSaleOut = "";
    private String price = "";
    private String mktPrice = "";
    /**
     * getTag_list hands back this very list, so adding to it changes the entry; setTag_list(null)
     * makes later getTag_list calls return null.
     */
    private List<String> tag_list = new ArrayList<String>();

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMainPic() {
        return mainPic;
    }

    public void setMainPic(String mainPic) {
        this.mainPic = mainPic;
    }

    public String getGoodsTag() {
        return goodsTag;
    }

    public void setGoodsTag(String goodsTag) {
        this.goodsTag = goodsTag;
    }

    public String getIsSaleOut() {
        return isSaleOut;
    }

    public void setIsSaleOut(String isSaleOut) {
        this.isSaleOut = isSaleOut;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMktPrice() {
        return mktPrice;
    }

    public void setMktPrice(String mktPrice) {
        this.mktPrice = mktPrice;
    }

    public List<String> getTag_list() {
        return tag_list;
    }

    public void setTag_list(List<String> tag_list) {
        this.tag_list = tag_list;
    }
}
