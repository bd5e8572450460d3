/*
 * Holds one orderId, which defaults to an empty string, together with the rudder route and
 * position fields, which stay null unless set.
 */
package com.quavivik.services.member.model;

public class MemberOrderConfirmReceiveRequest {
	private String rudder_route;
	private String rudder_position;
	private String orderId = "";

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

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

}
