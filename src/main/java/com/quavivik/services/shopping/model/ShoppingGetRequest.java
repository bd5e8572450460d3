/*
 * Request bean carrying the two rudder strings, which start null, and an isFastBuy string, all
 * reached through plain getters and setters.
 */
package com.quavivik.services.shopping.model;

public class ShoppingGetRequest {
	private String rudder_route;

	private String rudder_position;

	/**
	 * Starts as an empty string rather than null, unlike the two rudder fields.
	 */
	private String isFastBuy = "";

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

	public String getIsFastBuy() {
		return isFastBuy;
	}

	public void setIsFastBuy(String isFastBuy) {
		this.isFastBuy = isFastBuy;
	}

}
