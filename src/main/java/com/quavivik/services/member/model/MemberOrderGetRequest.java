/*
 * Carries an order id, starting as an empty string, plus two rudder strings; the setters store
 * values unchecked, so null or blank ids pass through as given.
 */
package com.quavivik.services.member.model;

public class MemberOrderGetRequest {
	private String rudder_route;
	private String rudder_position;
	private String orderId = "";

	public String getRudder_route() {
		return this.rudder_route;
	}

	public void setRudder_route(String rudder_route) {
		this.rudder_route = rudder_route;
	}

	public String getRudder_position() {
		return this.rudder_position;
	}

	public void setRudder_position(String rudder_position) {
		this.rudder_position = rudder_position;
	}

	public String getOrderId() {
		return this.orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
