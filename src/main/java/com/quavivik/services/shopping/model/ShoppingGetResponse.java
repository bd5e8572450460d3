/*
 * Response carrying a list of ShoppingGet groups, each with its own goods list, plus a static
 * filter that walks this two-level tree and replaces null strings and null lists with empty ones
 * in place. Control runs from filter to filterFor(ShoppingGet) for each group, then to
 * filterFor(ShoppingGetGoods) for each goods entry; Java picks the overload by the argument's
 * static type.
 */
package com.quavivik.services.shopping.model;

import com.peldanor.core.http.RudderResponse;

public class ShoppingGetResponse extends RudderResponse {

	private java.util.List<ShoppingGet> list = new java.util.ArrayList<ShoppingGet>();

	public java.util.List<ShoppingGet> getList() {
		return list;
	}

	public void setList(java.util.List<ShoppingGet> list) {
		this.list = list;
	}

	private static void filterFor(ShoppingGetGoods shopping) {
		if (shopping.getObjIdent() == null) {
			shopping.setObjIdent("");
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
		if (shopping.getLimitNum() == null) {
			shopping.setLimitNum("");
		}
	}

	/**
	 * A null goods list is swapped for an empty one and so never iterated; a non-null list has
	 * every entry normalized before the group's own subTax, total and areaId are checked.
	 */
	private static void filterFor(ShoppingGet shopping) {
		if (shopping.getWareName() == null) {
			shopping.setWareName("");
		}
		if (shopping.getGoods() == null) {
			shopping.setGoods(new java.util.ArrayList<ShoppingGetGoods>());
		} else {
			for (ShoppingGetGoods item : shopping.getGoods()) {
				ShoppingGetResponse.filterFor(item);
			}
		}
		if (shopping.getSubTax() == null) {
			shopping.setSubTax("");
		}
		if (shopping.getTotal() == null) {
			shopping.setTotal("");
		}
		if (shopping.getAreaId() == null) {
			shopping.setAreaId("");
		}
	}

	/**
	 * Entry point; a null list becomes an empty ArrayList, otherwise every element must be
	 * non-null or filterFor throws NullPointerException.
	 */
	public static void filter(ShoppingGetResponse shopping) {
		if (shopping.getList() == null) {
			shopping.setList(new java.util.ArrayList<ShoppingGet>());
		} else {
			for (ShoppingGet item : shopping.getList()) {
				ShoppingGetResponse.filterFor(item);
			}
		}
	}

}
