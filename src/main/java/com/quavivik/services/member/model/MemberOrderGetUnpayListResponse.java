/*
 * Wraps groups of unpaid orders in a body list that starts as an empty ArrayList. getBody returns
 * an empty list instead of null until setBody swaps in another reference.
 */
package com.quavivik.services.member.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 待付款订单列表
 */
public class MemberOrderGetUnpayListResponse {
    private List<MemberUnpayedOrderGet> body = new ArrayList<MemberUnpayedOrderGet>();

    public List<MemberUnpayedOrderGet> getBody() {
        return body;
    }

    public void setBody(List<MemberUnpayedOrderGet> body) {
        this.body = body;
    }
}
