/*
 * Request holder for a category id plus the rudder_route and rudder_position strings, all three of
 * which start null.
 */
package com.quavivik.services.goods.model;

public class GoodsgetCateIdRequest {
	/**
	 * Field name is capitalized, so the setter assigns it without this, relying on the parameter
	 * differing only in case.
	 */
	private String CateId;
	
	private String rudder_route;
	
	private String rudder_position;

	public String getCateId() {
		return CateId;
	}

	public void setCateId(String cateId) {
		CateId = cateId;
	}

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

	
	
}
