/*
 * Describes one item line by identifier, product id, name, price, quantity, thumbnail, spec and a
 * limit_province value, all kept as strings defaulting to "", plus a list of ShoppingGetForBuyTip
 * that starts empty. Price and quantity are plain text, so no arithmetic or format check happens
 * here. The static filter sets null values of seven of the string fields to "" in place.
 * limit_province, tips and the rudder pair keep whatever was set.
 */
package com.quavivik.services.shopping.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShoppingGetForBuyGoodsGoods implements Serializable {

	/**
	 * Serialization id. Changing it stops instances written under the old value from being read
	 * back.
	 */
	private static final long serialVersionUID = -926469767090174974L;
	private String rudder_route;
	private String rudder_position;
	private String objIdent = "";
	private String productId = "";
	private String name = "";
	private String price = "";
	private String quantity = "";
	private String thumbnailPic = "";
	private String spec = "";
	private String limit_province="";
	/**
	 * Starts as an empty ArrayList. setTips stores the given reference as is, so a caller that
	 * keeps that list can still change it.
	 */
	private List<ShoppingGetForBuyTip> tips = new ArrayList<ShoppingGetForBuyTip>();

	public List<ShoppingGetForBuyTip> getTips() {
		return tips;
	}

	public void setTips(List<ShoppingGetForBuyTip> tips) {
		this.tips = tips;
	}

	public String getLimit_province() {
		return limit_province;
	}

	public void setLimit_province(String limit_province) {
		this.limit_province = limit_province;
	}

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

	public String getObjIdent() {
		return objIdent;
	}

	public void setObjIdent(String objIdent) {
		this.objIdent = objIdent;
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

	public String getSpec() {
		return spec;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}


	/**
	 * shopping must be non-null. Example: an item with name null and price "9.90" comes out with
	 * name "" and price "9.90", because only null values are replaced.
	 */
	public static void filter(ShoppingGetForBuyGoodsGoods shopping) {
		if (shopping.getObjIdent() == null) {
			shopping.setObjIdent("");
		}
		if (shopping.getProductId() == null) {
			shopping.setProductId("");
		}
		if (shopping.getName() == null) {
			shopping.setName("");
		}
		if (shopping.getPrice() == null) {
			shopping.setPrice("");
		}
		if (shopping.getQuantity() == null) {
			shopping.setQuantity("");
		}
		if (shopping.getThumbnailPic() == null) {
			shopping.setThumbnailPic("");
		}
		if (shopping.getSpec() == null) {
			shopping.setSpec("");
		}
	}
}
