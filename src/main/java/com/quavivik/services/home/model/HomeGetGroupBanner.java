/*
 * Holds an image string plus two rudder_* strings, with a static filter that restores img to ""
 * when it is null.
 */
package com.quavivik.services.home.model;

public class HomeGetGroupBanner {
	private String rudder_route;
	private String rudder_position;
	private String img = "";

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

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
	
	/**
	 * Only img is checked; the rudder_* fields may stay null, and item must be non-null.
	 */
	public static void filter(HomeGetGroupBanner item){
		if(item.getImg() == null){
			item.setImg("");
		}
	}

}
