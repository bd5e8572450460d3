/*
 * Carries just one refund_id string, naming the refund whose progress is asked for.
 */
package com.quavivik.services.refund.model;

public class RefundProgressRequest {
	String refund_id;

	public String getRefund_id() {
		return refund_id;
	}

	public void setRefund_id(String refund_id) {
		this.refund_id = refund_id;
	}
}
