/*
 * Holds one product record as a serializable bag of String attributes, each read and written
 * through a plain getter and setter pair. No field has an initializer, so every value stays null
 * until its setter runs, and no method here turns nulls into empty strings. The fields are
 * package-private, so classes in this package can also read or assign them directly and skip the
 * setters. Prices, counts and stock figures are kept as text, so callers must parse them and
 * handle null or non-numeric values.
 */
package com.quavivik.services.goods.model;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the JVM derives one from the class shape, and adding or
 * removing a field changes the serialized form's identity.
 */
public class GoodsGetProduct implements Serializable{

	/**
	 * Package-private like every field below; a same-package write bypasses setProductId entirely.
	 */
	String productId;
	String freez;
	String goodsId;
	String typeId;
	String marketable;
	String minUnit;
	String minUnitNums;
	/**
	 * Kept separate from specStrAll below; setting one never updates the other.
	 */
	String specStr;
	String specStrAll;
	String specInfo;
	String store;
	/**
	 * Stored as text alongside mktprice and price; nothing here converts or compares the three
	 * values.
	 */
	String minUnitPrice;
	String quantity;
	String unit;
	String warehouseId;
	String unitNums;
	String isDefault;
	String unitSpec;
	String isGroup;
	/**
	 * Independent of store above; each one changes only through its own setter.
	 */
	String groupStore;
	String specValueId;
	String mktprice;
	String price;
	String postTax;
	String objIdent;
	String imageDefaultUrl;
	
	public String getGoodsId() {
		return goodsId;
	}
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	public String getFreez() {
		return freez;
	}
	public void setFreez(String freez) {
		this.freez = freez;
	}
	public String getMinUnit() {
		return minUnit;
	}
	public void setMinUnit(String minUnit) {
		this.minUnit = minUnit;
	}
	public String getSpecStr() {
		return specStr;
	}
	public void setSpecStr(String specStr) {
		this.specStr = specStr;
	}
	public String getSpecValueId() {
		return specValueId;
	}
	public void setSpecValueId(String specValueId) {
		this.specValueId = specValueId;
	}
	public String getStore() {
		return store;
	}
	public void setStore(String store) {
		this.store = store;
	}
	public String getMarketable() {
		return marketable;
	}
	public void setMarketable(String marketable) {
		this.marketable = marketable;
	}
	public String getIsDefault() {
		return isDefault;
	}
	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}
	public String getIsGroup() {
		return isGroup;
	}
	public void setIsGroup(String isGroup) {
		this.isGroup = isGroup;
	}
	public String getMinUnitPrice() {
		return minUnitPrice;
	}
	public void setMinUnitPrice(String minUnitPrice) {
		this.minUnitPrice = minUnitPrice;
	}
	public String getQuantity() {
		return quantity;
	}
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
	public String getUnitNums() {
		return unitNums;
	}
	public void setUnitNums(String unitNums) {
		this.unitNums = unitNums;
	}
	public String getSpecInfo() {
		return specInfo;
	}
	public void setSpecInfo(String specInfo) {
		this.specInfo = specInfo;
	}
	public String getMktprice() {
		return mktprice;
	}
	public void setMktprice(String mktprice) {
		this.mktprice = mktprice;
	}
	public String getGroupStore() {
		return groupStore;
	}
	public void setGroupStore(String groupStore) {
		this.groupStore = groupStore;
	}
	public String getWarehouseId() {
		return warehouseId;
	}
	public void setWarehouseId(String warehouseId) {
		this.warehouseId = warehouseId;
	}
	
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	
	public String getMinUnitNums() {
		return minUnitNums;
	}
	public void setMinUnitNums(String minUnitNums) {
		this.minUnitNums = minUnitNums;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public String getPostTax() {
		return postTax;
	}
	public void setPostTax(String postTax) {
		this.postTax = postTax;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getObjIdent() {
		return objIdent;
	}
	public void setObjIdent(String objIdent) {
		this.objIdent = objIdent;
	}
	public String getUnitSpec() {
		return unitSpec;
	}
	public void setUnitSpec(String unitSpec) {
		this.unitSpec = unitSpec;
	}
	public String getImageDefaultUrl() {
		return imageDefaultUrl;
	}
	public void setImageDefaultUrl(String imageDefaultUrl) {
		this.imageDefaultUrl = imageDefaultUrl;
	}
	public String getSpecStrAll() {
		return specStrAll;
	}
	public void setSpecStrAll(String specStrAll) {
		this.specStrAll = specStrAll;
	}
	public String getTypeId() {
		return typeId;
	}
	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}
	
	

}
