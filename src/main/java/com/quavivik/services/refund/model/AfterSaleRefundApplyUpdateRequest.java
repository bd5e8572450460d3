/*
 * Carries only a refund_id string, which names the refund this request targets.
 */
package com.quavivik.services.refund.model;

public class AfterSaleRefundApplyUpdateRequest {
	String refund_id;

	public String getRefund_id() {
		return refund_id;
	}

	public void setRefund_id(String refund_id) {
		this.refund_id = refund_id;
	}

}
