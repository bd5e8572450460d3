/*
 * Holds only the refund_id string, null until set, that names the refund to cancel.
 */
package com.quavivik.services.refund.model;

public class CancleRefundRequest {
	String refund_id;

	public String getRefund_id() {
		return refund_id;
	}
	public void setRefund_id(String refund_id) {
		this.refund_id = refund_id;
	}
}
