/*
 * Holds one activity entry in the member list of those taking part: a string id, title, main
 * picture, description and a list of joining members. The static filter replaces null id, title,
 * mainPic and desc with empty strings. It replaces a null joinMembers list with an empty
 * ArrayList, or else sets each member's null avatar to an empty string through filterFor.
 * rudder_route and rudder_position are not touched by filter.
 */
package com.quavivik.services.moments.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 参加活动的会员列表接口返回的【活动】数组信息声明类。
 */
public class MomentsModuleGetActivityList {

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
	 * 活动ID
	 */
	private String activityId = "";

	/**
	 * Kept as a string that starts empty, unlike the int ids in the home feed post class.
	 */
	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	/**
	 * 活动标题
	 */
	private String title = "";

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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
	 * 描述
	 */
	private String desc = "";

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * 参加此活动的会员数组
	 */
	private List<MomentsModuleGetActivityListJoinMembers> joinMembers = new ArrayList<MomentsModuleGetActivityListJoinMembers>();
	
	/**
	 * Returns the field itself, so changes made through it alter this entry's members.
	 */
	public List<MomentsModuleGetActivityListJoinMembers> getJoinMembers() {
		return joinMembers;
	}

	public void setJoinMembers(List<MomentsModuleGetActivityListJoinMembers> joinMembers) {
		this.joinMembers = joinMembers;
	}

	/**
	 * Only a member's avatar is checked; a null member element throws NullPointerException at
	 * getAvatar.
	 */
	private static void filterFor(MomentsModuleGetActivityListJoinMembers moments) {

		if (moments.getAvatar() == null) {
			moments.setAvatar("");
		}
	}
			
	/**
	 * Mutates in place; a null argument throws NullPointerException. Example: title null and
	 * joinMembers holding one member whose avatar is null end with title "" and that avatar "".
	 */
	public static void filter(MomentsModuleGetActivityList moments) {

		if (moments.getActivityId() == null) {
			moments.setActivityId("");
		}
		
		if (moments.getTitle() == null) {
			moments.setTitle("");
		}
		
		if (moments.getMainPic() == null) {
			moments.setMainPic("");
		}
		
		if (moments.getDesc() == null) {
			moments.setDesc("");
		}
		
		// A null list is replaced instead of iterated; an empty list makes the loop do nothing.
		if (moments.getJoinMembers() == null) {
			moments.setJoinMembers(new ArrayList<>());
		}else {
			
			for (MomentsModuleGetActivityListJoinMembers item : moments.getJoinMembers()) {
				
				filterFor(item);

			}
			
		}
	}

}
