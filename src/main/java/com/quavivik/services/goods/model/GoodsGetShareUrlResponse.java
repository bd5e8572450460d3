package com.quavivik.services.goods.model;

import com.peldanor.core.http.RudderResponse;

/**
 * Answer of common/shareGoods: the URL to share.
 */
public class GoodsGetShareUrlResponse extends RudderResponse {
	private String url = "";

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
