package com.quavivik.services.shopping.model;

import java.io.Serializable;

/**
 * A coupon usable at checkout. price is the amount and endTime the expiry in seconds, both as
 * text.
 */
public class ShoppingGetForBuyCoupons implements Serializable {
	private String couponId = "";
	private String name = "";
	private String price = "";
	private String endTime = "";

	public String getCouponId() {
		return couponId;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
