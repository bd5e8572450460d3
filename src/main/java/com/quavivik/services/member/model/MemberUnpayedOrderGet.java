/*
 * Groups unpaid orders under one group order id. groupOrderId defaults to "" and orders to an
 * empty list, and setOrders replaces the list reference outright.
 */
package com.quavivik.services.member.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 待付款订单列表
 */
public class MemberUnpayedOrderGet {

    /** 订单组ID */
    private String groupOrderId = "";

    /** 订单列表 */
    private List<MemberOrderGetList> orders = new ArrayList<MemberOrderGetList>();

    public String getGroupOrderId() {
        return groupOrderId;
    }

    public void setGroupOrderId(String groupOrderId) {
        this.groupOrderId = groupOrderId;
    }

    public List<MemberOrderGetList> getOrders() {
        return orders;
    }

    public void setOrders(List<MemberOrderGetList> orders) {
        this.orders = orders;
    }
}
