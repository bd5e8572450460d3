/*
 * Lookup result on top of RudderResponse; type defaults to 0 and both strings to empty, so a
 * missing type reads as 0 and falls to the url case.
 */
package com.quavivik.services.sharecode.model.sharecodeget;

import com.peldanor.core.http.RudderResponse;

/**
 * 专享码响应: type 1 opens the product relativeId, otherwise url.
 */
public class ShareCodeGetResponse extends RudderResponse {
	private int type = 0;
	private String relativeId = "";
	private String url = "";

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getRelativeId() {
		return relativeId;
	}

	public void setRelativeId(String relativeId) {
		this.relativeId = relativeId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
