/*
 * Holds the eight checkout amounts of a shop's buy data as strings, each starting empty. Nothing
 * here parses, sums or checks them, so callers must parse before doing arithmetic and must handle
 * the empty default.
 */
package com.quavivik.services.shopping.model;

import java.io.Serializable;

/**
 * The amounts of a checkout, all as text: goods price, freight (totalFee) and freight discount
 * (discountFee), taxes, discount and the payable total.
 */
public class ShoppingGetForBuyTotal implements Serializable {
	private String totalPrice = "";
	private String totalFee = "";
	private String discountFee = "";
	/**
	 * totalTax, countTax and foldTax are kept side by side; the class itself does not relate or
	 * combine them.
	 */
	private String totalTax = "";
	private String countTax = "";
	private String foldTax = "";
	private String discount = "";
	/**
	 * Stored as received; nothing checks that it matches the other amounts combined.
	 */
	private String total = "";

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}

	public String getDiscountFee() {
		return discountFee;
	}

	public void setDiscountFee(String discountFee) {
		this.discountFee = discountFee;
	}

	public String getTotalTax() {
		return totalTax;
	}

	public void setTotalTax(String totalTax) {
		this.totalTax = totalTax;
	}

	public String getCountTax() {
		return countTax;
	}

	public void setCountTax(String countTax) {
		this.countTax = countTax;
	}

	public String getFoldTax() {
		return foldTax;
	}

	public void setFoldTax(String foldTax) {
		this.foldTax = foldTax;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}
}
