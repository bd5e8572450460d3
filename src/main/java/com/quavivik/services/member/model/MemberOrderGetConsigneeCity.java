/*
 * Holds one region's id and name as strings that default to empty, with rudder fields that start
 * as null. filter sets regionId or regionName to "" when null and ignores the rudder fields.
 */
package com.quavivik.services.member.model;

public class MemberOrderGetConsigneeCity {
	private String rudder_route;
	private String rudder_position;
	private String regionId = "";
	private String regionName = "";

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

	public String getRegionId() {
		return regionId;
	}

	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}
	/**
	 * Requires a non-null argument. Running it twice gives the same result as running it once,
	 * since only null fields are overwritten.
	 */
	public static  void filter(MemberOrderGetConsigneeCity member){
		if (member.getRegionId() == null) {
			member.setRegionId("");
		}
		if (member.getRegionName() == null) {
			member.setRegionName("");
		}
	}	//数据解析，赋初值
}
