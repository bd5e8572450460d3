/*
 * Carries a reminder request's four parameters as Strings that start empty rather than null,
 * matching the rule stated in the field comment.
 */
package com.quavivik.services.home.model;

/**
 * 提醒 请求参数
 */
public class HomeNewNoticeRequest {
	// 依次是 商品ID productId 抽秒杀ID secondId 手机标识deviceId 是否设置isSet
	// 不存在的字段直接传入空串""（空串非null)

	private String productId = "";

	private String secondId = "";

	private String deviceId = "";

	/**
	 * isSet is a String, not a boolean; this class does not parse or check its value.
	 */
	private String isSet = "";

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getSecondId() {
		return secondId;
	}

	public void setSecondId(String secondId) {
		this.secondId = secondId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getIsSet() {
		return isSet;
	}

	public void setIsSet(String isSet) {
		this.isSet = isSet;
	}

}
