/*
 * Serializable holder for one region name, an empty string until set; serialVersionUID is pinned
 * to 1.
 */
package com.quavivik.services.member.model;

import java.io.Serializable;

/**
 * 省
 */
public class MemberAddressGetProvince implements Serializable {
	private static final long serialVersionUID = 1L;

	private String regionName = "";

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}
}
