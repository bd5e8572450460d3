/*
 * Holds the four share fields a web page sends as JSON; each starts as an empty string, so a
 * getter returns "" rather than null until its setter is called.
 */
package com.quavivik.app.event;

/**
 * The JSON a web page passes in its share: / sharebutton: links.
 */
public class CircleShareVo {

	private String shareTitle = "";
	private String shareDesc = "";
	private String shareLink = "";
	private String sharePic = "";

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

	public String getShareLink() {
		return shareLink;
	}

	public void setShareLink(String shareLink) {
		this.shareLink = shareLink;
	}

	public String getSharePic() {
		return sharePic;
	}

	public void setSharePic(String sharePic) {
		this.sharePic = sharePic;
	}

	@Override
	public String toString() {
		// Prints all four fields in one bracketed line; a field that was never set shows nothing
		// after its equals sign.
		return "CircleShareVo [shareTitle=" + shareTitle + ", shareDesc=" + shareDesc + ", shareLink=" + shareLink
				+ ", sharePic=" + sharePic + "]";
	}
}
