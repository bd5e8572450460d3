/*
 * Holds one region's id and name, both starting as "", plus two rudder_ strings that start as
 * null. A static filter restores "" for a null id or name.
 */
package com.quavivik.services.common.model;

public class CommonGetRegionList {
	/**
	 * Not covered by filter, so these can remain null.
	 */
	private String rudder_route;
	private String rudder_position;
	private String regionId=""; //地区id
	private String regionName=""; //地区名称
	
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
     * Example: a region parsed from {"regionName":null} ends with regionId "" from its initializer
     * and regionName "" from this check.
     */
    public static void filter(CommonGetRegionList region){
        if(null==region.getRegionId())
            region.setRegionId("");
        if(null==region.getRegionName())
            region.setRegionName("");
    }
}
