/*
 * Describes one goods of a committed order as five text fields, each starting as an empty string
 * rather than null. Serializable, so a whole instance can be written out as one value.
 */
package com.quavivik.services.shopping.model;

import java.io.Serializable;

/**
 * One goods of a committed order.
 */
public class ShoppingCommitGoods implements Serializable {
	private String goodsId = "";
	private String name = "";
	/**
	 * Kept as a string; a caller adding prices up must parse it first.
	 */
	private String price = "";
	private String quantity = "";
	private String cat = "";

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getCat() {
		return cat;
	}

	public void setCat(String cat) {
		this.cat = cat;
	}
}
