/*
 * Share data returned after paying, on top of RudderResponse: title, description, image and link,
 * each starting empty. filter sets any of the four left null back to "", one field at a time, so a
 * caller can use them without null checks.
 */
package com.quavivik.services.shopping.model;

import com.peldanor.core.http.RudderResponse;

/**
 * Answer of shopping/getShareInfo: what to share after paying.
 */
public class ShoppingGetShareInfoResponse extends RudderResponse {
	private String shareTitle = "";
	private String shareDesc = "";
	private String shareImg = "";
	private String shareLink = "";

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareDesc() {
		return shareDesc;
	}

	public void setShareDesc(String shareDesc) {
		this.shareDesc = shareDesc;
	}

	public String getShareImg() {
		return shareImg;
	}

	public void setShareImg(String shareImg) {
		this.shareImg = shareImg;
	}

	public String getShareLink() {
		return shareLink;
	}

	public void setShareLink(String shareLink) {
		this.shareLink = shareLink;
	}

	/**
	 * Puts back the empty defaults where the JSON held null.
	 */
	public static void filter(ShoppingGetShareInfoResponse shopping) {
		// A null argument throws at this first getter; a new share field needs its own check
		// below.
		if (shopping.getShareTitle() == null) {
			shopping.setShareTitle("");
		}
		if (shopping.getShareDesc() == null) {
			shopping.setShareDesc("");
		}
		if (shopping.getShareImg() == null) {
			shopping.setShareImg("");
		}
		if (shopping.getShareLink() == null) {
			shopping.setShareLink("");
		}
	}
}
