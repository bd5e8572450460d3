/*
 * Holds one row made of a type string, a CartGetGoods, a CartPolicy, a CartFooter, an href and a
 * tip, exposed through getters and setters.
 */
package com.quavivik.services.cart.model;

import com.quavivik.services.cart.model.cartnew.CartGetGoods;

public class CartItem {
	private String type="";
	private CartGetGoods goods ;
	private CartPolicy cp;
	private CartFooter cf;
	private String href="";
	/**
	 * Unlike type and href, tip has no initial value and stays null until set.
	 */
	private String tip;
	
	
	public String getTip() {
		return tip;
	}
	public void setTip(String tip) {
		this.tip = tip;
	}
	public String getHref() {
		return href;
	}
	public void setHref(String href) {
		this.href = href;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public CartGetGoods getGoods() {
		return goods;
	}
	public void setGoods(CartGetGoods goods) {
		this.goods = goods;
	}
	public CartPolicy getCp() {
		return cp;
	}
	public void setCp(CartPolicy cp) {
		this.cp = cp;
	}
	public CartFooter getCf() {
		return cf;
	}
	public void setCf(CartFooter cf) {
		this.cf = cf;
	}
	/**
	 * The text leaves out href and tip.
	 */
	@Override
	public String toString() {
		return "CartItem [type=" + type + ", goods=" + goods + ", cp=" + cp
				+ ", cf=" + cf + "]";
	}
	
	
	
	
}
