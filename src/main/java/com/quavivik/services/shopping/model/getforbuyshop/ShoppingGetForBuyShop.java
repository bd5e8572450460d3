/*
 * Holds one shop's purchase data: identity, image URL, free-shipping settings, subtotals, tax,
 * weight, discount, an optional ShoppingGetForBuyFeeInfo and a list of ShoppingGetForBuyArea
 * entries. Through the areas, each of which carries its goods, it forms a shop, area and goods
 * hierarchy. Members are plain getters and setters with no validation.
 */
package com.quavivik.services.shopping.model.getforbuyshop;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShoppingGetForBuyShop implements Serializable{

	/**
	 * The string fields here are initialized, unlike those in ShoppingGetForBuyArea, so their
	 * getters are non-null until a setter is passed null.
	 */
	String id = "";
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getFreeShipType() {
		return freeShipType;
	}

	public void setFreeShipType(String freeShipType) {
		this.freeShipType = freeShipType;
	}

	public String getFreeShipAmount() {
		return freeShipAmount;
	}

	public void setFreeShipAmount(String freeShipAmount) {
		this.freeShipAmount = freeShipAmount;
	}

	public String getFreeShipMoney() {
		return freeShipMoney;
	}

	public void setFreeShipMoney(String freeShipMoney) {
		this.freeShipMoney = freeShipMoney;
	}

	public String getDt_id() {
		return dt_id;
	}

	public void setDt_id(String dt_id) {
		this.dt_id = dt_id;
	}

	public String getSubTax() {
		return subTax;
	}

	public void setSubTax(String subTax) {
		this.subTax = subTax;
	}

	public String getSubtotal() {
		return subtotal;
	}

	public void setSubtotal(String subtotal) {
		this.subtotal = subtotal;
	}

	public String getSubpretotal() {
		return subpretotal;
	}

	public void setSubpretotal(String subpretotal) {
		this.subpretotal = subpretotal;
	}

	public String getPromotion_discount() {
		return promotion_discount;
	}

	public void setPromotion_discount(String promotion_discount) {
		this.promotion_discount = promotion_discount;
	}

	public String getSubWeight() {
		return subWeight;
	}

	public void setSubWeight(String subWeight) {
		this.subWeight = subWeight;
	}

	public ShoppingGetForBuyFeeInfo getFeeInfo() {
		return feeInfo;
	}

	public void setFeeInfo(ShoppingGetForBuyFeeInfo feeInfo) {
		this.feeInfo = feeInfo;
	}

	public List<ShoppingGetForBuyArea> getData() {
		return data;
	}

	public void setData(List<ShoppingGetForBuyArea> data) {
		this.data = data;
	}

	String name = "";
	String imageUrl = "";
	/**
	 * freeShipType, freeShipAmount and freeShipMoney are independent strings; nothing in this
	 * class relates them to the totals.
	 */
	String freeShipType = "";
	String freeShipAmount = "";
	String freeShipMoney = "";
	String dt_id = "";
	String subTax = "";
	String subtotal = "";
	String subpretotal = "";
	String promotion_discount = "";
	String subWeight = "";
	
	/**
	 * No initializer, unlike the other fields, so getFeeInfo returns null until setFeeInfo is
	 * called and callers must check for null.
	 */
	ShoppingGetForBuyFeeInfo feeInfo;
	/**
	 * Starts as an empty ArrayList; setData keeps the passed reference, and getData returns the
	 * same list, so changes a caller makes appear in this object.
	 */
	List<ShoppingGetForBuyArea> data = new ArrayList<ShoppingGetForBuyArea>();
	
	
}
