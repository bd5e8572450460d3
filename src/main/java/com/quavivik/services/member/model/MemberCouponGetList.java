/*
 * Serializable coupon list item with an id, name, price, begin and end times and a list of rule
 * strings. Every field starts non-null (empty strings and an empty list), so a fresh item
 * serializes without nulls.
 */
package com.quavivik.services.member.model;

import java.util.ArrayList;
import java.util.List;
import java.io.Serializable;

/**
 * 优惠券列表项: beginTime and endTime are Unix seconds.
 */
public class MemberCouponGetList implements Serializable {
	private static final long serialVersionUID = 1L;

	private String couponId = "";
	private String name = "";
	private String price = "";
	private String beginTime = "";
	private String endTime = "";
	/**
	 * getRule returns this same list object, so callers adding rules modify the item directly;
	 * setRule stores whatever list it is given.
	 */
	private List<String> rule = new ArrayList<String>();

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

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public List<String> getRule() {
		return rule;
	}

	public void setRule(List<String> rule) {
		this.rule = rule;
	}
}
