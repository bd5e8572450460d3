/*
 * Holds three text fields, subtotal, peprice and cutprice, with getters, setters and a toString
 * listing all three; each starts as an empty string, so an unset field reads as "" rather than
 * null.
 */
package com.quavivik.services.cart.model;

public class CartFooter {
	private String subtotal="";
	private String peprice ="";
	private String cutprice ="";
	public String getSubtotal() {
		return subtotal;
	}
	public void setSubtotal(String subtotal) {
		this.subtotal = subtotal;
	}
	public String getPeprice() {
		return peprice;
	}
	public void setPeprice(String peprice) {
		this.peprice = peprice;
	}
	public String getCutprice() {
		return cutprice;
	}
	public void setCutprice(String cutprice) {
		this.cutprice = cutprice;
	}
	@Override
	public String toString() {
		return "CartFooter [subtotal=" + subtotal + ", peprice=" + peprice
				+ ", cutprice=" + cutprice + "]";
	}
	
	
}
