package com.quavivik.services.member.model;

import com.peldanor.core.http.RudderResponse;

/**
 * 再次购买响应
 */
public class MemberOrderAgainBuyResponse extends RudderResponse {
}
