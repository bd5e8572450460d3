/*
 * Holds the query for one goods detail as text fields with plain accessors and no checks of its
 * own.
 */
package com.quavivik.services.goods.model;

/**
 * Request for goods/get: the product to show, with the way it was reached (type, isFastBuy,
 * relativeId) and the device asking.
 */
public class GoodsGetRequest {
	/**
	 * As in the other request models, the rudder pair starts null while the rest start as "".
	 */
	private String rudder_route;
	private String rudder_position;
	/**
	 * productId is text here although GoodsGetSpecsSpecValues keeps a product id as an int, so a
	 * value taken from a spec must be converted before it is set.
	 */
	private String productId = "";
	private String relativeId = "";
	private String isFastBuy = "";
	private String type = "";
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

	public String getRelativeId() {
		return relativeId;
	}

	public void setRelativeId(String relativeId) {
		this.relativeId = relativeId;
	}

	public String getIsFastBuy() {
		return isFastBuy;
	}

	public void setIsFastBuy(String isFastBuy) {
		this.isFastBuy = isFastBuy;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
}
