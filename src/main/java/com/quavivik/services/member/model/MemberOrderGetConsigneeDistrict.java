/*
 * Stores a region id and a region name, both empty strings until set, plus rudder route and
 * position fields that begin as null. Its static filter normalizes only the two region strings.
 */
package com.quavivik.services.member.model;

public class MemberOrderGetConsigneeDistrict {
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
	 * A region with regionId null and regionName set ends with regionId "" and the name kept. The
	 * argument itself must not be null.
	 */
	public static  void filter(MemberOrderGetConsigneeDistrict member){
		if (member.getRegionId() == null) {
			member.setRegionId("");
		}
		if (member.getRegionName() == null) {
			member.setRegionName("");
		}
	}	//数据解析，赋初值
}
