/*
 * Carries the parameters for joining a group, posted by GroupServiceImpl.join along with the two
 * rudder fields.
 */
package com.quavivik.services.group.model;

public class GroupJoinRequest {
	private String rudder_position;
	private String rudder_route;
	/**
	 * Named instId rather than groupId, unlike the open and quit requests. It is empty by default
	 * until set.
	 */
	private String instId = "";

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

	public String getInstId() {
		return instId;
	}

	public void setInstId(String instId) {
		this.instId = instId;
	}

}
