/*
 * Carries one order ID string (订单号, order number) for a detail request.
 */
package com.quavivik.services.refund.model;

public class AfterSaleOrderDetialRequest {
	
	String orderId;//订单号

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	
}
