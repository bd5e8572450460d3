/*
 * Holds one entry with the same fields and the same null-to-empty filter as HomeGetActivities, but
 * as a separate type, so changing one does not change the other.
 */
package com.quavivik.services.home.model;

public class HomeGetPopAd {
	/**
	 * These two strings start null, and filter never resets them.
	 */
	private String rudder_route;
	private String rudder_position;
	private int bannerId = 0;
	private String position = "";
	private String img = "";
	private String bannerType = "";
	private String target = "";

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

	public int getBannerId() {
		return bannerId;
	}

	public void setBannerId(int bannerId) {
		this.bannerId = bannerId;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getBannerType() {
		return bannerType;
	}

	public void setBannerType(String bannerType) {
		this.bannerType = bannerType;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	/**
	 * Replaces null position, img, bannerType and target with "", and leaves bannerId and the
	 * rudder_* fields alone; item must be non-null.
	 */
	public static void filter(HomeGetPopAd item) {
		if (item.getPosition() == null) {
			item.setPosition("");
		}
		if (item.getImg() == null) {
			item.setImg("");
		}
		if (item.getBannerType() == null) {
			item.setBannerType("");
		}
		if (item.getTarget() == null) {
			item.setTarget("");
		}
	}

}
