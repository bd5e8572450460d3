/*
 * Holds a delivery id and name used as the delivery part of MemberOrderGetResponse, plus two
 * rudder strings that filter never touches.
 */
package com.quavivik.services.member.model;

public class MemberOrderGetDelivery {
	private String rudder_route;
	private String rudder_position;
	private String deliveryId = "";
	private String name = "";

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

	public String getDeliveryId() {
		return this.deliveryId;
	}

	public void setDeliveryId(String deliveryId) {
		this.deliveryId = deliveryId;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Resets a null delivery id or name to the empty string they start with, working in place on
	 * the passed object, which must not be null.
	 */
	public static void filter(MemberOrderGetDelivery member) {
		if (member.getDeliveryId() == null) {
			member.setDeliveryId("");
		}
		if (member.getName() == null) {
			member.setName("");
		}
	}
}
