/*
 * Describes one group of cart goods under a promotion or category: promotion and rule identifiers,
 * threshold and deduction amounts, subtotals, tax, totals and state flags, plus the list of
 * CartGetGoods in the group. String fields default to empty except overAmount and promotionAmount,
 * which start null, and goods starts as an empty ArrayList. Compared with CartGetItem it adds
 * promotionRuleId, promotionRuleTypeId, subQuantity, subTax, limitNum, countTaxPrice, plusBuy and
 * shop_id, but has no market index, market bar or market-title flag. It implements Serializable.
 */
package com.quavivik.services.cart.model.cartnew;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CartGetGroupItem implements Serializable{
    private String cvtRuleTypeId = "";
    private String promotionId = "";
    private String promotionRuleId = "";
    private String promotionRuleTypeId = "";
    private String categoryName = "";
    /**
     * goods starts as an empty ArrayList, so getGoods returns an iterable list unless setGoods was
     * given null; setGoods keeps the caller's reference rather than copying it.
     */
    private List<CartGetGoods> goods = new ArrayList<>();
    private String categoryId = "";
    private String rule = "";
    /**
     * deductionPurchase and deductionShipping match the same-named fields on CartGetItem and are
     * likewise kept as unparsed strings.
     */
    private String deductionPurchase = "";
    private String deductionShipping = "";
    /**
     * limitPrice, subTotal, goodsPrice, totalPrice and the discount values are strings with no
     * relation kept between them here; for example, subTotal is not recomputed when setGoods
     * replaces the goods.
     */
    private String limitPrice = "";
    private String subDiscount = "";
    private String subTotal = "";
    private String subQuantity = "";
    /**
     * subTax appears here and on each CartGetGoods, but nothing here sums the goods' subTax into
     * it; countTaxPrice has no counterpart on CartGetItem.
     */
    private String subTax = "";
    private String limitNum = "";
    private String goodsPrice = "";
    private String countTaxPrice = "";
    private String totalPrice = "";
    private String totalDiscount = "";
    private String plusBuy = "";
    private String href = "";
    /**
     * Flags such as isCanUsed, is_fail, checked and isAchievedPromotion are strings, not booleans,
     * and default to empty, so an equals check against any non-empty value is false on a new
     * instance.
     */
    private String isCanUsed = "";
    private String is_fail = "";
    private String checked = "";


    /**
     * overAmount and promotionAmount have no initialiser, so unlike their neighbours their getters
     * return null until set.
     */
    private String overAmount;
    private String promotionAmount;
    private String isAchievedPromotion = "";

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
     * shop_id sits after the first accessors yet is set to an empty string along with the other
     * fields when an instance is built.
     */
    private String shop_id = "";

    public List<CartGetGoods> getGoods() {
        return goods;
    }

    public void setGoods(List<CartGetGoods> goods) {
        this.goods = goods;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getPromotionRuleId() {
        return promotionRuleId;
    }

    public void setPromotionRuleId(String promotionRuleId) {
        this.promotionRuleId = promotionRuleId;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public String getPromotionRuleTypeId() {
        return promotionRuleTypeId;
    }

    public void setPromotionRuleTypeId(String promotionRuleTypeId) {
        this.promotionRuleTypeId = promotionRuleTypeId;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getCvtRuleTypeId() {
        return cvtRuleTypeId;
    }

    public void setCvtRuleTypeId(String cvtRuleTypeId) {
        this.cvtRuleTypeId = cvtRuleTypeId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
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

    public String getSubQuantity() {
        return subQuantity;
    }

    public void setSubQuantity(String subQuantity) {
        this.subQuantity = subQuantity;
    }

    public String getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(String subTotal) {
        this.subTotal = subTotal;
    }

    public String getSubTax() {
        return subTax;
    }

    public void setSubTax(String subTax) {
        this.subTax = subTax;
    }

    public String getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(String limitNum) {
        this.limitNum = limitNum;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getCountTaxPrice() {
        return countTaxPrice;
    }

    public void setCountTaxPrice(String countTaxPrice) {
        this.countTaxPrice = countTaxPrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getTotalDiscount() {
        return totalDiscount;
    }

    public void setTotalDiscount(String totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public String getPlusBuy() {
        return plusBuy;
    }

    public void setPlusBuy(String plusBuy) {
        this.plusBuy = plusBuy;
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
     * The accessors keep the snake-case name, giving the bean property is_fail; getShop_id follows
     * the same pattern.
     */
    public String getIs_fail() {
        return is_fail;
    }

    public void setIs_fail(String is_fail) {
        this.is_fail = is_fail;
    }

    public String getIsAchievedPromotion() {
        return isAchievedPromotion;
    }

    public void setIsAchievedPromotion(String isAchievedPromotion) {
        this.isAchievedPromotion = isAchievedPromotion;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }
}
