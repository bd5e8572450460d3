/*
 * Mutable holder of three string values (an order id, a notify URL and an order string), each
 * exposed by a getter and setter pair.
 */
package com.quavivik.app.event;

public class AlipayBean {

    /**
     * Fields are package-private and stay null until their setters run.
     */
    String orderId;
    String alipayNotifyUrl;
    String orderString;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAlipayNotifyUrl() {
        return alipayNotifyUrl;
    }

    public void setAlipayNotifyUrl(String alipayNotifyUrl) {
        this.alipayNotifyUrl = alipayNotifyUrl;
    }

    public String getOrderString() {
        return orderString;
    }

    public void setOrderString(String orderString) {
        this.orderString = orderString;
    }
}
