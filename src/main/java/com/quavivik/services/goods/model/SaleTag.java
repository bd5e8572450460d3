package com.quavivik.services.goods.model;

import java.io.Serializable;

/**
 * A sale tag of a goods. type: 1 free shipping, 2 full reduction, 3 full gift, 4 second item
 * offer, 5 import tax; 2 and 3 open the promotion's goods.
 */
public class SaleTag implements Serializable {
	private int type = 0;
	private String title = "";
	private String promotionId = "";

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPromotionId() {
		return promotionId;
	}

	public void setPromotionId(String promotionId) {
		this.promotionId = promotionId;
	}
}
