/*
 * Holds the catId and typeId that narrow a brand list; both stay null until set.
 */
package com.quavivik.services.common.model;

/**
 * 品牌列表请求
 */
public class CommonGetBrandListRequest {
	private String catId;
	private String typeId;

	public String getCatId() {
		return catId;
	}

	public void setCatId(String catId) {
		this.catId = catId;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}
}
