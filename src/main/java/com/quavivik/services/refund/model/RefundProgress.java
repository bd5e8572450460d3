/*
 * Holds one log entry in a refund's history: log and refund IDs, the member who acted, the status
 * as both code and text, a remark, a tip, and create and update times. Every field is a String
 * with plain get and set methods, no defaults and no validation, so unset fields read as null.
 */
package com.quavivik.services.refund.model;

public class RefundProgress {
	String log_id;
	String opt_member_id;
	String refund_id;
	/**
	 * The raw status and its display text are set independently, and nothing here keeps them in
	 * step.
	 */
	String refund_status;
	String refund_status_txt;
	String refund_remark;
	String created_at;
	String updated_at;
	String refund_status_tip;
	
	
	
	public String getOpt_member_id() {
		return opt_member_id;
	}
	public void setOpt_member_id(String opt_member_id) {
		this.opt_member_id = opt_member_id;
	}
	public String getUpdated_at() {
		return updated_at;
	}
	public void setUpdated_at(String updated_at) {
		this.updated_at = updated_at;
	}
	public String getRefund_status_tip() {
		return refund_status_tip;
	}
	public void setRefund_status_tip(String refund_status_tip) {
		this.refund_status_tip = refund_status_tip;
	}
	public String getLog_id() {
		return log_id;
	}
	public void setLog_id(String log_id) {
		this.log_id = log_id;
	}
	public String getRefund_id() {
		return refund_id;
	}
	public void setRefund_id(String refund_id) {
		this.refund_id = refund_id;
	}
	public String getRefund_status() {
		return refund_status;
	}
	public void setRefund_status(String refund_status) {
		this.refund_status = refund_status;
	}
	public String getRefund_status_txt() {
		return refund_status_txt;
	}
	public void setRefund_status_txt(String refund_status_txt) {
		this.refund_status_txt = refund_status_txt;
	}
	public String getRefund_remark() {
		return refund_remark;
	}
	public void setRefund_remark(String refund_remark) {
		this.refund_remark = refund_remark;
	}
	public String getCreated_at() {
		return created_at;
	}
	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}
}
