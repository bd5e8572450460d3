package com.quavivik.services.shopping.model;

/**
 * Request for shopping/getShareInfo: the paid order whose share is wanted.
 */
public class ShoppingGetShareInfoRequest {
	private String orderId = "";
	private String prePayId = "";

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getPrePayId() {
		return prePayId;
	}

	public void setPrePayId(String prePayId) {
		this.prePayId = prePayId;
	}
}
