/*
 * Holds one recommended member entry: id, nickname, avatar, description, a follow flag and a list
 * of that member's post entries. The static filter replaces null memberId, nickname, avatar and
 * desc with empty strings, and a null post list with an empty ArrayList. When the post list is
 * present, filterFor instead sets each post's null mainPic to an empty string. rudder_route and
 * rudder_position are not touched by filter.
 */
package com.quavivik.services.moments.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈首页数据接口返回的【排行榜】数组信息声明类。
 */
public class MomentsHomeGetRecommendList {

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
	 * 达人ID
	 */
	private String memberId = "";

	/**
	 * Unlike the int memberId on MomentsHomeGetMoments, this id is a string that starts empty.
	 */
	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	/**
	 * 达人昵称
	 */
	private String nickname = "";

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * 达人头像
	 */
	private String avatar = "";

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	/**
	 * 达人介绍
	 */
	private String desc = "";

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * 是否关注（1已关注 0未关注）
	 */
	private int isNoticed = 0;

	public int getIsNoticed() {
		return isNoticed;
	}

	public void setIsNoticed(int isNoticed) {
		this.isNoticed = isNoticed;
	}

	/**
	 * 动态对象数组
	 */
	private List<MomentsHomeGetRecommendListMoments> moments = new ArrayList<MomentsHomeGetRecommendListMoments>();
	
	/**
	 * Returns the field itself, not a copy.
	 */
	public List<MomentsHomeGetRecommendListMoments> getMoments() {
		return moments;
	}

	public void setMoments(List<MomentsHomeGetRecommendListMoments> moments) {
		this.moments = moments;
	}

	/**
	 * Only mainPic is checked, matching MomentsHomeGetRecommendListMoments.filter; momentId is an
	 * int and needs no check. A null element throws NullPointerException.
	 */
	private static void filterFor(MomentsHomeGetRecommendListMoments moments) {

		if (moments.getMainPic() == null) {
			moments.setMainPic("");
		}

	}
			
	/**
	 * Mutates in place; a null argument throws NullPointerException. Example: desc null and
	 * moments null become desc "" and an empty list.
	 */
	public static void filter(MomentsHomeGetRecommendList moments) {

		if (moments.getMemberId() == null) {
			moments.setMemberId("");
		}
		
		if (moments.getNickname() == null) {
			moments.setNickname("");
		}
		
		if (moments.getAvatar() == null) {
			moments.setAvatar("");
		}
		
		if (moments.getDesc() == null) {
			moments.setDesc("");
		}
		
		if (moments.getMoments() == null) {
			moments.setMoments(new ArrayList<>());
		}else {
			
			for (MomentsHomeGetRecommendListMoments item : moments.getMoments()) {
				
				filterFor(item);

			}
			
		}
	}

}
