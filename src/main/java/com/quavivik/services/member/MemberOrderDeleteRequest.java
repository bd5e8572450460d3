/*
 * Request carrying the id of one order; the id is null until set.
 */
package com.quavivik.services.member;

/**
 * 删除订单请求
 */
public class MemberOrderDeleteRequest {
	private String orderId;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
