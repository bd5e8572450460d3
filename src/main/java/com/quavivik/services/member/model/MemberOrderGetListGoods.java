/*
 * Describes one goods line inside a MemberOrderGetList: product id, name, price, quantity,
 * thumbnail, subtotal and spec, plus istip and activityUrl, all as strings that start empty. The
 * static filter resets seven of these to the empty string when null; istip, activityUrl and the
 * two rudder strings are left as stored. MemberOrderGetList and MemberOrderGetListResponse each
 * run an identical pass of their own over each item rather than calling this method.
 */
package com.quavivik.services.member.model;

public class MemberOrderGetListGoods {
	private String rudder_route;
	private String rudder_position;
	private String productId = "";
	private String name = "";
	/**
	 * Price, quantity and subTotal are held as text, so no arithmetic or format check happens
	 * here; whatever string the setter receives is returned as is.
	 */
	private String price = "";
	private String quantity = "";
	private String thumbnailPic = "";
	private String subTotal = "";
	private String spec = "";
	private String istip = "";


	private String activityUrl = "";

	public String getActivityUrl() {
		return activityUrl;
	}

	public void setActivityUrl(String activityUrl) {
		this.activityUrl = activityUrl;
	}

	public String getIstip() {
		return istip;
	}

	public void setIstip(String istip) {
		this.istip = istip;
	}

	public String getRudder_route() {
		return this.rudder_route;
	}

	public void setRudder_route(String rudder_route) {
		this.rudder_route = rudder_route;
	}

	public String getRudder_position() {
		return this.rudder_position;
	}

	public void setRudder_position(String rudder_position) {
		this.rudder_position = rudder_position;
	}

	public String getProductId() {
		return this.productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return this.price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getQuantity() {
		return this.quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getThumbnailPic() {
		return this.thumbnailPic;
	}

	public void setThumbnailPic(String thumbnailPic) {
		this.thumbnailPic = thumbnailPic;
	}

	public String getSubTotal() {
		return this.subTotal;
	}

	public void setSubTotal(String subTotal) {
		this.subTotal = subTotal;
	}

	public String getSpec() {
		return this.spec;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	/**
	 * Works in place and returns nothing; passing null throws NullPointerException.
	 */
	public static void filter(MemberOrderGetListGoods member) {
		if (member.getProductId() == null) {
			member.setProductId("");
		}
		if (member.getName() == null) {
			member.setName("");
		}
		if (member.getPrice() == null) {
			member.setPrice("");
		}
		if (member.getQuantity() == null) {
			member.setQuantity("");
		}
		if (member.getThumbnailPic() == null) {
			member.setThumbnailPic("");
		}
		if (member.getSubTotal() == null) {
			member.setSubTotal("");
		}
		if (member.getSpec() == null) {
			member.setSpec("");
		}
	}
}
