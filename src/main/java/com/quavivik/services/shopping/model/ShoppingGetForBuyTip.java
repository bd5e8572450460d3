package com.quavivik.services.shopping.model;

import java.io.Serializable;

/**
 * A tip shown under a goods line at checkout: an icon URL and a text.
 */
public class ShoppingGetForBuyTip implements Serializable {
	private String imageUrl = "";
	private String title = "";

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
