package com.quavivik.app.event;

/**
 * The ad row of a stockpile group: picture url, link and its type (h5link, goods, group,
 * moments, img).
 */
public class HomeGetAd {

	private String url = "";
	private String link = "";
	private String linkType = "";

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

	public String getLinkType() {
		return linkType;
	}

	public void setLinkType(String linkType) {
		this.linkType = linkType;
	}

	@Override
	public String toString() {
		return "HomeGetAd [url=" + url + ", link=" + link + ", linkType=" + linkType + "]";
	}
}
