/*
 * Holds one home-page news entry as four text fields defaulting to "", with plain getters and
 * setters.
 */
package com.quavivik.services.home.model;

import java.io.Serializable;

/**
 * 首页快报
 */
public class HomeGetReports implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * type and linkType are separate strings; this class stores them without checking their values
	 * or how target should be read.
	 */
	private String type = "";
	private String contents = "";
	private String linkType = "";
	private String target = "";

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public String getLinkType() {
		return linkType;
	}

	public void setLinkType(String linkType) {
		this.linkType = linkType;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}
}
