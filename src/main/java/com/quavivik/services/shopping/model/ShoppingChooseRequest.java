/*
 * Request for choose. It names the item by objIdent and carries a status string with areaId,
 * isFastBuy and couponId. This is the same set of fields as the change request, with status in
 * place of quantity. These five fields start as empty, while the two rudder_ fields start as null.
 */
package com.quavivik.services.shopping.model;

public class ShoppingChooseRequest {
    private String rudder_route;
    private String rudder_position;
    private String objIdent = "";
    /**
     * Any string is accepted here; this class checks no values.
     */
    private String status = "";
    private String areaId = "";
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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
