/*
 * Holds the parameters for looking up a group by its code, sent by GroupServiceImpl.getByCode
 * through doGet.
 */
package com.quavivik.services.group.model;

public class GroupGetByCodeRequest {

	private String rudder_position;
	private String rudder_route;
	/**
	 * Defaults to empty, so getCode returns an empty string rather than null until it is set.
	 */
	private String code = "";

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

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

}
