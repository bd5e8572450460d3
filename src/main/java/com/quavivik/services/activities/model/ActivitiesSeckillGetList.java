/*
 * One entry of a flash-sale list. It holds secondId, the productId, the name and main image, price
 * and mktprice, store, limitNum, and beginTime and endTime. Every field is a String that starts as
 * "", so a field the data leaves out reads as empty, not null. Prices, counts and times arrive as
 * text, so a reader must parse them before doing arithmetic or comparisons.
 */
package com.quavivik.services.activities.model;

import java.io.Serializable;

/**
 * 秒杀列表项
 */
public class ActivitiesSeckillGetList implements Serializable {
	/**
	 * A fixed serialVersionUID lets instances written by one build be read by another while the
	 * fields stay compatible; change it only when old serialized data should be rejected.
	 */
	private static final long serialVersionUID = 1L;

	private String secondId = "";
	private String name = "";
	private String mainImage = "";
	private String price = "";
	private String store = "";
	private String limitNum = "";
	private String beginTime = "";
	private String productId = "";
	private String mktprice = "";
	/**
	 * endTime pairs with beginTime; both are plain text, and nothing here checks that the start
	 * comes before the end.
	 */
	private String endTime = "";

	public String getSecondId() {
		return secondId;
	}

	public void setSecondId(String secondId) {
		this.secondId = secondId;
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

	public String getStore() {
		return store;
	}

	public void setStore(String store) {
		this.store = store;
	}

	public String getLimitNum() {
		return limitNum;
	}

	public void setLimitNum(String limitNum) {
		this.limitNum = limitNum;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getMktprice() {
		return mktprice;
	}

	public void setMktprice(String mktprice) {
		this.mktprice = mktprice;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
