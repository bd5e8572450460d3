package com.quavivik.services.goods.model;

import java.io.Serializable;

/**
 * A category banner of a goods: its image URL and the link it opens.
 */
public class GoodsGetAdNew implements Serializable {
	private String url = "";
	private String link = "";

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
