/*
 * Describes one special-topic banner in HomeGetResponse.specialBanners, with String fields
 * defaulting to empty strings and the int type defaulting to 0. The static filter replaces null in
 * the four content Strings with empty strings, matching the corresponding filterFor in
 * HomeGetResponse.
 */
package com.quavivik.services.home.model;

/**
 * 专题 Banner 实体类
 * 
 * HomeGetResponse 的字段
 * 
 */
public class HomeGetSpecialBanners {

	 /**
	  * These routing fields have no initializer, so they stay null until set, and filter leaves
	  * them as they are.
	  */
	 private String rudder_route;
	 private String rudder_position;
	private String specialId = "";

	// 专题主图
	private String mainImage = "";

	// 专题名称
	private String name = "";

	// 类型
	private int type = 0;

	// 链接
	private String link = "";

	public String getRudder_route() {
		return rudder_route;
	}

	public void setRudder_route(String rudder_route) {
		this.rudder_route = rudder_route;
	}

	public String getRudder_position() {
		return rudder_position;
	}

	public void setRudder_position(String rudder_position) {
		this.rudder_position = rudder_position;
	}

	public String getSpecialId() {
		return specialId;
	}

	public void setSpecialId(String specialId) {
		this.specialId = specialId;
	}

	public String getMainImage() {
		return mainImage;
	}

	public void setMainImage(String mainImage) {
		this.mainImage = mainImage;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	/**
	 * home must be non-null; the int type needs no check.
	 */
	public static void filter(HomeGetSpecialBanners home) {
		if (home.getSpecialId() == null) {
			home.setSpecialId("");
		}
		if (home.getMainImage() == null) {
			home.setMainImage("");
		}
		if (home.getName() == null) {
			home.setName("");
		}
		if (home.getLink() == null) {
			home.setLink("");
		}
	}

}
