package com.quavivik.services.goods.model;

/**
 * The class name is spelled Requset and is used as is.
 */
public class GoodsGetSimilarRequset {
	
	/**
	 * The similarId field starts as "" and becomes null only if the setter is given null. The
	 * rudder fields start as null.
	 */
	private String similarId = "";

	private String rudder_route;
	
	private String  rudder_position;	
		
	/**
	 * The method getSimilarId.
	 * @return the similarId
	 */
	
	public String getSimilarId() {
		return similarId;
	}
	
	/**
	 * The method setSimilarId.
	 * @param similarId the similarId to set
	 */
	
	public void setSimilarId(String similarId) {
		this.similarId = similarId;
	}
	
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
	

}
