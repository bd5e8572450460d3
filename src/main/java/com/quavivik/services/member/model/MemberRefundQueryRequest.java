/*
 * Request for looking up the refund records of one order. orderId starts as "", while rudder_route
 * and rudder_position start as null. All three are plain get/set pairs with no checks on the
 * values.
 */
package com.quavivik.services.member.model;

/**
 * 
 * 退款单查询
 * 
 * 
 */
public class MemberRefundQueryRequest {

    private String rudder_route;
    private String rudder_position;
    /** 订单编号 */
    private String orderId = "";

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

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
