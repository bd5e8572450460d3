/*
 * Pairs a consignee id with a name and number, three strings each starting empty rather than null.
 */
package com.quavivik.services.shopping.model;

/**
 * Request for shopping/setAddrNum: the consignee's real name and ID card number.
 */
public class ShoppingSetAddrRequest {
	private String consigneeId = "";
	private String name = "";
	/**
	 * Kept as text, so leading zeros or a trailing letter pass through unchanged.
	 */
	private String number = "";

	public String getConsigneeId() {
		return consigneeId;
	}

	public void setConsigneeId(String consigneeId) {
		this.consigneeId = consigneeId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}
}
