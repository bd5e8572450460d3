/*
 * Holds one province region as a regionId and regionName pair, both defaulting to "", with rudder
 * route and position strings that start null. filter sets either region field back to "" when a
 * setter stored null. ShoppingGetForBuyConsignees embeds an instance and applies the same two
 * checks through its private overload.
 */
package com.quavivik.services.shopping.model;

import java.io.Serializable;

public class ShoppingGetForBuyConsigneesProvince implements Serializable {

	/**
	 * Serialization id. Changing it stops previously serialized instances, including those nested
	 * in a consignee, from being read back.
	 */
	private static final long serialVersionUID = 4927531247889826611L;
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
	 * shopping must be non-null. Only null is replaced, so a field holding "" or other text keeps
	 * its value.
	 */
	public static void filter(ShoppingGetForBuyConsigneesProvince shopping) {
		if (shopping.getRegionId() == null) {
			shopping.setRegionId("");
		}
		if (shopping.getRegionName() == null) {
			shopping.setRegionName("");
		}
	}
}
