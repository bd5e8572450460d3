/*
 * Serializable model of one goods line in a sub-order, holding seven display strings that start
 * empty and two rudder strings that start null. Its static filter resets each of the seven strings
 * to an empty string when null, in place, and does not check the rudder fields. The same seven
 * checks are repeated as private filterFor methods in ShoppingGetSubOrderList and
 * ShoppingGetSubOrderListResponse, so the three copies stay in step only when they are edited
 * together.
 */
package com.quavivik.services.shopping.model;

public class ShoppingGetSubOrderListGoods implements java.io.Serializable{

	/**
	 * Stream version constant; altering it breaks deserialization of instances written before the
	 * change.
	 */
	private static final long serialVersionUID = -994685080662518279L;

	private String productId = "";

	private String name = "";

	private String price = "";

	private String quantity = "";

	private String thumbnailPic = "";

	private String subTotal = "";

	private String spec = "";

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

	/**
	 * Each check replaces only a null, so any non-null value, including an empty one, is kept; a
	 * null argument throws NullPointerException on the first getter.
	 */
	public static void filter(ShoppingGetSubOrderListGoods shopping) {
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
		if (shopping.getSubTotal() == null) {
			shopping.setSubTotal("");
		}
		if (shopping.getSpec() == null) {
			shopping.setSpec("");
		}

	}

}
