package com.quavivik.services.activities.model;

/**
 * productId, secondId and deviceId start as "", so unset ones hold empty strings, not null.
 */
public class ActivitiesSeckillNoticeRequest {

/**
 * Unlike the other fields these have no initializer and stay null until set.
 */
private String rudder_position;



private String rudder_route;
		
	/**
	 * rudder_route
	 */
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

	
	
	/**
	 * 商品ID
	 */	
	private String productId = "";	
	
	/**
	 * 商品ID
	 * 
	 * @return the productId
	 */
	public String getProductId() {
		return productId;
	}

	/**
	 * 商品ID
	 * 
	 * @param productId
	 *            the productId to set
	 */
	public void setProductId(String productId) {
		this.productId = productId;
	}
	
	
	
	
	/**
	 * 活动场次ID
	 */	
	private String secondId = "";	
	
	/**
	 * 活动场次ID
	 * 
	 * @return the secondId
	 */
	public String getSecondId() {
		return secondId;
	}

	/**
	 * 活动场次ID
	 * 
	 * @param secondId
	 *            the secondId to set
	 */
	public void setSecondId(String secondId) {
		this.secondId = secondId;
	}
	
	
	
	
	/**
	 * 设备id
	 */	
	private String deviceId = "";	
	
	/**
	 * 设备id
	 * 
	 * @return the deviceId
	 */
	public String getDeviceId() {
		return deviceId;
	}

	/**
	 * 设备id
	 * 
	 * @param deviceId
	 *            the deviceId to set
	 */
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
}
