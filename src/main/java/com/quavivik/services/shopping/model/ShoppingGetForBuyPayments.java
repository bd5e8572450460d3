package com.quavivik.services.shopping.model;

import java.io.Serializable;

/**
 * A payment way offered at checkout. disabled is "1" when it cannot be chosen, "0" otherwise; icon
 * is an image URL.
 */
public class ShoppingGetForBuyPayments implements Serializable {
	private String paymentId = "";
	private String name = "";
	private String desc = "";
	private String icon = "";
	private String disabled = "";

	public String getPaymentId() {
		return paymentId;
	}

	public void setPaymentId(String paymentId) {
		this.paymentId = paymentId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getDisabled() {
		return disabled;
	}

	public void setDisabled(String disabled) {
		this.disabled = disabled;
	}
}
