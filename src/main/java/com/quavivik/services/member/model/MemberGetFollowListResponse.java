/*
 * Response holding the follow list. filter swaps a null list for an empty ArrayList, or else walks
 * it and sets each entry's null member id, nickname or avatar to "".
 */
package com.quavivik.services.member.model;

import com.peldanor.core.http.RudderResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注列表响应
 */
public class MemberGetFollowListResponse extends RudderResponse {

	private List<MemberGetFollowList> list = new ArrayList<MemberGetFollowList>();

	/**
	 * @return list
	 */
	public List<MemberGetFollowList> getList() {
		return list;
	}

	/**
	 * @param list 要设置的 list
	 */
	public void setList(List<MemberGetFollowList> list) {
		this.list = list;
	}

	/**
	 * Each element must be non-null; only these three fields are checked, and any others keep
	 * their values.
	 */
	private static void filterFor(MemberGetFollowList member) {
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
	public static void filter(MemberGetFollowListResponse member) {
		if (null == member.getList()) {
			member.setList(new ArrayList<MemberGetFollowList>());
		} else {
			for (MemberGetFollowList item : member.getList()) {
				filterFor(item);
			}
		}
	}

}
