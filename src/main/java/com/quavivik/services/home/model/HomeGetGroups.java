/*
 * Holds one group entry with an id, name, image, limit, join count, an isJoined int, end time and
 * current time, plus two rudder_* strings. A static filter turns null display strings into empty
 * strings.
 */
package com.quavivik.services.home.model;

public class HomeGetGroups {
	private String rudder_route;
	private String rudder_position;
	private int groupId = 0;
	private String name = "";
	private String mainImage = "";
	/**
	 * limit and joinNum are strings, not numbers, so these values arrive as text and must be
	 * parsed for arithmetic.
	 */
	private String limit = "";
	/**
	 * endTime, isJoined and curTime are ints defaulting to 0; filter does not touch them because
	 * ints cannot be null.
	 */
	private int endTime = 0;
	private String joinNum = "";
	private int isJoined = 0;
	private int curTime = 0;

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

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMainImage() {
		return mainImage;
	}

	public void setMainImage(String mainImage) {
		this.mainImage = mainImage;
	}

	public String getLimit() {
		return limit;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}

	public int getEndTime() {
		return endTime;
	}

	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}

	public String getJoinNum() {
		return joinNum;
	}

	public void setJoinNum(String joinNum) {
		this.joinNum = joinNum;
	}

	public int getIsJoined() {
		return isJoined;
	}

	public void setIsJoined(int isJoined) {
		this.isJoined = isJoined;
	}

	public int getCurTime() {
		return curTime;
	}

	public void setCurTime(int curTime) {
		this.curTime = curTime;
	}

	/**
	 * Fixes only name, mainImage, limit and joinNum; the rudder_* strings stay as they are, and a
	 * null item throws on the first getter.
	 */
	public static void filter(HomeGetGroups item) {
		if (item.getName() == null) {
			item.setName("");
		}
		if (item.getMainImage() == null) {
			item.setMainImage("");
		}
		if (item.getLimit() == null) {
			item.setLimit("");
		}
		if (item.getJoinNum() == null) {
			item.setJoinNum("");
		}
	}

}
