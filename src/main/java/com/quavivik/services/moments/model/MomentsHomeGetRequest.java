/*
 * Holds the request parameters for the home feed data call: rudder_route, rudder_position and a
 * page number kept as a string. page starts as an empty string, while the two rudder fields start
 * as null.
 */
package com.quavivik.services.moments.model;

/**
 * 朋友圈首页数据接口请求参数声明类。
 */
public class MomentsHomeGetRequest {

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
	 * 页码
	 */
	private String page = "";

	/**
	 * Returned as stored; no parsing or range check of the page happens here.
	 */
	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

}
