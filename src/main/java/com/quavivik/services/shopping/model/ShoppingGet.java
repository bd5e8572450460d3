/*
 * Carries a ware name, a list of ShoppingGetGoods, tax, total and area as strings, and an int
 * checked value, with getters and setters. Every string field except the rudder pair starts as ""
 * and goods starts as an empty ArrayList. The static filter works in place on an instance after
 * setters have run: it turns null strings into "", replaces a null list with a new empty one, and
 * passes each list element to filterFor.
 */
package com.quavivik.services.shopping.model;

import java.util.ArrayList;
import java.util.List;

public class ShoppingGet {

	private String rudder_route;
	private String rudder_position;
	private String wareName = "";
	private List<ShoppingGetGoods> goods = new ArrayList<ShoppingGetGoods>();
	private String subTax = "";
	private String total = "";
	private String areaId = "";
	/**
	 * Primitive int defaulting to 0, so it can never be null and filter has nothing to do for it.
	 */
	private int checked = 0;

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

	public String getWareName() {
		return wareName;
	}

	public void setWareName(String wareName) {
		this.wareName = wareName;
	}

	public List<ShoppingGetGoods> getGoods() {
		return goods;
	}

	public void setGoods(List<ShoppingGetGoods> goods) {
		this.goods = goods;
	}

	public String getSubTax() {
		return subTax;
	}

	public void setSubTax(String subTax) {
		this.subTax = subTax;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public int getChecked() {
		return checked;
	}

	public void setChecked(int checked) {
		this.checked = checked;
	}

	/**
	 * Sets to "" each of the seven fields it names that is null on one element; the element itself
	 * must be non-null, or the first getter call throws NullPointerException.
	 */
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
	 * shopping must be non-null, and after the call getGoods() is non-null. The loop changes the
	 * elements rather than the list, so it can walk the live list without a
	 * ConcurrentModificationException.
	 */
	public static void filter(ShoppingGet shopping) {
		if (shopping.getWareName() == null) {
			shopping.setWareName("");
		}
		if (shopping.getGoods() == null) {
			shopping.setGoods(new ArrayList<ShoppingGetGoods>());
		} else {

			for (ShoppingGetGoods item : shopping.getGoods()) {
				filterFor(item);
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
}
