/*
 * Order list request with a status filter, a page and a size, all strings that stay null until
 * set; no parsing or range check is done here.
 */
package com.quavivik.services.member.model;

/**
 * 订单列表请求
 */
public class MemberOrderGetListRequest {
	private String status;
	private String page;
	private String size;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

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
