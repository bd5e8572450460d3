package com.quavivik.services.member.model;

/**
 * 获取地址请求
 */

public class MemberAddressGetRequest {
	/**
	 * The rudder fields start as null, while consigneeId starts as an empty string.
	 */
	private String rudder_route;
	private String rudder_position;
	/**
	 * 收货地址ID
	 */
	private String consigneeId = "";

	/**
	 * @return rudder_route
	 */
	public String getRudder_route() {
		return rudder_route;
	}

	/**
	 * @param rudder_route 要设置的 rudder_route
	 */
	public void setRudder_route(String rudder_route) {
		this.rudder_route = rudder_route;
	}

	/**
	 * @return rudder_position
	 */
	public String getRudder_position() {
		return rudder_position;
	}

	/**
	 * @param rudder_position 要设置的 rudder_position
	 */
	public void setRudder_position(String rudder_position) {
		this.rudder_position = rudder_position;
	}

	/**
	 * @return consigneeId
	 */
	public String getConsigneeId() {
		return consigneeId;
	}

	/**
	 * @param consigneeId 要设置的 consigneeId
	 */
	public void setConsigneeId(String consigneeId) {
		this.consigneeId = consigneeId;
	}
}
