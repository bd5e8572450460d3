package com.quavivik.services.member.model;

import com.peldanor.core.http.RudderResponse;

/**
 * 删除订单响应
 */
public class MemberOrderDeleteResponse extends RudderResponse {
}
