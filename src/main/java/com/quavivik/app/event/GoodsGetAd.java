/*
 * Mutable pair of strings for an ad link and an ad picture, with getters, setters and a toString
 * that prints both.
 */
package com.quavivik.app.event;

public class GoodsGetAd {

	/**
	 * Both fields start as empty strings rather than null, so the getters return non-null unless a
	 * setter stores null.
	 */
	private String adLink = "";
	private String adPic = "";

	public String getAdLink() {
		return adLink;
	}

	public void setAdLink(String adLink) {
		this.adLink = adLink;
	}

	public String getAdPic() {
		return adPic;
	}

	public void setAdPic(String adPic) {
		this.adPic = adPic;
	}

	@Override
	public String toString() {
		return "GoodsGetAd [adLink=" + adLink + ", adPic=" + adPic + "]";
	}

}
