/*
 * Holds three strings for a refund's express submission: refund_id, express_type and express_id,
 * each null until set.
 */
package com.quavivik.services.refund.model;

public class ExpressInfoSubmitRequest {
	/**
	 * A String like the refund_id of RefundGet and AfterSaleOrderGetDetialResponse, so it can be
	 * passed along unconverted.
	 */
	String refund_id;
	String express_type;
	String express_id;

	public String getRefund_id() {
		return refund_id;
	}
	public void setRefund_id(String refund_id) {
		this.refund_id = refund_id;
	}
	public String getExpress_type() {
		return express_type;
	}
	public void setExpress_type(String express_type) {
		this.express_type = express_type;
	}
	public String getExpress_id() {
		return express_id;
	}
	public void setExpress_id(String express_id) {
		this.express_id = express_id;
	}
}
