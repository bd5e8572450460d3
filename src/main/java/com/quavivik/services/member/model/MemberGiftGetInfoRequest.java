/*
 * Request for gift information that carries only the two rudder strings, both null until set
 * through their setters; the class has no other fields.
 */
package com.quavivik.services.member.model;

public class MemberGiftGetInfoRequest {

	@SuppressWarnings("unused")
	private String rudder_route;
	@SuppressWarnings("unused")
	private String rudder_position;

	/**
	 * @return rudder_route
	 */
	public String getRudder_route() {
		return rudder_route;
	}

	/**
	 * @param rudder_route
	 *            要设置的 rudder_route
	 */
	public void setRudder_route(String rudder_route) {
		this.rudder_route = rudder_route;
	}

	/**
	 * @return rudder_position
	 */
	public String getRudder_position() {
		return rudder_position;
	}

	/**
	 * @param rudder_position
	 *            要设置的 rudder_position
	 */
	public void setRudder_position(String rudder_position) {
		this.rudder_position = rudder_position;
	}
}
