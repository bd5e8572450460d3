package com.quavivik.services.common.model;

/**
 * 地区列表请求: type "0" provinces, "1" cities of regionId, "2" districts of regionId.
 */
public class CommonGetRegionListRequest {
	private String type;
	private String regionId;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRegionId() {
		return regionId;
	}

	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}
}
