package com.quavivik.app.imagecycleview;

/**
 * One picture of a carousel: its image URL, a caption and the link type of the ad behind it.
 */
public class ADInfo {
	private String url = "";
	private String content = "";
	private String type = "";

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
