/*
 * Holds the page number and page size of a refund-list request as strings, both null until set.
 */
package com.quavivik.services.refund.model;

public class RefundGetListRequest {
	String page;
	/**
	 * The size field is named pagesize here, not size as in MomentsHomeGetRecommendListRequest.
	 */
	String pagesize;

	public String getPage() {
		return page;
	}
	public void setPage(String page) {
		this.page = page;
	}
	public String getPagesize() {
		return pagesize;
	}
	public void setPagesize(String pagesize) {
		this.pagesize = pagesize;
	}
}
