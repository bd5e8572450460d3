/*
 * Price specification holding an int id, a name, an image URL, rudder routing values and a list of
 * GoodsGetPriceSpecsSpecValues. The static filter turns a null name into "" and a null value list
 * into an empty list. It then runs filterFor on each value so that its specValue is never null.
 */
package com.quavivik.services.goods.model;

import java.util.ArrayList;
import java.util.List;

public class GoodsGetPriceSpecs {
	private String rudder_route;
	private String rudder_position;
	/**
	 * Primitive int, so it defaults to 0 and needs no null handling.
	 */
	private int specId = 0;
	private String specName = "";
	/**
	 * Starts as "", but filter leaves it alone, so a null set through setImageUrl stays null.
	 */
	private String imageUrl = "";
	private List<GoodsGetPriceSpecsSpecValues> specValues = new ArrayList<GoodsGetPriceSpecsSpecValues>();

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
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

	public int getSpecId() {
		return specId;
	}

	public void setSpecId(int specId) {
		this.specId = specId;
	}

	public String getSpecName() {
		return specName;
	}

	public void setSpecName(String specName) {
		this.specName = specName;
	}

	public List<GoodsGetPriceSpecsSpecValues> getSpecValues() {
		return specValues;
	}

	public void setSpecValues(List<GoodsGetPriceSpecsSpecValues> specValues) {
		this.specValues = specValues;
	}

	/**
	 * Only specValue is normalised on each value.
	 */
	private static void filterFor(GoodsGetPriceSpecsSpecValues goods) {
		if (goods.getSpecValue() == null) {
			goods.setSpecValue("");
		}

	}

	/**
	 * Mutates in place; list elements must be non-null, since filterFor dereferences each.
	 */
	public static void filter(GoodsGetPriceSpecs goods) {
		if (goods.getSpecName() == null) {
			goods.setSpecName("");
		}
		if (goods.getSpecValues() == null) {
			goods.setSpecValues(new ArrayList<GoodsGetPriceSpecsSpecValues>());
		} else {
			for (GoodsGetPriceSpecsSpecValues item : goods.getSpecValues()) {
				filterFor(item);
			}
		}

	}
}
