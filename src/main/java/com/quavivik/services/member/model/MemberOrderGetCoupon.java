/*
 * Serializable coupon on an order: id, name and price as strings that start empty. Price is not
 * parsed, so no rounding or numeric check happens here.
 */
package com.quavivik.services.member.model;

import java.io.Serializable;

/**
 * 订单使用的优惠券
 */
public class MemberOrderGetCoupon implements Serializable {
	private static final long serialVersionUID = 1L;

	private String couponId = "";
	private String name = "";
	private String price = "";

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
}
