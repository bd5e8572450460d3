/*
 * Groups cart goods under one category, holding the category's identifiers, rule text and price,
 * discount and total figures as strings next to a list of CartGetGood entries. Every field but
 * limitNum starts null, so a freshly built instance returns null from most getters until it is
 * filled.
 */
package com.quavivik.services.cart.model.cartget;

import java.util.List;

public class CartGetList {

    /**
     * Figures such as limitPrice, goodsPrice, subTotal and totalPrice are strings, and nothing
     * here parses them or checks that they agree with each other.
     */
    private String categoryId;
    private String rule;
    private String limitPrice;
    private String goodsPrice;
    private String isCanUsed;
    private String categoryName;
    private String totalDiscount;
    private String subDiscount;
    private String subTotal;
    private String checked;
    private String totalPrice;
    /**
     * goods starts null; setGoods stores the caller's list reference and getGoods hands back that
     * same list, so edits made through either side are shared.
     */
    private List<CartGetGood> goods;
    private String href;
    /**
     * limitNum alone defaults to an empty string, so getLimitNum returns null only if a caller has
     * passed null to setLimitNum.
     */
    private String limitNum = "";


    public String getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(String limitNum) {
        this.limitNum = limitNum;
    }

    /**
     * The accessors keep the full name isCanUsed, so under JavaBeans naming the property is
     * isCanUsed rather than canUsed.
     */
    public String getIsCanUsed() {
        return isCanUsed;
    }

    public void setIsCanUsed(String isCanUsed) {
        this.isCanUsed = isCanUsed;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setGoods(List<CartGetGood> goods) {
        this.goods = goods;
    }

    public List<CartGetGood> getGoods() {
        return goods;
    }

    public void setSubTotal(String subTotal) {
        this.subTotal = subTotal;
    }

    public String getSubTotal() {
        return subTotal;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public String getChecked() {
        return checked;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getRule() {
        return rule;
    }

    public void setLimitPrice(String limitPrice) {
        this.limitPrice = limitPrice;
    }

    public String getLimitPrice() {
        return limitPrice;
    }

    public void setSubDiscount(String subDiscount) {
        this.subDiscount = subDiscount;
    }

    public String getSubDiscount() {
        return subDiscount;
    }

    public void setTotalDiscount(String totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public String getTotalDiscount() {
        return totalDiscount;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getHref() {
        return href;
    }
}
