/*
 * Carries the goods, amount and buy options for adding to the cart, every value as a string. All
 * fields but rudder_route start as empty strings, so a request built without some setters sends
 * empty values instead of nulls.
 */
package com.quavivik.services.shopping.model;

/**
 * Request for shopping/add. targetId carries the flash-sale id when the goods was opened from a
 * flash sale, and is empty otherwise.
 */
public class ShoppingAddRequest {
	private String productId = "";
	private String goodsId = "";
	/**
	 * Count kept as text; nothing here checks that it is a number or above zero.
	 */
	private String quantity = "";
	private String isFastBuy = "";
	private String limit = "";
	private String type = "";
	private String targetId = "";
	/**
	 * The only field with no default, so it stays null unless set.
	 */
	private String rudder_route;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getIsFastBuy() {
		return isFastBuy;
	}

	public void setIsFastBuy(String isFastBuy) {
		this.isFastBuy = isFastBuy;
	}

	public String getLimit() {
		return limit;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTargetId() {
		return targetId;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	public String getRudder_route() {
		return rudder_route;
	}

	public void setRudder_route(String rudder_route) {
		this.rudder_route = rudder_route;
	}
}
