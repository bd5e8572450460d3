/*
 * Holds one refund of the refund list: ids, type and status text as strings, plus a list of
 * RefundGoods entries. Text fields stay null until set; items starts as an empty ArrayList.
 * Getters return the stored objects.
 */
package com.quavivik.services.refund.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One refund in the refund list. is_cancel "1" while the refund can still be cancelled;
 * refund_type "1" refund only, "2" return and refund.
 */
public class RefundGet implements Serializable {
	String refund_id;
	String order_id;
	String refund_type;
	/**
	 * Only the display text of the status is kept, with no status code, unlike the refund_status
	 * of AfterSaleGoods.
	 */
	String refund_status_txt;
	/**
	 * Compare with "1".equals(getIs_cancel()) so that a null value reads as not cancellable
	 * instead of throwing.
	 */
	String is_cancel;
	/**
	 * getItems returns this list itself, so changes made through it change this refund.
	 */
	List<RefundGoods> items = new ArrayList<RefundGoods>();

	public String getRefund_id() {
		return refund_id;
	}
	public void setRefund_id(String refund_id) {
		this.refund_id = refund_id;
	}
	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public String getRefund_type() {
		return refund_type;
	}
	public void setRefund_type(String refund_type) {
		this.refund_type = refund_type;
	}
	public String getRefund_status_txt() {
		return refund_status_txt;
	}
	public void setRefund_status_txt(String refund_status_txt) {
		this.refund_status_txt = refund_status_txt;
	}
	public String getIs_cancel() {
		return is_cancel;
	}
	public void setIs_cancel(String is_cancel) {
		this.is_cancel = is_cancel;
	}
	public List<RefundGoods> getItems() {
		return items;
	}
	public void setItems(List<RefundGoods> items) {
		this.items = items;
	}
}
