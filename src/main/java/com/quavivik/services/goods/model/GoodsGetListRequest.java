/*
 * Bundles the query for one page of a goods list as text fields, read and written only through
 * plain getters and setters. The category and brand ids, the four sort flags and the paging pair
 * are independent; the class does not check that they agree or that page and size hold numbers.
 */
package com.quavivik.services.goods.model;

/**
 * Request for goods/getList: one page of a category's or brand's goods with its sort flags.
 */
public class GoodsGetListRequest {
	/**
	 * The two rudder fields have no initializer and start null, whereas every other field starts
	 * as "".
	 */
	private String rudder_route;
	private String rudder_position;
	private String type = "";
	private String catId = "";
	private String brandId = "";
	/**
	 * Each sort flag is its own string; nothing here stops several from being set at once.
	 */
	private String lastest = "";
	private String hotest = "";
	private String sale = "";
	private String price = "";
	private String page = "";
	private String size = "";

	public String getRudder_route() {
		return rudder_route;
	}

	public void setRudder_route(String rudder_route) {
		this.rudder_route = rudder_route;
	}

	public String getRudder_position() {
		return rudder_position;
	}

	public void setRudder_position(String rudder_position) {
		this.rudder_position = rudder_position;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCatId() {
		return catId;
	}

	public void setCatId(String catId) {
		this.catId = catId;
	}

	public String getBrandId() {
		return brandId;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public String getLastest() {
		return lastest;
	}

	public void setLastest(String lastest) {
		this.lastest = lastest;
	}

	public String getHotest() {
		return hotest;
	}

	public void setHotest(String hotest) {
		this.hotest = hotest;
	}

	public String getSale() {
		return sale;
	}

	public void setSale(String sale) {
		this.sale = sale;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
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
