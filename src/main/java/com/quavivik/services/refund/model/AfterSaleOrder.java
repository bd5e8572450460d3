package com.quavivik.services.refund.model;

import java.io.Serializable;

/**
 * An order that has after-sale service; isExpired "0" while a request can still be made.
 */
public class AfterSaleOrder implements Serializable {
	String order_id;
	String isExpired;

	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public String getIsExpired() {
		return isExpired;
	}
	public void setIsExpired(String isExpired) {
		this.isExpired = isExpired;
	}
}
