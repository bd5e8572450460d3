/*
 * Wraps a list of MemberMessageGetMomentList entries in a RudderResponse and supplies a static
 * filter for them. filter makes sure the list exists, then hands each entry to filterFor.
 * filterFor turns a null result from any of nine getters into an empty string through the matching
 * setter.
 */
package com.quavivik.services.member.model;

import com.peldanor.core.http.RudderResponse;

import java.util.ArrayList;
import java.util.List;

public class MemberMessageGetMomentListResponse extends RudderResponse {
	private List<MemberMessageGetMomentList> list = new ArrayList<MemberMessageGetMomentList>();

	public List<MemberMessageGetMomentList> getList() {
		return list;
	}

	public void setList(List<MemberMessageGetMomentList> list) {
		this.list = list;
	}
	/**
	 * The checks are independent, so an entry with only avatar and img null comes out with those
	 * two set to "" and the other seven untouched.
	 */
	private static  void filterFor(MemberMessageGetMomentList member){
		if (member.getCommentId() == null) {
			member.setCommentId("");
		}
		if (member.getMemberId() == null) {
			member.setMemberId("");
		}
		if (member.getNickname() == null) {
			member.setNickname("");
		}
		if (member.getAvatar() == null) {
			member.setAvatar("");
		}
		if (member.getContent() == null) {
			member.setContent("");
		}
		if (member.getImg() == null) {
			member.setImg("");
		}
		if (member.getCreateTime() == null) {
			member.setCreateTime("");
		}
		if (member.getMomentId() == null) {
			member.setMomentId("");
		}
		if (member.getLikeId() == null) {
			member.setLikeId("");
		}
	}	//数据解析，赋初值

	public static  void filter(MemberMessageGetMomentListResponse member){
		if (member.getList() == null) {
			member.setList(new ArrayList<MemberMessageGetMomentList>());
		}else{
			for (MemberMessageGetMomentList item : member.getList()) {
				MemberMessageGetMomentListResponse.filterFor(item);
			}
		}
	}	//数据解析，赋初值

}
