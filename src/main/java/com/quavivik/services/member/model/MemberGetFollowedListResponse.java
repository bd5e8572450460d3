/*
 * Response holding the followed list, with the same shape and filter steps as the follow list
 * response but over MemberGetFollowedList entries.
 */
package com.quavivik.services.member.model;

import com.peldanor.core.http.RudderResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝列表响应
 */
public class MemberGetFollowedListResponse extends RudderResponse {

	private List<MemberGetFollowedList> list = new ArrayList<MemberGetFollowedList>();

	/**
	 * @return list
	 */
	public List<MemberGetFollowedList> getList() {
		return list;
	}

	/**
	 * @param list 要设置的 list
	 */
	public void setList(List<MemberGetFollowedList> list) {
		this.list = list;
	}

	/**
	 * Each element must be non-null; null member id, nickname and avatar become "", and other
	 * fields are untouched.
	 */
	private static void filterFor(MemberGetFollowedList member) {
		if (null == member.getMemberId()) {
			member.setMemberId("");
		}
		if (null == member.getNickname()) {
			member.setNickname("");
		}
		if (null == member.getAvatar()) {
			member.setAvatar("");
		}
	}

	/**
	 * 过滤
	 * 
	 * @param member
	 *            要过滤的数据实体
	 */
	public static void filter(MemberGetFollowedListResponse member) {
		// An empty list passes through unchanged; a null one is replaced by a new empty ArrayList.
		if (null == member.getList()) {
			member.setList(new ArrayList<MemberGetFollowedList>());
		} else {
			for (MemberGetFollowedList item : member.getList()) {
				filterFor(item);
			}
		}
	}

}
