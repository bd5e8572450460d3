package com.quavivik.services.shopping.model.getforbuyshop;

import java.io.Serializable;

/**
 * One goods of an area in a shop's checkout data.
 */
public class ShoppingGetForBuyGoods implements Serializable {
	private String thumbnail_pic = "";

	public String getThumbnail_pic() {
		return thumbnail_pic;
	}

	public void setThumbnail_pic(String thumbnail_pic) {
		this.thumbnail_pic = thumbnail_pic;
	}
}
