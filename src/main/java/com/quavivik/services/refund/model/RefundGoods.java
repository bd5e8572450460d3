/*
 * Plain holder for one refunded goods line: name, picture, refund price and refund count all kept
 * as strings, plus the list of its spec values.
 */
package com.quavivik.services.refund.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One goods line of a refund.
 */
public class RefundGoods implements Serializable {
	String name;
	String pic;
	/**
	 * Amount stays text and is null until set, since unlike specs it has no default.
	 */
	String refund_price;
	String refund_num;
	/**
	 * Starts as an empty list, so getSpecs gives no null until setSpecs stores one; setSpecs keeps
	 * the given list itself.
	 */
	List<RefundGoodsSpec> specs = new ArrayList<RefundGoodsSpec>();

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getRefund_price() {
		return refund_price;
	}
	public void setRefund_price(String refund_price) {
		this.refund_price = refund_price;
	}
	public String getRefund_num() {
		return refund_num;
	}
	public void setRefund_num(String refund_num) {
		this.refund_num = refund_num;
	}
	public List<RefundGoodsSpec> getSpecs() {
		return specs;
	}
	public void setSpecs(List<RefundGoodsSpec> specs) {
		this.specs = specs;
	}
}
