/*
 * Represents one row of a cart listing that can be marked as a market heading through
 * isMarketTitle or hold a promotion or category group with its goods. Next to group data such as
 * rule, price, discount and deduction strings, it carries marketIndex and a CartGetMarketBar
 * reference. Most string fields default to empty and goods to an empty ArrayList, while marketBar,
 * overAmount and promotionAmount start null and marketIndex starts at 0. Unlike CartGetGroupItem
 * it does not implement Serializable.
 */
package com.quavivik.services.cart.model.cartnew;

import java.util.ArrayList;
import java.util.List;

public class CartGetItem {
    /**
     * marketIndex is a primitive int defaulting to 0, so an unset index cannot be told apart from
     * a real index of 0.
     */
    private int marketIndex;
    /**
     * marketBar has no initialiser and stays null until setMarketBar runs; toString then prints it
     * as null.
     */
    private CartGetMarketBar marketBar;
    private String cvtRuleTypeId = "";
    private String promotionId = "";
    private String categoryName = "";
    /**
     * goods starts as an empty ArrayList; setGoods keeps the caller's list reference and getGoods
     * returns it, so changes made through either side are shared.
     */
    private List<CartGetGoods> goods = new ArrayList<>();
    private String subTotal = "";
    private String checked = "";
    private String categoryId = "";
    private String rule = "";
    private String limitPrice = "";
    private String subDiscount = "";
    private String totalDiscount = "";
    private String goodsPrice = "";
    private String totalPrice = "";
    private String href = "";
    private String isCanUsed = "";
    private String is_fail = "";
    /**
     * isMarketTitle defaults to false, and the accessors isMarketTitle and setMarketTitle expose
     * it as the JavaBeans property marketTitle.
     */
    private boolean isMarketTitle = false;//自定义字段用来判断是不是一个 市场的头

    private String deductionPurchase = "";//抵扣金额
    private String deductionShipping ="";//抵扣邮费

    /**
     * overAmount and promotionAmount have no initialiser, so their getters return null on a new
     * item while the other string getters return empty strings.
     */
    private String overAmount;
    private String promotionAmount;

    public String getPromotionAmount() {
        return promotionAmount;
    }

    public void setPromotionAmount(String promotionAmount) {
        this.promotionAmount = promotionAmount;
    }

    public String getOverAmount() {
        return overAmount;
    }

    public void setOverAmount(String overAmount) {
        this.overAmount = overAmount;
    }

    /**
     * isAchievedPromotion is declared between accessors but is still set to an empty string when
     * the instance is built.
     */
    private String isAchievedPromotion = "";

    public String getIsAchievedPromotion() {
        return isAchievedPromotion;
    }

    public void setIsAchievedPromotion(String isAchievedPromotion) {
        this.isAchievedPromotion = isAchievedPromotion;
    }

    public String getDeductionPurchase() {
        return deductionPurchase;
    }

    public void setDeductionPurchase(String deductionPurchase) {
        this.deductionPurchase = deductionPurchase;
    }

    public String getDeductionShipping() {
        return deductionShipping;
    }

    public void setDeductionShipping(String deductionShipping) {
        this.deductionShipping = deductionShipping;
    }

    public int getMarketIndex() {
        return marketIndex;
    }

    public void setMarketIndex(int marketIndex) {
        this.marketIndex = marketIndex;
    }

    public String getCvtRuleTypeId() {
        return cvtRuleTypeId;
    }

    public void setCvtRuleTypeId(String cvtRuleTypeId) {
        this.cvtRuleTypeId = cvtRuleTypeId;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<CartGetGoods> getGoods() {
        return goods;
    }

    public void setGoods(List<CartGetGoods> goods) {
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

    public String getIs_fail() {
        return is_fail;
    }

    public void setIs_fail(String is_fail) {
        this.is_fail = is_fail;
    }

    public boolean isMarketTitle() {
        return isMarketTitle;
    }

    /**
     * Assigns without this because the parameter marketTitle does not shadow the field
     * isMarketTitle.
     */
    public void setMarketTitle(boolean marketTitle) {
        isMarketTitle = marketTitle;
    }

    public CartGetMarketBar getMarketBar() {
        return marketBar;
    }

    public void setMarketBar(CartGetMarketBar marketBar) {
        this.marketBar = marketBar;
    }

    /**
     * Joins field values into one string, quoting each String and printing goods and marketBar
     * through their own toString; marketIndex, the deduction fields, overAmount, promotionAmount
     * and isAchievedPromotion are left out. CartGetGoods defines no toString, so each goods entry
     * prints as its class name followed by @ and a hex hash. For example, a new item with only
     * categoryName set to Fruit prints categoryName='Fruit', goods=[], isMarketTitle=false and
     * marketBar=null among the other empty fields.
     */
    @Override
    public String toString() {
        return "CartGetItem{" +
                "cvtRuleTypeId='" + cvtRuleTypeId + '\'' +
                ", promotionId='" + promotionId + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", goods=" + goods +
                ", subTotal='" + subTotal + '\'' +
                ", checked='" + checked + '\'' +
                ", categoryId='" + categoryId + '\'' +
                ", rule='" + rule + '\'' +
                ", limitPrice='" + limitPrice + '\'' +
                ", subDiscount='" + subDiscount + '\'' +
                ", totalDiscount='" + totalDiscount + '\'' +
                ", goodsPrice='" + goodsPrice + '\'' +
                ", totalPrice='" + totalPrice + '\'' +
                ", href='" + href + '\'' +
                ", isCanUsed='" + isCanUsed + '\'' +
                ", is_fail='" + is_fail + '\'' +
                ", isMarketTitle=" + isMarketTitle +
                ", marketBar=" + marketBar +
                '}';
    }
}
