/*
 * Holds one goods line of a refund being edited. It reuses AfterSaleGoodsSpec for specs but has no
 * item_id, quantity or refund status, and it adds refund_num. Text fields stay null until set;
 * specs starts empty.
 */
package com.quavivik.services.refund.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One goods line of a refund being edited.
 */
public class AfterSaleRefundUpdateGoods implements Serializable {
	String product_id;
	String name;
	String pic;
	String price;
	/**
	 * refund_num takes the place of the quantity field in AfterSaleGoods, and both are strings.
	 * Checking the refunded count against the bought count needs parsing, e.g.
	 * Integer.parseInt("2") <= Integer.parseInt("3").
	 */
	String refund_num;
	/**
	 * specs starts as an empty list, so iteration needs no null check unless setSpecs stored null.
	 */
	List<AfterSaleGoodsSpec> specs = new ArrayList<AfterSaleGoodsSpec>();

	public String getProduct_id() {
		return product_id;
	}
	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}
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
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getRefund_num() {
		return refund_num;
	}
	public void setRefund_num(String refund_num) {
		this.refund_num = refund_num;
	}
	public List<AfterSaleGoodsSpec> getSpecs() {
		return specs;
	}
	public void setSpecs(List<AfterSaleGoodsSpec> specs) {
		this.specs = specs;
	}
}
