/*
 * Request for checkGoodsSpec, carrying consigneeId, isFastBuy and orderId, all starting as empty.
 * Unlike most request types here, it has no rudder_ fields.
 */
package com.quavivik.services.shopping.model;

public class ShoppingCheckSpecRequest {
    private String consigneeId = "";
    private String isFastBuy = "";
    private String orderId = "";

    public String getConsigneeId() {
        return consigneeId;
    }

    public void setConsigneeId(String consigneeId) {
        this.consigneeId = consigneeId;
    }

    public String getIsFastBuy() {
        return isFastBuy;
    }

    public void setIsFastBuy(String isFastBuy) {
        this.isFastBuy = isFastBuy;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
