/*
 * Goods data for one home-page widget entry, used for both plain goods and group-buy offers.
 * Alongside productId, name, mainPic, goodsTag, isSaleOut, price and mktPrice, it carries
 * pintuanName, subTitle, groupNumMin, lowPrice and a list of skus. Strings start as "", the
 * sold-out flag as 0 and skus as an empty list, so any field a widget leaves out reads as empty
 * rather than null.
 */
package com.quavivik.services.firstpage.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Goods (or group-buy) data of a widget entry. isSaleOut is 1 when sold out; prices are text.
 */
public class HomeGetGoods implements Serializable {
    private String productId = "";
    private String name = "";
    private String mainPic = "";
    private String goodsTag = "";
    /**
     * Unlike the String flag in HomeCateGoods, this flag is an int, so test it with isSaleOut ==
     * 1; the default 0 is not the sold-out value.
     */
    private int isSaleOut = 0;
    /**
     * price, mktPrice and lowPrice are all text, so each must be parsed before comparing, and ""
     * cannot be parsed as a number.
     */
    private String price = "";
    private String mktPrice = "";
    private String pintuanName = "";
    private String subTitle = "";
    /**
     * groupNumMin is text; parse it before comparing it with a count, and expect "" when it is not
     * sent.
     */
    private String groupNumMin = "";
    private String lowPrice = "";
    /**
     * getSkus returns this list itself, not a copy, so a caller that changes it changes this
     * entry; after setSkus(null), later getSkus calls return null.
     */
    private List<HomeGetSkus> skus = new ArrayList<HomeGetSkus>();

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

    public int getIsSaleOut() {
        return isSaleOut;
    }

    public void setIsSaleOut(int isSaleOut) {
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

    public String getPintuanName() {
        return pintuanName;
    }

    public void setPintuanName(String pintuanName) {
        this.pintuanName = pintuanName;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getGroupNumMin() {
        return groupNumMin;
    }

    public void setGroupNumMin(String groupNumMin) {
        this.groupNumMin = groupNumMin;
    }

    public String getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(String lowPrice) {
        this.lowPrice = lowPrice;
    }

    public List<HomeGetSkus> getSkus() {
        return skus;
    }

    public void setSkus(List<HomeGetSkus> skus) {
        this.skus = skus;
    }
}
