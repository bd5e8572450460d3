/*
 * Holds one area of a shop's purchase data: identifiers, subtotals, tax, weight and discount, all
 * kept as strings, plus a list of goods. Members are plain getters and setters over
 * package-private fields; no value is checked or computed here.
 */
package com.quavivik.services.shopping.model.getforbuyshop;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization uses the default it computes from the
 * class.
 */
public class ShoppingGetForBuyArea implements Serializable{

	/**
	 * Only goods has an initializer, so each string property reads as null until its setter is
	 * called.
	 */
	String area_id;
	public String getArea_id() {
		return area_id;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSpec_value_id() {
		return spec_value_id;
	}

	public void setSpec_value_id(String spec_value_id) {
		this.spec_value_id = spec_value_id;
	}

	public String getDt_id() {
		return dt_id;
	}

	public void setDt_id(String dt_id) {
		this.dt_id = dt_id;
	}

	public String getWhs() {
		return whs;
	}

	public void setWhs(String whs) {
		this.whs = whs;
	}

	public String getLast_modify() {
		return last_modify;
	}

	public void setLast_modify(String last_modify) {
		this.last_modify = last_modify;
	}

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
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

	public String getSubWeight() {
		return subWeight;
	}

	public void setSubWeight(String subWeight) {
		this.subWeight = subWeight;
	}

	public String getPromotion_discount() {
		return promotion_discount;
	}

	public void setPromotion_discount(String promotion_discount) {
		this.promotion_discount = promotion_discount;
	}

	/**
	 * Returns the stored list itself, so items a caller adds appear in this object.
	 */
	public List<ShoppingGetForBuyGoods> getGoods() {
		return goods;
	}

	public void setGoods(List<ShoppingGetForBuyGoods> goods) {
		this.goods = goods;
	}

	String name;
	String spec_value_id;
	String dt_id;
	String whs;
	String last_modify;
	String shop_id;
	String subTax;
	String subtotal;
	String subpretotal;
	String promotion_discount;
	String subWeight;
	
	/**
	 * Starts as an empty ArrayList, so getGoods is non-null unless setGoods is given null;
	 * setGoods keeps the passed reference.
	 */
	List<ShoppingGetForBuyGoods> goods = new ArrayList<ShoppingGetForBuyGoods>();
}
