/*
 * Mutable holder for one group of cart entries: identifiers for the promotion and category, a list
 * of ShoppingCartVo rows, and price, discount, flag and link values, all kept as strings.
 * ShoppingCartMainVo keeps a list of these groups, and each ShoppingCartVo row in goods can carry
 * a product and a footer. Every field has a plain getter and setter with no validation or parsing,
 * so any numeric or flag meaning is left to the code that reads them. Scalar fields start as empty
 * strings, so their getters return non-null unless a setter stores null.
 */
package com.quavivik.app.event;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartItem {
    private String promotionId = "";      //促销id
    private String categoryName = "";
    /**
     * Starts as an empty ArrayList, so getGoods returns a usable list on a fresh item. The getter
     * returns the list itself, so a caller that adds to it changes this item, and setGoods
     * replaces the reference outright.
     */
    private List<ShoppingCartVo> goods = new ArrayList<ShoppingCartVo>();
    private String subTotal = "";
    /**
     * checked, isCanUsed and is_fail hold flags as strings; no conversion to boolean happens here,
     * so readers must compare the text themselves.
     */
    private String checked = "";
    private String categoryId = "";
    /**
     * The rule text and the rule type id are kept independently; nothing here keeps them
     * consistent with each other.
     */
    private String rule = "";
    private String limitPrice = "";
    private String subDiscount = "";
    private String totalDiscount = "";
    private String goodsPrice = "";
    private String totalPrice = "";
    private String href = "";
    private String isCanUsed = "";
    private String is_fail = "";
    private String cvtRuleTypeId = "";  //促销规则类型

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public String getIs_fail() {
        return is_fail;
    }

    public void setIs_fail(String is_fail) {
        this.is_fail = is_fail;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<ShoppingCartVo> getGoods() {
        return goods;
    }

    public void setGoods(List<ShoppingCartVo> goods) {
        this.goods = goods;
    }

    public String getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(String subTotal) {
        this.subTotal = subTotal;
    }

    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getLimitPrice() {
        return limitPrice;
    }

    public void setLimitPrice(String limitPrice) {
        this.limitPrice = limitPrice;
    }

    public String getSubDiscount() {
        return subDiscount;
    }

    public void setSubDiscount(String subDiscount) {
        this.subDiscount = subDiscount;
    }

    public String getTotalDiscount() {
        return totalDiscount;
    }

    public void setTotalDiscount(String totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getIsCanUsed() {
        return isCanUsed;
    }

    public void setIsCanUsed(String isCanUsed) {
        this.isCanUsed = isCanUsed;
    }

    /**
     * The printed text leaves out promotionId, is_fail and cvtRuleTypeId; the goods list is
     * printed through each ShoppingCartVo's own toString.
     */
    @Override
    public String toString() {
        return "ShoppingCartItem [categoryName=" + categoryName + ", goods="
                + goods + ", subTotal=" + subTotal + ", checked=" + checked
                + ", categoryId=" + categoryId + ", rule=" + rule
                + ", limitPrice=" + limitPrice + ", subDiscount=" + subDiscount
                + ", totalDiscount=" + totalDiscount + ", goodsPrice="
                + goodsPrice + ", totalPrice=" + totalPrice + ", href=" + href
                + ", isCanUsed=" + isCanUsed + "]";
    }

    public String getCvtRuleTypeId() {
        return cvtRuleTypeId;
    }

    public void setCvtRuleTypeId(String cvtRuleTypeId) {
        this.cvtRuleTypeId = cvtRuleTypeId;
    }
}
