/*
 * Holds the region id and name that MemberOrderGetResponse attaches to a consignee as its
 * province, plus two rudder strings kept as given; the data fields start empty, not null.
 */
package com.quavivik.services.member.model;

public class MemberOrderGetConsigneeProvince {
	private String rudder_route;
	private String rudder_position;
	private String regionId = "";
	private String regionName = "";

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

	public String getRegionId() {
		return this.regionId;
	}

	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}

	public String getRegionName() {
		return this.regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	/**
	 * Rewrites a null region id or name to an empty string in place, so readers see the same value
	 * as a fresh instance; the rudder fields stay as stored.
	 */
	public static void filter(MemberOrderGetConsigneeProvince member) {
		if (member.getRegionId() == null) {
			member.setRegionId("");
		}
		if (member.getRegionName() == null) {
			member.setRegionName("");
		}
	}
}
