/*
 * Request for the change call. It names the item by objIdent and carries the quantity, areaId, a
 * fast-buy flag and couponId, all as strings, plus the two rudder_ fields. The five business
 * fields start as empty strings, while rudder_route and rudder_position stay null until they are
 * set.
 */
package com.quavivik.services.shopping.model;

public class ShoppingChangeRequest {
    private String rudder_route;
    private String rudder_position;
    private String objIdent = "";
    /**
     * The quantity is held as a string, so a caller converts a number such as 3 to "3" before
     * setting it.
     */
    private String quantity = "";
    private String areaId = "";
    /**
     * isFastBuy and couponId are also carried by the choose and devide requests, so the same pair
     * goes out with each of these calls.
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

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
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
