/*
 * Response wrapper whose body list starts as an empty ArrayList. Reading it before setBody gives
 * an empty list, not null.
 */
package com.quavivik.services.member.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 退款单查询
 */
public class MemberRefundQueryResponse {

    private List<MemberRefundQuery> body = new ArrayList<MemberRefundQuery>();

    public List<MemberRefundQuery> getBody() {
        return body;
    }

    public void setBody(List<MemberRefundQuery> body) {
        this.body = body;
    }
}
