/*
 * Request naming the order whose logistics are queried; orderId is null until set.
 */
package com.quavivik.services.member.model;

/**
 * 物流查询请求
 */
public class MemberGetLogisticListRequest {
	private String orderId;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
