/*
 * Holds the query for one page of a promotion's goods: promotionId, goodsId, shopId, page and
 * pageSize. Every field is a String that starts as "", so numbers travel as text and a field never
 * set reads as empty, not null. Each setter stores exactly what it receives, including null.
 */
package com.quavivik.services.category.model.getlistbypromotion;

/**
 * Request for category/getListByPromotion: one page of the goods of a promotion.
 */
public class CategoryGetListByPromotionRequest {
    private String promotionId = "";
    private String goodsId = "";
    private String shopId = "";
    /**
     * page and pageSize are not checked or converted here; a caller must pass text that the
     * service accepts as a number.
     */
    private String page = "";
    private String pageSize = "";

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public String getPromotionId() {
        return this.promotionId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsId() {
        return this.goodsId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopId() {
        return this.shopId;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPage() {
        return this.page;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getPageSize() {
        return this.pageSize;
    }
}
