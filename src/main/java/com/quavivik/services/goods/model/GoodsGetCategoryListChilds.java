/*
 * Serializable child category holding an int id, a name and a sub-image. Its filter replaces a
 * null name with an empty string and leaves the other fields as they are.
 */
package com.quavivik.services.goods.model;

import java.io.Serializable;

public class GoodsGetCategoryListChilds implements Serializable {
	private static final long serialVersionUID = -7418720935703623196L;
	private String rudder_route;
	private String rudder_position;
	/**
	 * Unlike the String catId of the parent entry, this id is a primitive int, defaults to 0 and
	 * never needs null handling.
	 */
	private int catId = 0;
	private String catName = "";
	private String catSubImg="";
	
	
	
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
	public String getCatSubImg() {
		return catSubImg;
	}
	public void setCatSubImg(String catSubImg) {
		this.catSubImg = catSubImg;
	}
	public int getCatId() {
		return catId;
	}
	public void setCatId(int catId) {
		this.catId = catId;
	}
	public String getCatName() {
		return catName;
	}
	public void setCatName(String catName) {
		this.catName = catName;
	}

	/**
	 * Same check as the private filterFor helpers in GoodsGetCategoryList and
	 * GoodsGetCategoryListResponse; catSubImg and the routing fields may stay null.
	 */
	public static void filter(GoodsGetCategoryListChilds goods) {
		if (goods.getCatName() == null) {
			goods.setCatName("");
		}
		
	}
}
