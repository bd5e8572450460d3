package com.quavivik.services.goods.model;

/**
 * Only productId has a default, "". The rudder fields are null until set.
 */
public class GoodsNoticeRequest {

	private String rudder_route;
	
	private String  rudder_position;	
	
	/**
	 * The productId field starts as "" and becomes null only through setProductId(null).
	 */
	private String productId = "";

	/**
	 * The method getRudder_route.
	 * @return the rudder_route
	 */
	
	public String getRudder_route() {
		return rudder_route;
	}
	/**
	 * The method setRudder_route.
	 * @param rudder_route the rudder_route to set
	 */
	
	public void setRudder_route(String rudder_route) {
		this.rudder_route = rudder_route;
	}
	/**
	 * The method getRudder_position.
	 * @return the rudder_position
	 */
	
	public String getRudder_position() {
		return rudder_position;
	}
	/**
	 * The method setRudder_position.
	 * @param rudder_position the rudder_position to set
	 */
	
	public void setRudder_position(String rudder_position) {
		this.rudder_position = rudder_position;
	}
	
	/**
	 * The method getProductId.
	 * @return the productId
	 */
	
	public String getProductId() {
		return productId;
	}

	/**
	 * The method setProductId.
	 * @param productId the productId to set
	 */
	
	public void setProductId(String productId) {
		this.productId = productId;
	}
	
	
	
}
