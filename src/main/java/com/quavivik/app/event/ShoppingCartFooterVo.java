/*
 * Mutable holder of three strings (subtotal, limit price and sub-discount) with getters, setters
 * and a toString printing them.
 */
package com.quavivik.app.event;

public class ShoppingCartFooterVo {
	
	/**
	 * All three default to empty strings, so getters return non-null unless a setter stores null;
	 * the amounts stay text and are never parsed here.
	 */
	private String subTotal = "";
	private String limitPrice = "";
	private String subDiscount = "";
	
	public String getSubTotal() {
		return subTotal;
	}
	public void setSubTotal(String subTotal) {
		this.subTotal = subTotal;
	}
	public String getLimitPrice() {
		return limitPrice;
	}
	public void setLimitPrice(String limitPrice) {
		this.limitPrice = limitPrice;
	}
	public String getSubDiscount() {
		return subDiscount;
	}
	public void setSubDiscount(String subDiscount) {
		this.subDiscount = subDiscount;
	}
	@Override
	public String toString() {
		return "ShoppingCartFooterVo [subTotal=" + subTotal + ", limitPrice="
				+ limitPrice + ", subDiscount=" + subDiscount + "]";
	}
	
	
}
