/*
 * Holds order_id, item_id and is_all as strings for an after-sale progress query. No field has a
 * default or is checked, so each reads as null until set.
 */
package com.quavivik.services.refund.model;

public class AfterSaleProgressGetRequest {
	String order_id;
	String item_id;
	String is_all;

	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public String getItem_id() {
		return item_id;
	}
	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}
	public String getIs_all() {
		return is_all;
	}
	public void setIs_all(String is_all) {
		this.is_all = is_all;
	}
}
