/*
 * Serializable goods line on an order: product and item ids, name, unit price, quantity,
 * thumbnail, subtotal and spec, all eight as strings that start empty. Because of these defaults,
 * a freshly built line has no null strings until a setter passes null. serialVersionUID is pinned
 * to 1.
 */
package com.quavivik.services.member.model;

import java.io.Serializable;

/**
 * 订单详情中的商品
 */
public class MemberOrderGetGoods implements Serializable {
	private static final long serialVersionUID = 1L;

	private String productId = "";
	private String item_id = "";
	private String name = "";
	private String price = "";
	/**
	 * Quantity, price and subtotal are held as text; nothing here checks that subtotal equals
	 * price times quantity.
	 */
	private String quantity = "";
	private String thumbnailPic = "";
	private String subTotal = "";
	private String spec = "";

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getItem_id() {
		return item_id;
	}

	public void setItem_id(String item_id) {
		this.item_id = item_id;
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

	public String getThumbnailPic() {
		return thumbnailPic;
	}

	public void setThumbnailPic(String thumbnailPic) {
		this.thumbnailPic = thumbnailPic;
	}

	public String getSubTotal() {
		return subTotal;
	}

	public void setSubTotal(String subTotal) {
		this.subTotal = subTotal;
	}

	public String getSpec() {
		return spec;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}
}
