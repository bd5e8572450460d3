/*
 * Holds one newly listed goods for display as eight text fields, each starting as "" with plain
 * accessors.
 */
package com.quavivik.services.home.model;

import java.io.Serializable;

/**
 * 最新上架商品
 */
public class HomeGetNewest implements Serializable {
	/**
	 * The explicit serialVersionUID fixes the version Java serialization checks, so it must stay
	 * 1L for existing serialized instances to remain readable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * newestId is a separate field from productId; nothing here links or checks the two.
	 */
	private String newestId = "";
	private String productId = "";
	private String name = "";
	private String mainImage = "";
	private String price = "";
	private String mktprice = "";
	/**
	 * buyerNum and storeNum are counts kept as text, so they must be parsed before any arithmetic.
	 */
	private String buyerNum = "";
	private String storeNum = "";

	public String getNewestId() {
		return newestId;
	}

	public void setNewestId(String newestId) {
		this.newestId = newestId;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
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

	public String getMktprice() {
		return mktprice;
	}

	public void setMktprice(String mktprice) {
		this.mktprice = mktprice;
	}

	public String getBuyerNum() {
		return buyerNum;
	}

	public void setBuyerNum(String buyerNum) {
		this.buyerNum = buyerNum;
	}

	public String getStoreNum() {
		return storeNum;
	}

	public void setStoreNum(String storeNum) {
		this.storeNum = storeNum;
	}
}
