/*
 * Request carrying only two rudder_* strings, both null until set; HomeServiceImpl passes it to
 * doGet for get, getSortSecond and getNewUserExclusive.
 */
package com.quavivik.services.home.model;

public class HomeGetRequest {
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
