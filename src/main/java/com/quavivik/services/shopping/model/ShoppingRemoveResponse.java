/*
 * Response carrying subTax and total strings and an int isCanUsed flag that starts at 0, with a
 * static filter that resets either string to "" when null; the int needs no check because a
 * primitive cannot be null.
 */
package com.quavivik.services.shopping.model;

import com.peldanor.core.http.RudderResponse;

public class ShoppingRemoveResponse extends RudderResponse {

	private String subTax = "";

	/**
	 * 实付金额
	 */
	private String total = "";
	/**
	 * 判断是否可用 0可用1不可用
	 */
	private int isCanUsed = 0;

	public String getSubTax() {
		return subTax;
	}

	public void setSubTax(String subTax) {
		this.subTax = subTax;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public int getIsCanUsed() {
		return isCanUsed;
	}

	public void setIsCanUsed(int isCanUsed) {
		this.isCanUsed = isCanUsed;
	}

	/**
	 * Mutates in place and leaves isCanUsed at whatever value it holds.
	 */
	public static void filter(ShoppingRemoveResponse shopping) {
		if (shopping.getSubTax() == null) {
			shopping.setSubTax("");
		}
		if (shopping.getTotal() == null) {
			shopping.setTotal("");
		}
	}

}
