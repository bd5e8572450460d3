/*
 * Response holding an image, a type and a URL as strings; each starts as an empty string, and only
 * a setter given null can make one null.
 */
package com.quavivik.services.initial.model;

import com.peldanor.core.http.RudderResponse;

/**
 * 快捷入口响应
 */
public class InitialShortCutResponse extends RudderResponse {
	private String img = "";
	private String type = "";
	private String url = "";

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
