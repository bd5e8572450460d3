/*
 * Response holding a list of MomentsHomeGetFollowedList and normalizing it at three levels. filter
 * handles the list, the filterFor for a list element handles its String fields and tags, and the
 * filterFor for a tag handles X, Y and title. Java picks between the two private overloads by
 * argument type. They copy the checks in MomentsHomeGetFollowedList, so edits to one set need
 * repeating in the other.
 */
package com.quavivik.services.moments.model;

import com.peldanor.core.http.RudderResponse;

import java.util.ArrayList;
import java.util.List;

public class MomentsHomeGetFollowedListResponse extends RudderResponse {
	private List<MomentsHomeGetFollowedList> list = new ArrayList<MomentsHomeGetFollowedList>();

	public List<MomentsHomeGetFollowedList> getList() {
		return this.list;
	}

	public void setList(List<MomentsHomeGetFollowedList> list) {
		this.list = list;
	}

	private static void filterFor(MomentsHomeGetFollowedListTags par) {
		if (par.getX() == null) {
			par.setX("");
		} 
		if (par.getY() == null) {
			par.setY("");
		} 
		if (par.getTitle() == null) {
			par.setTitle("");
		} 
	} 

	/**
	 * The int flags isFollowed, isLiked and isDeleted are not checked, since an int cannot be
	 * null.
	 */
	private static void filterFor(MomentsHomeGetFollowedList par) {
		if (par.getMomentId() == null) {
			par.setMomentId("");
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
		if (par.getLikeNum() == null) {
			par.setLikeNum("");
		} 
		if (par.getContent() == null) {
			par.setContent("");
		} 
		if (par.getMainPic() == null) {
			par.setMainPic("");
		} 
		if (par.getShareLink() == null) {
			par.setShareLink("");
		} 
		if (par.getCreateTime() == null) {
			par.setCreateTime("");
		} 
		if (par.getShareTitle() == null) {
			par.setShareTitle("");
		} 
		if (par.getShareDescription() == null) {
			par.setShareDescription("");
		} 
		if (par.getTags() == null) {
			par.setTags(new ArrayList<MomentsHomeGetFollowedListTags>());
		} else {
			for (MomentsHomeGetFollowedListTags item : par.getTags()) {
				filterFor(item);
			}
		}
	} 

	public static void filter(MomentsHomeGetFollowedListResponse par) {
		// A null list becomes empty, while an empty non-null list passes through the loop
		// unchanged.
		if (par.getList() == null) {
			par.setList(new ArrayList<MomentsHomeGetFollowedList>());
		} else {
			for (MomentsHomeGetFollowedList item : par.getList()) {
				filterFor(item);
			}
		}
	}
}
