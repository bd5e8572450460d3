/*
 * Carries a reminder request whose productId, specialId and deviceId default to empty strings; the
 * rudder_* routing fields have no initializer and start null.
 */
package com.quavivik.services.home.model;

/**
 * 提醒 请求参数
 */
public class HomeNoticeRequest {

	private String rudder_route;
	private String rudder_position;

	/**
	 * specialId takes the role that HomeNewNoticeRequest gives to secondId, and there is no isSet
	 * field here.
	 */
	private String productId = "";
	// 抽秒杀ID；团购ID
	private String specialId = "";
	// 手机标识 终端唯一标示 iOS或Android
	private String deviceId = "";

	public String getRudder_route() {
		return rudder_route;
	}

	public void setRudder_route(String rudder_route) {
		this.rudder_route = rudder_route;
	}

	public String getRudder_position() {
		return rudder_position;
	}

	public void setRudder_position(String rudder_position) {
		this.rudder_position = rudder_position;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getSpecialId() {
		return specialId;
	}

	public void setSpecialId(String specialId) {
		this.specialId = specialId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

}
