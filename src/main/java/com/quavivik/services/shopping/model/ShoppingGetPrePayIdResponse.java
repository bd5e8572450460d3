/*
 * Returns prepay data for an order: the prepay id, total amount, status, success link, notify URLs
 * and stop time as strings, plus separate Alipay and WeChat payment info objects. filter only
 * guards prePayId, so stopTime and both payment info objects can still be null after it runs.
 */
package com.quavivik.services.shopping.model;

import com.peldanor.core.http.RudderResponse;

public class ShoppingGetPrePayIdResponse extends RudderResponse {

	private String prePayId = "";
	private String totalAmount = "";
    private String successLink = "";
	private String wxNotifyUrl = "";
	private String alipayNotifyUrl = "";
	private String status = "";
	/**
	 * stopTime has no initializer and starts null, unlike the other strings here, which start as
	 * "".
	 */
	private String stopTime;
	
	

	/**
	 * Both payment info fields start null until their setters run.
	 */
	public AlipayResponse getAliPaymentInfo() {
		return aliPaymentInfo;
	}

	public void setAliPaymentInfo(AlipayResponse aliPaymentInfo) {
		this.aliPaymentInfo = aliPaymentInfo;
	}

	public WeichatResponse getWxPaymentInfo() {
		return wxPaymentInfo;
	}

	public void setWxPaymentInfo(WeichatResponse wxPaymentInfo) {
		this.wxPaymentInfo = wxPaymentInfo;
	}
	
	//alipay
	private AlipayResponse aliPaymentInfo;
	//wechat
	
	private  WeichatResponse wxPaymentInfo;
	
	
	

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getWxNotifyUrl() {
		return wxNotifyUrl;
	}

	public void setWxNotifyUrl(String wxNotifyUrl) {
		this.wxNotifyUrl = wxNotifyUrl;
	}

	public String getAlipayNotifyUrl() {
		return alipayNotifyUrl;
	}

	public void setAlipayNotifyUrl(String alipayNotifyUrl) {
		this.alipayNotifyUrl = alipayNotifyUrl;
	}

	public String getSuccessLink() {
		return successLink;
	}

	public void setSuccessLink(String successLink) {
		this.successLink = successLink;
	}

	public String getStopTime() {
		return stopTime;
	}

	public void setStopTime(String stopTime) {
		this.stopTime = stopTime;
	}

	public String getPrePayId() {
		return prePayId;
	}

	public void setPrePayId(String prePayId) {
		this.prePayId = prePayId;
	}

	
	public static void filter(ShoppingGetPrePayIdResponse shopping) {
		// Edits the response passed in and swaps a null prePayId for ""; no other field is
		// checked.
		if (shopping.getPrePayId() == null) {
			shopping.setPrePayId("");
		}
	}

}
