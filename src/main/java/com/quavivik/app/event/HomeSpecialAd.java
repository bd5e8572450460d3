package com.quavivik.app.event;

/**
 * An ad of home/getSpecials: picture url, link and its type (h5link, goods, group, moments,
 * img).
 */
public class HomeSpecialAd {

	private String url = "";
	private String link = "";
	private String link_type = "";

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

	public String getLink_type() {
		return link_type;
	}

	public void setLink_type(String link_type) {
		this.link_type = link_type;
	}

	@Override
	public String toString() {
		return "HomeSpecialAd [url=" + url + ", link=" + link + ", link_type=" + link_type + "]";
	}
}
