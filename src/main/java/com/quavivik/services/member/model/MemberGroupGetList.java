/*
 * Holds one group entry from a member's group list as plain string fields. Its static filter
 * replaces any null among the five data fields with an empty string, so callers can read them
 * without null checks. The two rudder fields start as null, and filter leaves them as they are.
 */
package com.quavivik.services.member.model;

public class MemberGroupGetList {
	private String rudder_route;
	private String rudder_position;
	/**
	 * The data fields start as empty strings, so a freshly built object passes through filter
	 * unchanged. filter only has work to do when a null is written in later, as through a setter.
	 */
	private String groupId = "";
	private String name = "";
	private String mainImage = "";
	private String endTime = "";
	private String joinNum = "";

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
	/**
	 * The member must be non-null. Each field is checked on its own, so an entry with only name
	 * null comes out with name "" and the other four unchanged.
	 */
	public static  void filter(MemberGroupGetList member){
		if (member.getGroupId() == null) {
			member.setGroupId("");
		}
		if (member.getName() == null) {
			member.setName("");
		}
		if (member.getMainImage() == null) {
			member.setMainImage("");
		}
		if (member.getEndTime() == null) {
			member.setEndTime("");
		}
		if (member.getJoinNum() == null) {
			member.setJoinNum("");
		}
	}	//数据解析，赋初值
}
