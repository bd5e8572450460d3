/*
 * Names one cart line by objIdent, together with its categoryId and an optional couponId, and
 * carries the chosen status as text. All four fields start as "", so none of them reads as null
 * unless a setter stores null.
 */
package com.quavivik.services.cart.model.cartchoose;

/**
 * Request for shopping/cart/choose: ticks (status "1") or unticks (status "0") one cart line.
 */
public class CartChooseRequest {
    private String categoryId = "";
    /**
     * 购物车中商品的唯一标识
     */
    private String objIdent = "";
    /**
     * The setter accepts any string; nothing in this class limits status to "0" or "1", so callers
     * must pass exactly one of those two values.
     */
    private String status = "";
    /**
     * 优惠券id
     */
    private String couponId = "";

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getObjIdent() {
        return objIdent;
    }

    public void setObjIdent(String objIdent) {
        this.objIdent = objIdent;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }
}
