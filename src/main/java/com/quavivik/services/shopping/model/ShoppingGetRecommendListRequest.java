/*
 * Request bean whose only state is the two rudder_route and rudder_position strings, both null
 * until set through the plain getters and setters.
 */
package com.quavivik.services.shopping.model;

public class ShoppingGetRecommendListRequest {

	private String rudder_route;

	private String rudder_position;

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

}
