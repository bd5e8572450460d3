/*
 * Holds one post inside a recommended member entry: an int moment id, a main picture address, and
 * the rudder_route and rudder_position strings. Its static filter only replaces a null mainPic
 * with an empty string. The list classes apply the same step through their own filterFor.
 */
package com.quavivik.services.moments.model;

/**
 * 朋友圈首页数据接口返回的【动态对象数组】数组信息声明类。
 */
public class MomentsHomeGetRecommendListMoments {
	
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
	private int momentId = 0;

	public int getMomentId() {
		return momentId;
	}

	public void setMomentId(int momentId) {
		this.momentId = momentId;
	}

	/**
	 * 主图地址
	 */
	private String mainPic = "";

	public String getMainPic() {
		return mainPic;
	}

	public void setMainPic(String mainPic) {
		this.mainPic = mainPic;
	}

	/**
	 * Changes the object in place; rudder_route and rudder_position may remain null afterwards.
	 */
	public static void filter(MomentsHomeGetRecommendListMoments moments) {

		if (moments.getMainPic() == null) {
			moments.setMainPic("");
		}
	}

}
