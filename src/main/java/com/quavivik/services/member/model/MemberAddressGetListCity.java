/*
 * Serializable pair of region id and region name, both starting as empty strings; serialVersionUID
 * is pinned to 1 so serialized forms keep matching after compatible edits.
 */
package com.quavivik.services.member.model;

import java.io.Serializable;

/**
 * 市
 */
public class MemberAddressGetListCity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String regionId = "";
	private String regionName = "";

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
}
