/*
 * Response with six string fields: a code, a QR code link, and a share title, picture, description
 * and link. Each starts as an empty string; setters can still store null, and the static filter
 * walks all six in place and puts an empty string back wherever it finds null.
 */
package com.quavivik.services.member.model;

import com.peldanor.core.http.RudderResponse;

/**
 * 推荐有礼信息响应
 */
public class MemberGiftGetInfoResponse extends RudderResponse {
	private String vcode = "";
	private String qrCodeLink = "";
	private String shareTitle = "";
	private String sharePic = "";
	private String shareDesc = "";
	private String shareLink = "";

	public String getVcode() {
		return vcode;
	}

	public void setVcode(String vcode) {
		this.vcode = vcode;
	}

	public String getQrCodeLink() {
		return qrCodeLink;
	}

	public void setQrCodeLink(String qrCodeLink) {
		this.qrCodeLink = qrCodeLink;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getSharePic() {
		return sharePic;
	}

	public void setSharePic(String sharePic) {
		this.sharePic = sharePic;
	}

	public String getShareDesc() {
		return shareDesc;
	}

	public void setShareDesc(String shareDesc) {
		this.shareDesc = shareDesc;
	}

	public String getShareLink() {
		return shareLink;
	}

	public void setShareLink(String shareLink) {
		this.shareLink = shareLink;
	}

	/**
	 * Replaces null strings with "" and a null list with an empty one, in place.
	 */
	public static void filter(MemberGiftGetInfoResponse response) {
		// Example: with only shareLink null, only setShareLink("") runs and the other five keep
		// their values. A null response throws NullPointerException on this first getter.
		if (response.getVcode() == null) {
			response.setVcode("");
		}
		if (response.getQrCodeLink() == null) {
			response.setQrCodeLink("");
		}
		if (response.getShareTitle() == null) {
			response.setShareTitle("");
		}
		if (response.getSharePic() == null) {
			response.setSharePic("");
		}
		if (response.getShareDesc() == null) {
			response.setShareDesc("");
		}
		if (response.getShareLink() == null) {
			response.setShareLink("");
		}
	}
}
