package com.quavivik.services.member.model;

import com.peldanor.core.http.RudderResponse;

/**
 * 订单退款
 */
public class MemberRefundOrderResponse extends RudderResponse {
}
