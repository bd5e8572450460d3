/*
 * Request for the address list that carries only the two rudder strings; both start null and the
 * empty constructor leaves them so.
 */
package com.quavivik.services.member.model;

/**
 * 收货地址列表请求
 */

public class MemberAddressGetListRequest {

	public MemberAddressGetListRequest() {

	}

	/**
	 * rudder_route
	 */
	private String rudder_route;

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

	/**
	 * rudder_position
	 */
	private String rudder_position;

}
