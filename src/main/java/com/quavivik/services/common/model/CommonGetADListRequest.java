/*
 * Request parameters for getADList: two rudder_ strings, a position and a virtualCatId.
 */
package com.quavivik.services.common.model;

public class CommonGetADListRequest {
	private String rudder_route;
	private String rudder_position;
	/**
	 * Only position starts as "" and the other three start as null, so an unset position is ""
	 * while the others are null when the object reaches doGet.
	 */
	private String position="";
	private String virtualCatId;

	public String getVirtualCatId() {
		return virtualCatId;
	}

	public void setVirtualCatId(String virtualCatId) {
		this.virtualCatId = virtualCatId;
	}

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

	public String getPosition() {
		return position;
	}
	public void setPosition(String position) {
		this.position = position;
	}
}
