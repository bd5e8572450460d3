package com.quavivik.services.group.model;

/**
 * Request for group/getList: the page number and the page size, both sent as text.
 */
public class GroupGetListRequest {
	private String page = "";
	private String size = "";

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

}
