/*
 * Request carrying one order id, which stays null until setOrderId is called.
 */
package com.quavivik.services.member;

/**
 * 再次购买请求
 */
public class MemberOrderAgainBuyRequest {
	private String orderId;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
