/*
 * Holds one flash-sale item listed in HomeGetResponse.seconds. It is Serializable with a fixed
 * serialVersionUID, so its serialized form stays compatible while its fields are unchanged. Most
 * String fields start as empty strings and the int fields start as 0, but rudder_route and
 * rudder_position start as null. The static filter resets null Strings to empty ones and mirrors
 * the matching filterFor overload in HomeGetResponse.
 */
package com.quavivik.services.home.model;

import java.io.Serializable;

/**
 * 秒杀商品
 * 
 * HomeGetResponse 字段
 * 
 */
public class HomeGetSeconds implements Serializable {

	/**
	 * Changing this value makes previously serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -4525773339719115637L;
	
	/**
	 * These two fields have no initializer, so they default to null, and filter does not touch
	 * them.
	 */
	private String rudder_route;
	private String rudder_position;
	
	private String mktprice = "";// 市场价 
	// 抽秒杀ID
	private int secondId = 0;

	// 秒杀商品名称
	private String name = "";

	// 商品主图
	private String mainImage = "";

	// 秒杀价格
	private String price = "";

	// 商品id
	private String productId = "";

	// 秒杀开始时间
	private int beginTime = 0;

	// 购买人数
	private int buyerNum = 0;

	// 库存量
	private String storeNum = "";
	
	// 秒杀结束时间
	private int endTime = 0;
	
	// 服务器当前 时间
	private int currentTime = 0;
	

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

	public String getMktprice() {
		return mktprice;
	}

	public void setMktprice(String mktprice) {
		this.mktprice = mktprice;
	}

	/**
	 * beginTime, endTime and currentTime are plain ints with no conversion or validation here; 0
	 * is the unset default.
	 */
	public int getEndTime() {
		return endTime;
	}

	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}

	public int getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(int currentTime) {
		this.currentTime = currentTime;
	}

	public int getSecondId() {
		return secondId;
	}

	public void setSecondId(int secondId) {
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

	/**
	 * home must be non-null. This checks name, mainImage, price, productId and storeNum; mktprice
	 * starts as an empty string, but a null set on it later stays null after this call.
	 */
	public static void filter(HomeGetSeconds home) {
		if (home.getName() == null) {
			home.setName("");
		}
		if (home.getMainImage() == null) {
			home.setMainImage("");
		}
		if (home.getPrice() == null) {
			home.setPrice("");
		}
		if (home.getProductId() == null) {
			home.setProductId("");
		}
		if (home.getStoreNum() == null) {
			home.setStoreNum("");
		}
	}


	
}
