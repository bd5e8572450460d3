/*
 * Models one entry of the group list, built by Gson inside GroupServiceImpl.getList. The string
 * fields start as empty strings, and filter puts empty strings back into any that became null, so
 * readers can skip null checks. isJoined is a primitive int that defaults to 0.
 */
package com.quavivik.services.group.model;

public class GroupGetList {
	/**
	 * The rudder fields have no default and filter leaves them alone, so they may stay null.
	 */
	private String rudder_position;
	private String rudder_route;

	private String groupId = "";
	private String name = "";
	private String mainImage = "";
	private String endTime = "";
	/**
	 * joinNum is held as a string, not a number, so it is not checked or converted.
	 */
	private String joinNum = "";
	private int isJoined = 0;
	private String curTime = "";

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

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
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

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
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

	public String getCurTime() {
		return curTime;
	}

	public void setCurTime(String curTime) {
		this.curTime = curTime;
	}

	/**
	 * Only the six string fields other than the rudder pair are normalized. group must be
	 * non-null, since it is dereferenced at once. The list path uses
	 * GroupGetListResponse.filterFor, which makes the same checks.
	 */
	public static void filter(GroupGetList group) {
		if (group.getGroupId() == null) {
			group.setGroupId("");
		}
		if (group.getName() == null) {
			group.setName("");
		}
		if (group.getMainImage() == null) {
			group.setMainImage("");
		}
		if (group.getEndTime() == null) {
			group.setEndTime("");
		}
		if (group.getJoinNum() == null) {
			group.setJoinNum("");
		}
		if (group.getCurTime() == null) {
			group.setCurTime("");
		}

	}

}
