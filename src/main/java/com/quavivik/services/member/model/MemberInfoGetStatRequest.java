/*
 * Holds only the two rudder string fields, both null until set. No other data goes with this
 * request, and nothing here validates them.
 */
package com.quavivik.services.member.model;

public class MemberInfoGetStatRequest {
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
