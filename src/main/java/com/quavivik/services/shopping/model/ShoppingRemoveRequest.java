/*
 * Request bean with two rudder strings that start null and four strings, objIdent, quantity,
 * isFastBuy and couponId, that start empty, each exposed through plain getters and setters with no
 * check on what they hold.
 */
package com.quavivik.services.shopping.model;

public class ShoppingRemoveRequest {
	private String rudder_route;

	private String rudder_position;

	private String objIdent = "";

	/**
	 * Held as a String, so no range or format check applies here, and a value never set reads as
	 * "".
	 */
	private String quantity = "";

	private String isFastBuy = "";

	private String couponId = "";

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

	public String getObjIdent() {
		return objIdent;
	}

	public void setObjIdent(String objIdent) {
		this.objIdent = objIdent;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getIsFastBuy() {
		return isFastBuy;
	}

	public void setIsFastBuy(String isFastBuy) {
		this.isFastBuy = isFastBuy;
	}

	public String getCouponId() {
		return couponId;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

}
