/*
 * Describes one goods line of an after-sale order: ids, name, picture, price and quantity as
 * strings, its spec entries and its refund state. The fields are package-private and have no
 * initializers except specs. Unset text fields therefore read as null, unlike the "" defaults of
 * the moment classes.
 */
package com.quavivik.services.refund.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One goods line of an after-sale order or refund form. refund_status "1" means an after-sale
 * request can be made, "0" that none applies.
 */
public class AfterSaleGoods implements Serializable {
	String item_id;
	String product_id;
	String name;
	String pic;
	/**
	 * price and quantity are text, so arithmetic needs parsing. For example, new
	 * BigDecimal("12.50").multiply(new BigDecimal("2")) gives 25.00.
	 */
	String price;
	String quantity;
	/**
	 * specs starts as an empty list, so a loop over getSpecs needs no null check unless setSpecs
	 * stored null.
	 */
	List<AfterSaleGoodsSpec> specs = new ArrayList<AfterSaleGoodsSpec>();
	/**
	 * Compare with "1".equals(getRefund_status()) so that a null status reads as no request
	 * possible instead of throwing.
	 */
	String refund_status;
	/**
	 * The display text is set separately from refund_status, and nothing here keeps the two in
	 * step.
	 */
	String refund_status_txt;

	public String getItem_id() {
		return item_id;
	}
	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}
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
	public String getQuantity() {
		return quantity;
	}
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
	public List<AfterSaleGoodsSpec> getSpecs() {
		return specs;
	}
	public void setSpecs(List<AfterSaleGoodsSpec> specs) {
		this.specs = specs;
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
}
