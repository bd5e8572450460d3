/*
 * Plain data holder for one entry with an id, name, image, prices, product id, stock string, buyer
 * count and begin time, plus two rudder_* strings. Unlike its sibling model classes it has no
 * filter method, so nulls set on it stay null.
 */
package com.quavivik.services.home.model;

public class HomeGetExclusive {
	/**
	 * Both rudder_* fields start null, while every other string field starts as "".
	 */
	private String rudder_route;
	private String rudder_position;
	private int exclusiveId = 0;
	private String name = "";
	private String mainImage = "";
	/**
	 * price and mktprice are strings, so any comparison or arithmetic needs the caller to parse
	 * them first.
	 */
	private String price = "";
	private String productId = "";
	/**
	 * beginTime and buyerNum are ints defaulting to 0, so an unset value cannot be told apart from
	 * a real zero.
	 */
	private int beginTime = 0;
	private int buyerNum = 0;
	private String storeNum = "";
	private String mktprice = "";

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

	public int getExclusiveId() {
		return exclusiveId;
	}

	public void setExclusiveId(int exclusiveId) {
		this.exclusiveId = exclusiveId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMainImage() {
		return mainImage;
	}

	public void setMainImage(String mainImage) {
		this.mainImage = mainImage;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public int getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(int beginTime) {
		this.beginTime = beginTime;
	}

	public int getBuyerNum() {
		return buyerNum;
	}

	public void setBuyerNum(int buyerNum) {
		this.buyerNum = buyerNum;
	}

	public String getStoreNum() {
		return storeNum;
	}

	public void setStoreNum(String storeNum) {
		this.storeNum = storeNum;
	}

	public String getMktprice() {
		return mktprice;
	}

	public void setMktprice(String mktprice) {
		this.mktprice = mktprice;
	}

}
