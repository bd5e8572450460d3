/*
 * Holds four fee values, totalFee, finalFee, discountFee and feeDis, each stored as a string with
 * no arithmetic linking them.
 */
package com.quavivik.services.shopping.model.getforbuyshop;

import java.io.Serializable;

public class ShoppingGetForBuyFeeInfo implements Serializable{

	public String getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}

	public String getFinalFee() {
		return finalFee;
	}

	public void setFinalFee(String finalFee) {
		this.finalFee = finalFee;
	}

	public String getDiscountFee() {
		return discountFee;
	}

	public void setDiscountFee(String discountFee) {
		this.discountFee = discountFee;
	}

	public String getFeeDis() {
		return feeDis;
	}

	public void setFeeDis(String feeDis) {
		this.feeDis = feeDis;
	}

	/**
	 * All four fields start as null until their setters are called.
	 */
	String totalFee;
	String finalFee;
	String discountFee;
	String feeDis;
}
