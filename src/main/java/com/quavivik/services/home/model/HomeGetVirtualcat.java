/*
 * Holds one virtual category entry for the home page: a title, an image and a link, each text
 * defaulting to "".
 */
package com.quavivik.services.home.model;

import java.io.Serializable;

/**
 * 首页虚拟分类
 */
public class HomeGetVirtualcat implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * mainImage and link are stored as given, with no URL check.
	 */
	private String title = "";
	private String mainImage = "";
	private String link = "";

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMainImage() {
		return mainImage;
	}

	public void setMainImage(String mainImage) {
		this.mainImage = mainImage;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
