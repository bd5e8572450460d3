/*
 * Plain holder for one promotion's identifiers, title, description, rule fields and its own list
 * of PromoGoods, each exposed through a getter and setter pair with no checks.
 */
package com.quavivik.services.category.model.getlistbypromotion;

import java.util.List;

public class Promotion {
    /**
     * The String fields have no initializer and stay null until set.
     */
    private String promotionId;
    private String promotionTitle;
    private String promotionDesc;
    /**
     * An int, unlike the other identifiers, so it reads 0 when never set rather than null.
     */
    private int promotionRuleId;
    private String promotionRuleTitle;
    private String cvtRuleTypeId;
    /**
     * Separate from the goods list in CategoryGetListByPromotionResponse: this one holds
     * PromoGoods, and that one holds CategoryGetlistbyPriceGoods.
     */
    private List<PromoGoods> goods;

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public String getPromotionId() {
        return this.promotionId;
    }

    public void setPromotionTitle(String promotionTitle) {
        this.promotionTitle = promotionTitle;
    }

    public String getPromotionTitle() {
        return this.promotionTitle;
    }

    public void setPromotionDesc(String promotionDesc) {
        this.promotionDesc = promotionDesc;
    }

    public String getPromotionDesc() {
        return this.promotionDesc;
    }

    public void setPromotionRuleId(int promotionRuleId) {
        this.promotionRuleId = promotionRuleId;
    }

    public int getPromotionRuleId() {
        return this.promotionRuleId;
    }

    public void setPromotionRuleTitle(String promotionRuleTitle) {
        this.promotionRuleTitle = promotionRuleTitle;
    }

    public String getPromotionRuleTitle() {
        return this.promotionRuleTitle;
    }

    public void setCvtRuleTypeId(String cvtRuleTypeId) {
        this.cvtRuleTypeId = cvtRuleTypeId;
    }

    public String getCvtRuleTypeId() {
        return this.cvtRuleTypeId;
    }

    public void setGoods(List<PromoGoods> goods) {
        this.goods = goods;
    }

    public List<PromoGoods> getGoods() {
        return this.goods;
    }

}
