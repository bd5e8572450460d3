/*
 * Request with a status filter plus page and size, all strings left null until set; no number
 * parsing or range check happens here.
 */
package com.quavivik.services.member.model;

/**
 * 优惠券列表请求: status "0" unused, "1" used, "2" expired.
 */
public class MemberCouponGetListRequest {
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
