/*
 * Serializable, cloneable value of a specification, carrying display text, ids, an alias, a
 * selection marker, an images string and a linked GoodsGetProduct. All fields have package access
 * and start null. GoodsGetGSpecs.clone copies its value list element by element through this
 * clone.
 */
package com.quavivik.services.goods.model;

import java.io.Serializable;

public class GoodsGetGSpecValues implements Serializable,Cloneable{
	String specValue;
	String specValueId;
	String alias;
	String specValueSelected;
	String privateSpecValueId;

	String specGoodsImages;

	GoodsGetProduct product;

	/**
	 * Shallow copy through Object.clone: the strings and the product reference are shared with the
	 * original. Because the class implements Cloneable, super.clone does not throw here; if it
	 * did, the method would print the trace and return null.
	 */
	@Override
	public Object clone() {

		GoodsGetGSpecValues o = null;
		try {
			o = (GoodsGetGSpecValues)super.clone();
		} catch(CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;

	}
	public GoodsGetProduct getProduct() {
		return product;
	}

	public void setProduct(GoodsGetProduct product) {
		this.product = product;
	}

	public String getPrivateSpecValueId() {
		return privateSpecValueId;
	}

	public void setPrivateSpecValueId(String privateSpecValueId) {
		this.privateSpecValueId = privateSpecValueId;
	}

	public String getSpecValue() {
		return specValue;
	}
	public void setSpecValue(String specValue) {
		this.specValue = specValue;
	}
	public String getSpecValueId() {
		return specValueId;
	}
	public void setSpecValueId(String specValueId) {
		this.specValueId = specValueId;
	}
	public String getAlias() {
		return alias;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
	public String getSpecValueSelected() {
		return specValueSelected;
	}
	public void setSpecValueSelected(String specValueSelected) {
		this.specValueSelected = specValueSelected;
	}
	public String getSpecGoodsImages() {
		return specGoodsImages;
	}

	public void setSpecGoodsImages(String specGoodsImages) {
		this.specGoodsImages = specGoodsImages;
	}

}
