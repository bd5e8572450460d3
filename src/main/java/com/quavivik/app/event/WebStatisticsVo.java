/*
 * Mutable holder of six string values: app type, market, device id, activity id, device info and
 * version, each with a getter and setter.
 */
package com.quavivik.app.event;

public class WebStatisticsVo {
	
	/**
	 * All six start as empty strings, so the getters return non-null unless a setter stores null.
	 */
	private String rudder_appType = "";
	private String rudder_market = "";
	private String rudder_deviceId = "";
	private String rudder_activityId = "";
	private String rudder_deviceInfo = "";
	private String rudder_version = "";
	
	public String getRudder_version() {
		return rudder_version;
	}
	public void setRudder_version(String rudder_version) {
		this.rudder_version = rudder_version;
	}
	/**
	 * These accessors keep the lowercase first letter of the field name, while the version pair
	 * above capitalizes it; callers must use these exact spellings.
	 */
	public String getrudder_appType() {
		return rudder_appType;
	}
	public void setrudder_appType(String rudder_appType) {
		this.rudder_appType = rudder_appType;
	}
	public String getrudder_market() {
		return rudder_market;
	}
	public void setrudder_market(String rudder_market) {
		this.rudder_market = rudder_market;
	}
	public String getrudder_deviceId() {
		return rudder_deviceId;
	}
	public void setrudder_deviceId(String rudder_deviceId) {
		this.rudder_deviceId = rudder_deviceId;
	}
	public String getrudder_activityId() {
		return rudder_activityId;
	}
	public void setrudder_activityId(String rudder_activityId) {
		this.rudder_activityId = rudder_activityId;
	}
	public String getrudder_deviceInfo() {
		return rudder_deviceInfo;
	}
	public void setrudder_deviceInfo(String rudder_deviceInfo) {
		this.rudder_deviceInfo = rudder_deviceInfo;
	}
	
}
