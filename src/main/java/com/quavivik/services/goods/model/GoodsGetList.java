/*
 * Product list row holding id, current and market price, name, thumbnail, bn, buyer count and
 * quantity. All of these are kept as strings and start as empty strings, while the two rudder
 * routing fields start null. The static filter restores an empty string for any of the eight data
 * fields that a setter set to null. The routing fields are left untouched.
 */
package com.quavivik.services.goods.model;

public class GoodsGetList {
	private String rudder_route;
	private String rudder_position;
	/**
	 * Numeric-looking values such as price and quantity are strings, so an empty string rather
	 * than zero stands for "no value".
	 */
	private String productId = "";
	private String price = "";
	private String mktprice = "";
	private String name = "";
	private String thumbnailPic = "";
	private String bn = "";
	private String buyerNum = "";
	private String quantity = "";
	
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
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getMktprice() {
		return mktprice;
	}
	public void setMktprice(String mktprice) {
		this.mktprice = mktprice;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getThumbnailPic() {
		return thumbnailPic;
	}
	public void setThumbnailPic(String thumbnailPic) {
		this.thumbnailPic = thumbnailPic;
	}
	public String getBn() {
		return bn;
	}
	public void setBn(String bn) {
		this.bn = bn;
	}
	public String getBuyerNum() {
		return buyerNum;
	}
	public void setBuyerNum(String buyerNum) {
		this.buyerNum = buyerNum;
	}
	public String getQuantity() {
		return quantity;
	}
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
	/**
	 * Mutates in place, with each check independent of the others. For example, a row with price
	 * null and name "Cap" ends with price "" and name "Cap". The rudder fields are not checked and
	 * may remain null.
	 */
	public static void filter(GoodsGetList goods) {
		if (goods.getProductId() == null) {
			goods.setProductId("");
		}
		if (goods.getPrice() == null) {
			goods.setPrice("");
		}
		if (goods.getMktprice() == null) {
			goods.setMktprice("");
		}
		if (goods.getName() == null) {
			goods.setName("");
		}
		if (goods.getThumbnailPic() == null) {
			goods.setThumbnailPic("");
		}
		if (goods.getBn() == null) {
			goods.setBn("");
		}
		if (goods.getBuyerNum() == null) {
			goods.setBuyerNum("");
		}
		if (goods.getQuantity() == null) {
			goods.setQuantity("");
		}
	}
}
