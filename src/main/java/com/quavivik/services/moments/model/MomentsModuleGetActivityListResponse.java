/*
 * Carries the list of activity entries in a RudderResponse subclass. The static filter replaces a
 * null list with an empty ArrayList, or else runs each activity through filterFor. That overload
 * fixes null strings and a null member list, and sends each member to the avatar overload. These
 * overloads repeat MomentsModuleGetActivityList.filter, so a rule change needs editing in both
 * places.
 */
package com.quavivik.services.moments.model;

import com.peldanor.core.http.RudderResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 参加活动的会员列表返回值声明类。
 */
public class MomentsModuleGetActivityListResponse extends RudderResponse{

	/**
	 * 活动会员数组
	 */
	private List<MomentsModuleGetActivityList> list = new ArrayList<MomentsModuleGetActivityList>();

	public List<MomentsModuleGetActivityList> getList() {
		return list;
	}

	public void setList(List<MomentsModuleGetActivityList> list) {
		this.list = list;
	}

	/**
	 * Chosen by argument type; only the member's avatar is checked.
	 */
	private static void filterFor(MomentsModuleGetActivityListJoinMembers moments) {

		if (moments.getAvatar() == null) {
			moments.setAvatar("");
		}
	}
			
	/**
	 * Same steps as MomentsModuleGetActivityList.filter: four string fields, then the member list.
	 */
	private static void filterFor(MomentsModuleGetActivityList moments) {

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
		
		if (moments.getJoinMembers() == null) {
			moments.setJoinMembers(new ArrayList<>());
		}else {
			
			for (MomentsModuleGetActivityListJoinMembers item : moments.getJoinMembers()) {
				
				filterFor(item);

			}
			
		}
	}

	/**
	 * Mutates in place; a null argument throws NullPointerException at getList, and so does a null
	 * item inside the list.
	 */
	public static void filter(MomentsModuleGetActivityListResponse moments) {

		if (moments.getList() == null) {
			moments.setList(new ArrayList<>());
		}else {
			
			for (MomentsModuleGetActivityList item : moments.getList()) {
				
				filterFor(item);

			}
			
		}
	}

}
