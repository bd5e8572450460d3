/*
 * Request bean with two rudder strings that start null and two strings, isFastBuy and type, that
 * start empty, each reached through plain getters and setters.
 */
package com.quavivik.services.shopping.model;

public class ShoppingGetSubOrderListRequest {
	private String rudder_route;

	private String rudder_position;

	private String isFastBuy = "";

	/**
	 * Like isFastBuy this defaults to an empty string, so a value never set reads as "" rather
	 * than null.
	 */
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

}
