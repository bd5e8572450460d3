/*
 * Holds one pop-up ad entry: its picture, its content type and its target, all as text defaulting
 * to "".
 */
package com.quavivik.services.initial.model;

import java.io.Serializable;

/**
 * 弹窗广告内容
 */
public class HomePageAdContent implements Serializable {
	private static final long serialVersionUID = 1L;

	private String mainPic = "";
	/**
	 * contentType and target are kept as plain strings; this class neither checks the type nor
	 * reads the target by it.
	 */
	private String contentType = "";
	private String target = "";

	public String getMainPic() {
		return mainPic;
	}

	public void setMainPic(String mainPic) {
		this.mainPic = mainPic;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}
}
