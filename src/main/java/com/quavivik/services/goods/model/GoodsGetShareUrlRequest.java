package com.quavivik.services.goods.model;

/**
 * Only prodctId has a default. Both rudder fields stay null until set.
 */
public class GoodsGetShareUrlRequest {

	private String rudder_route;
	
	private String  rudder_position;	
	
	/**
	 * The field keeps the name prodctId as spelled. It starts as "" but holds null if
	 * setProdctId(null) is called.
	 */
	private String prodctId = "";
	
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
	public String getProdctId() {
		return prodctId;
	}
	public void setProdctId(String prodctId) {
		this.prodctId = prodctId;
	}
	
	
}
