/*
 * Paging request with page and size kept as strings, both null until set; nothing here parses
 * them.
 */
package com.quavivik.services.member.model;

/**
 * 我的团购列表请求
 */
public class MemberGroupGetListRequest {
	private String page;
	private String size;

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
