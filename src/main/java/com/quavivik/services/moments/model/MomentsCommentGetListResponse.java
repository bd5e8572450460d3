/*
 * Response holding a list of MomentsCommentGetList items. Its static filter replaces nulls with
 * empty values in place: a null list becomes an empty ArrayList, and otherwise each item goes
 * through filterFor, which sets commentId, memberId, nickname, avatar, content, createTime and
 * toNickname to "" when they are null.
 */
package com.quavivik.services.moments.model;

import com.peldanor.core.http.RudderResponse;

import java.util.ArrayList;
import java.util.List;

public class MomentsCommentGetListResponse extends RudderResponse {
	/**
	 * Starts as an empty list, but setList can store null, which filter later replaces.
	 */
	private List<MomentsCommentGetList> list = new ArrayList<MomentsCommentGetList>();

	public List<MomentsCommentGetList> getList() {
		return this.list;
	}

	public void setList(List<MomentsCommentGetList> list) {
		this.list = list;
	}

	private static void filterFor(MomentsCommentGetList par) {
		if (par.getCommentId() == null) {
			par.setCommentId("");
		} 
		if (par.getMemberId() == null) {
			par.setMemberId("");
		} 
		if (par.getNickname() == null) {
			par.setNickname("");
		} 
		if (par.getAvatar() == null) {
			par.setAvatar("");
		} 
		if (par.getContent() == null) {
			par.setContent("");
		} 
		if (par.getCreateTime() == null) {
			par.setCreateTime("");
		} 
		if (par.getToNickname() == null) {
			par.setToNickname("");
		} 
	} 

	public static void filter(MomentsCommentGetListResponse par) {
		if (par.getList() == null) {
			par.setList(new ArrayList<MomentsCommentGetList>());
		} else {
			for (MomentsCommentGetList item : par.getList()) {
				filterFor(item);
			}
		}
	}
}
