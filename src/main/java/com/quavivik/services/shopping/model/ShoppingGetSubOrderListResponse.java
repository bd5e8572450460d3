/*
 * Serializable response carrying a list of sub-orders, with a static filter that replaces nulls
 * across a three-level tree with empty strings or empty lists in place. filter walks the list and
 * calls the private filterFor for each sub-order, which in turn calls the goods overload for each
 * goods entry; Java chooses the overload by the argument's static type. These checks repeat
 * ShoppingGetSubOrderList.filter and ShoppingGetSubOrderListGoods.filter field for field.
 */
package com.quavivik.services.shopping.model;

import com.peldanor.core.http.RudderResponse;

public class ShoppingGetSubOrderListResponse extends RudderResponse implements java.io.Serializable {

	private static final long serialVersionUID = -5456744761881587552L;

	private java.util.List<ShoppingGetSubOrderList> list = new java.util.ArrayList<ShoppingGetSubOrderList>();

	public java.util.List<ShoppingGetSubOrderList> getList() {
		return list;
	}

	public void setList(java.util.List<ShoppingGetSubOrderList> list) {
		this.list = list;
	}

	/**
	 * Blanks the seven goods strings when null and leaves the rudder fields as they are.
	 */
	private static void filterFor(ShoppingGetSubOrderListGoods shopping) {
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

	private static void filterFor(ShoppingGetSubOrderList shopping) {
		if (shopping.getOrderId() == null) {
			shopping.setOrderId("");
		}
		if (shopping.getGoods() == null) {
			shopping.setGoods(new java.util.ArrayList<ShoppingGetSubOrderListGoods>());
		} else {
			for (ShoppingGetSubOrderListGoods item : shopping.getGoods()) {
				ShoppingGetSubOrderListResponse.filterFor(item);
			}
		}
		if (shopping.getWareName() == null) {
			shopping.setWareName("");
		}
		if (shopping.getSubTax() == null) {
			shopping.setSubTax("");
		}
		if (shopping.getSubTotal() == null) {
			shopping.setSubTotal("");
		}
		if (shopping.getBeforeTax() == null) {
			shopping.setBeforeTax("");
		}
		if (shopping.getAfterTax() == null) {
			shopping.setAfterTax("");
		}
		if (shopping.getStatus() == null) {
			shopping.setStatus("");
		}
		if (shopping.getRevOrderId() == null) {
			shopping.setRevOrderId("");
		}
	}

	/**
	 * A null list becomes a new empty ArrayList and nothing else runs; otherwise each sub-order is
	 * normalized, including its goods.
	 */
	public static void filter(ShoppingGetSubOrderListResponse shopping) {
		if (shopping.getList() == null) {
			shopping.setList(new java.util.ArrayList<ShoppingGetSubOrderList>());
		} else {
			for (ShoppingGetSubOrderList item : shopping.getList()) {
				ShoppingGetSubOrderListResponse.filterFor(item);
			}
		}
	}

}
