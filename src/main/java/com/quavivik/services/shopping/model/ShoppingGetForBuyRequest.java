/*
 * Carries the inputs isFastBuy, orderId and type as strings defaulting to "", next to rudder route
 * and position strings that start null. There is no validation or filter step, so whatever a
 * setter stores, including null, is what the matching getter returns.
 */
package com.quavivik.services.shopping.model;

public class ShoppingGetForBuyRequest {

	private String rudder_route;
	private String rudder_position;
	private String isFastBuy = "";
	private String orderId = "";
	private String type = "";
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}


	public String getIsFastBuy() {
		return isFastBuy;
	}

	public void setIsFastBuy(String isFastBuy) {
		this.isFastBuy = isFastBuy;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
