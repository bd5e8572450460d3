/*
 * Price lookup request carrying rudder routing values, a product id and a second id. The two ids
 * start as empty strings, and the routing values start null.
 */
package com.quavivik.services.goods.model;

public class GoodsGetPriceRequest {
	private String rudder_route;
	private String rudder_position;
	/**
	 * Both ids default to "", so an unset id is sent as empty rather than null.
	 */
	private String productId = "";
	private String secondId = "";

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

	public String getSecondId() {
		return secondId;
	}

	public void setSecondId(String secondId) {
		this.secondId = secondId;
	}
}
