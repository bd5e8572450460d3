package com.quavivik.services.goods.model;

import java.io.Serializable;

/**
 * One value of a goods spec: its text, the product it selects and that product's image.
 */
public class GoodsGetSpecsSpecValues implements Serializable {
	private String specValue = "";
	private int productId = 0;
	private String imageUrl = "";

	public String getSpecValue() {
		return specValue;
	}

	public void setSpecValue(String specValue) {
		this.specValue = specValue;
	}

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
