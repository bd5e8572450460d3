/*
 * Holds a single num string that is read and written through its two accessors.
 */
package com.quavivik.services.refund.model;

public class AfterSaleNumResponse {
	String num;

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

}
