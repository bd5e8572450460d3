/*
 * Carries the group id for fetching one group through GroupServiceImpl.get, alongside the two
 * rudder fields.
 */
package com.quavivik.services.group.model;

public class GroupGetRequest {
	private String rudder_position;
	private String rudder_route;
	/**
	 * Empty by default, so getGroupId returns an empty string rather than null until it is set.
	 */
	private String groupId = "";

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

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

}
