package com.quavivik.services.shopping.model;

import java.io.Serializable;

/**
 * The notice shown at checkout: a title and its full text.
 */
public class ShoppingGetForBuyRemind implements Serializable {
	private String title = "";
	private String content = "";

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
