/*
 * Holds the paging and filter parameters for a special-topic goods list: page and size choose the
 * slice, and brandId and specialId narrow it. All four fields are Strings left null until set, so
 * numbers travel as text.
 */
package com.quavivik.services.activities.model;

/**
 * 专题商品列表请求
 */
public class ActivitiesSpecialGetListRequest {
	private String page;
	private String size;
	private String brandId;
	private String specialId;

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getBrandId() {
		return brandId;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public String getSpecialId() {
		return specialId;
	}

	public void setSpecialId(String specialId) {
		this.specialId = specialId;
	}
}
