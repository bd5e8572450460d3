/*
 * Carries the order id, src and chn strings for a prepay id request, plus the two rudder routing
 * strings.
 */
package com.quavivik.services.shopping.model;

public class ShoppingGetPrePayIdRequest {
	private String orderId = "";
	/**
	 * src defaults to "102" when not set, while orderId and chn default to "" and the rudder
	 * fields stay null.
	 */
	private String src = "102";
	private String chn = "";
	

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public String getChn() {
		return chn;
	}
	

	public void setChn(String chn) {
		this.chn = chn;
	}
	
	  private String rudder_route;
	  private String rudder_position;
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
