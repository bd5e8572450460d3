/*
 * Carries only the two rudder strings, both null until set, with plain accessors and no other
 * fields or validation.
 */
package com.quavivik.services.member.model;

public class MemberOrderGetStatRequest {
	private String rudder_route;
	private String rudder_position;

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
}
