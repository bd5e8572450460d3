/*
 * Carries the goodsId of one history entry to remove, which starts as an empty string, plus two
 * rudder fields that start as null.
 */
package com.quavivik.services.member.model;

public class MemberHistoryRemoveRequest {
	private String rudder_route;
	private String rudder_position;
	private String goodsId = "";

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

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

}
