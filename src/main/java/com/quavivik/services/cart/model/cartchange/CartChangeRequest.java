/*
 * Holds the parameters for changing one cart line: its objIdent, the new quantity as text and an
 * optional couponId. Every field starts as "", so a field a caller never sets reads back as empty,
 * not null.
 */
package com.quavivik.services.cart.model.cartchange;

/**
 * Request for shopping/cart/change: the new quantity of one cart line.
 */
public class CartChangeRequest {
    /**
     * 购物车中商品的唯一标识
     */
    private String objIdent = "";
    /**
     * quantity is text; nothing here checks that it parses as a number or that it is positive.
     */
    private String quantity = "";
    /**
     * 优惠券id
     */
    private String couponId = "";

    public String getObjIdent() {
        return objIdent;
    }

    public void setObjIdent(String objIdent) {
        this.objIdent = objIdent;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }
}
