/*
 * Describes one recommended product: id, name, picture, price, buyer count and stock as strings,
 * plus two rudder routing strings. All six data strings start as "", and the static filter
 * restores "" for any that a setter set to null.
 */
package com.quavivik.services.shopping.model;

public class ShoppingGetRecommendList {

	private String productId = "";
	private String name = "";
	private String thumbnailPic = "";
	private String price = "";
	private String buyerNum = "";
	/**
	 * storeNum is a String here, while ShoppingGetGoods keeps its stock count as an int.
	 */
	private String storeNum = "";
	
	  /**
	   * The rudder fields start null, and filter does not check them.
	   */
	  private String rudder_route;
	  private String rudder_position;
	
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

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getBuyerNum() {
		return buyerNum;
	}

	public void setBuyerNum(String buyerNum) {
		this.buyerNum = buyerNum;
	}

	public String getStoreNum() {
		return storeNum;
	}

	public void setStoreNum(String storeNum) {
		this.storeNum = storeNum;
	}

	public static void filter(ShoppingGetRecommendList shopping) {
		// Edits the given object in place and returns nothing. For example, a price of null
		// becomes "" while a price of "0" stays unchanged.
		if (shopping.getProductId() == null) {
			shopping.setProductId("");
		}
		if (shopping.getName() == null) {
			shopping.setName("");
		}
		if (shopping.getThumbnailPic() == null) {
			shopping.setThumbnailPic("");
		}
		if (shopping.getPrice() == null) {
			shopping.setPrice("");
		}
		if (shopping.getBuyerNum() == null) {
			shopping.setBuyerNum("");
		}
		if (shopping.getStoreNum() == null) {
			shopping.setStoreNum("");
		}
	}
}
