/*
 * Holds the query for one page of a shop's goods within a price band: shopId, min, max, page and
 * pageSize. Each is a String that starts as "", so numbers travel as text and an unset bound reads
 * as empty.
 */
package com.quavivik.services.category.model.GetListByPrice;

/**
 * Request for category/getListByPrice: one page of a shop's goods priced between min and max.
 */
public class CategoryGetListByPriceRequest {
	private String shopId = "";
	/**
	 * min and max are never compared here, so a caller that swaps them sends the swapped band
	 * unchanged.
	 */
	private String min = "";
	private String max = "";
	/**
	 * page and pageSize are text; nothing in this class checks that they parse as numbers.
	 */
	private String page = "";
	private String pageSize = "";

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getMin() {
		return min;
	}

	public void setMin(String min) {
		this.min = min;
	}

	public String getMax() {
		return max;
	}

	public void setMax(String max) {
		this.max = max;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
}
