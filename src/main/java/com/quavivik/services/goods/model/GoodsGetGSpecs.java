/*
 * Serializable, cloneable specification group holding ordering, name, id and show-type strings
 * plus a list of GoodsGetGSpecValues. Its clone gives the copy a separate list whose elements are
 * themselves clones, so values can be added to or removed from the copy's list without changing
 * the source.
 */
package com.quavivik.services.goods.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsGetGSpecs implements Serializable,Cloneable{
	List<GoodsGetGSpecValues> specValues = new ArrayList<GoodsGetGSpecValues>();
	String specPOrder;
	String specName;
	String specId;
	String specShowType;

	/**
	 * The scalar fields are copied by super.clone; only the list is rebuilt. If specValues is
	 * null, the size call throws before the copy is returned.
	 */
	@Override
	public Object clone() {

		GoodsGetGSpecs o = null;
		try {
			o = (GoodsGetGSpecs)super.clone();
			// the copy gets its own list so the source list is not extended while iterating
			o.specValues = new ArrayList<GoodsGetGSpecValues>();
			// Each element goes through GoodsGetGSpecValues.clone, which is shallow, so the
			// product objects stay shared between the original values and the copies.
			for(int i=0; i<specValues.size(); i++){
				o.specValues.add((GoodsGetGSpecValues) specValues.get(i).clone());
			}
		} catch(CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;

	}
	public String getSpecPOrder() {
		return specPOrder;
	}
	public void setSpecPOrder(String specPOrder) {
		this.specPOrder = specPOrder;
	}
	public String getSpecName() {
		return specName;
	}
	public void setSpecName(String specName) {
		this.specName = specName;
	}

	public String getSpecId() {
		return specId;
	}
	public void setSpecId(String specId) {
		this.specId = specId;
	}
	public String getSpecShowType() {
		return specShowType;
	}
	public void setSpecShowType(String specShowType) {
		this.specShowType = specShowType;
	}

	public List<GoodsGetGSpecValues> getSpecValues() {
		return specValues;
	}

	public void setSpecValues(List<GoodsGetGSpecValues> specValues) {
		this.specValues = specValues;
	}


}
