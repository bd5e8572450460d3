/*
 * Describes one coupon entry by id, name, price, end time and an isChecked value, all kept as text
 * and defaulting to "". The static filter sets back to "" any of those five fields that a setter
 * made null, in place. It does not touch the rudder route or position, which start null.
 */
package com.quavivik.services.shopping.model;

public class ShoppingGetCouponList {

	private String rudder_route;
	private String rudder_position;
	private String couponId = "";
	private String name = "";
	private String price = "";
	private String endTime = "";
	private String isChecked = "";

	public String getRudder_route() {
		return rudder_route;
	}

	public void setRudder_route(String rudder_route) {
		this.rudder_route = rudder_route;
	}

	public String getRudder_position() {
		return rudder_position;
	}

	public void setRudder_position(String rudder_position) {
		this.rudder_position = rudder_position;
	}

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

	public String getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(String isChecked) {
		this.isChecked = isChecked;
	}


	/**
	 * shopping must be non-null. Example: after setPrice(null) and then filter(shopping),
	 * getPrice() returns "" while the other fields keep their values; fields already holding "" or
	 * any other text are left as they are.
	 */
	public static void filter(ShoppingGetCouponList shopping) {
		if (shopping.getCouponId() == null) {
			shopping.setCouponId("");
		}
		if (shopping.getName() == null) {
			shopping.setName("");
		}
		if (shopping.getPrice() == null) {
			shopping.setPrice("");
		}
		if (shopping.getEndTime() == null) {
			shopping.setEndTime("");
		}
		if (shopping.getIsChecked() == null) {
			shopping.setIsChecked("");
		}
	}
}
