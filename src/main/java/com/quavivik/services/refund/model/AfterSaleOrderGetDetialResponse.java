/*
 * Holds an order's after-sale state as strings plus a list of AfterSaleGoods lines. Unlike the
 * moments responses it does not extend RudderResponse. Its text fields stay null until set.
 */
package com.quavivik.services.refund.model;

import java.util.ArrayList;
import java.util.List;

/**
 * After-sale state of one order (aftersale/order/getDetail), with the state of each goods line in
 * items.
 */
public class AfterSaleOrderGetDetialResponse {
	String order_id;
	String refund_id;
	String refund_status;
	/**
	 * is_all has the same name and String type as the field in AfterSaleProgressGetRequest, as do
	 * order_id and item_id, so these values can be copied into that request directly.
	 */
	String is_all;
	/**
	 * items starts as an empty ArrayList, so iterating getItems() needs no null check unless
	 * setItems stored null.
	 */
	List<AfterSaleGoods> items = new ArrayList<AfterSaleGoods>();

	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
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
	public String getIs_all() {
		return is_all;
	}
	public void setIs_all(String is_all) {
		this.is_all = is_all;
	}
	public List<AfterSaleGoods> getItems() {
		return items;
	}
	public void setItems(List<AfterSaleGoods> items) {
		this.items = items;
	}
}
