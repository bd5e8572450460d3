/*
 * Priced checkout result on top of RudderResponse: eight amount strings, each defaulting to empty.
 * A JSON null overwrites that default, so the static filter is meant to run after the object is
 * filled; it sets every field left null back to "" so callers can show or compare values without
 * null checks.
 */
package com.quavivik.services.shopping.model;

import com.peldanor.core.http.RudderResponse;

/**
 * Answer of shopping/cart/getPrice: the checkout amounts for the chosen address, coupon, delivery
 * and payment, all as text.
 */
public class ShoppingGetPriceResponse extends RudderResponse {
	/**
	 * totalPrePrice and couponDiscount have no counterpart in ShoppingGetForBuyTotal; the other
	 * six names match fields there.
	 */
	private String totalPrePrice = "";
	private String totalPrice = "";
	private String totalFee = "";
	private String discountFee = "";
	private String totalTax = "";
	private String couponDiscount = "";
	private String discount = "";
	private String total = "";

	public String getTotalPrePrice() {
		return totalPrePrice;
	}

	public void setTotalPrePrice(String totalPrePrice) {
		this.totalPrePrice = totalPrePrice;
	}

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

	public String getCouponDiscount() {
		return couponDiscount;
	}

	public void setCouponDiscount(String couponDiscount) {
		this.couponDiscount = couponDiscount;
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

	/**
	 * Puts back the empty defaults where the JSON held null.
	 */
	public static void filter(ShoppingGetPriceResponse shopping) {
		// Each field is checked on its own, so a response with only some nulls keeps its other
		// values, and an empty field is left as it is. A null argument throws NullPointerException
		// at this first getter.
		if (shopping.getTotalPrePrice() == null) {
			shopping.setTotalPrePrice("");
		}
		if (shopping.getTotalPrice() == null) {
			shopping.setTotalPrice("");
		}
		if (shopping.getTotalFee() == null) {
			shopping.setTotalFee("");
		}
		if (shopping.getDiscountFee() == null) {
			shopping.setDiscountFee("");
		}
		if (shopping.getTotalTax() == null) {
			shopping.setTotalTax("");
		}
		if (shopping.getCouponDiscount() == null) {
			shopping.setCouponDiscount("");
		}
		if (shopping.getDiscount() == null) {
			shopping.setDiscount("");
		}
		if (shopping.getTotal() == null) {
			// A field added to the class needs its own check here, or it can still reach callers
			// as null.
			shopping.setTotal("");
		}
	}
}
