/*
 * Request for devide, the order-split call. It carries isFastBuy and couponId as strings that
 * start as empty, plus the two rudder_ strings that start as null.
 */
package com.quavivik.services.shopping.model;

public class ShoppingDevideRequest {
    private String rudder_route;
    private String rudder_position;
    /**
     * Unlike the change and choose requests, this one sends no objIdent or areaId, so it names no
     * single item.
     */
    private String isFastBuy = "";
    private String couponId = "";

    public String getRudder_route() {
        return rudder_route;
    }

    public void setRudder_route(String rudder_route) {
        this.rudder_route = rudder_route;
    }

    public String getRudder_position() {
        return rudder_position;
    }

    public void setRudder_position(String rudder_position) {
        this.rudder_position = rudder_position;
    }

    public String getIsFastBuy() {
        return isFastBuy;
    }

    public void setIsFastBuy(String isFastBuy) {
        this.isFastBuy = isFastBuy;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }
}
