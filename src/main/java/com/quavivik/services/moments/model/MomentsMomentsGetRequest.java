/*
 * Holds the request parameters for fetching one post's details: rudder_route, rudder_position and
 * the post id as a string. There is no filter, so the two rudder fields start as null while
 * momentId starts as an empty string.
 */
package com.quavivik.services.moments.model;

/**
 * 获取达人动态详情请求参数声明类。
 */
public class MomentsMomentsGetRequest {

	/**
	 * 路由地址
	 */
	private String rudder_route;
	
	public String getRudder_route() {
		return rudder_route;
	}

	public void setRudder_route(String rudder_route) {
		this.rudder_route = rudder_route;
	}

	/**
	 * 位置标记
	 */
	private String rudder_position;
	
	public String getRudder_position() {
		return rudder_position;
	}

	public void setRudder_position(String rudder_position) {
		this.rudder_position = rudder_position;
	}
	
	/**
	 * 动态ID
	 */
	private String momentId = "";

	/**
	 * Returned as stored; no check that the id is present or numeric happens here.
	 */
	public String getMomentId() {
		return momentId;
	}

	public void setMomentId(String momentId) {
		this.momentId = momentId;
	}

}
