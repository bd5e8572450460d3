/*
 * Carries a list of posts in a RudderResponse subclass. The static filter replaces a null list
 * with an empty ArrayList, or else passes each post to filterFor. filterFor sets each null string
 * field of the post to "" and fills a null tag list, then gives each tag empty x, y and title in
 * place of null. momentId, createTime and likeNum are strings here and get set to "" as well,
 * unlike the int fields of MomentsHomeGetMoments.
 */
package com.quavivik.services.moments.model;

import com.peldanor.core.http.RudderResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取达人列表返回值声明类。
 */
public class MomentsMomentsGetListResponse extends RudderResponse{

	/**
	 * 动态
	 */
	private List<MomentsMomentsGetList> list = new ArrayList<MomentsMomentsGetList>();

	public List<MomentsMomentsGetList> getList() {
		return list;
	}

	public void setList(List<MomentsMomentsGetList> list) {
		this.list = list;
	}

	/**
	 * Works on one tag in place; a null tag element throws NullPointerException at getX.
	 */
	private static void filterFor(MomentsMomentsGetListTags moments) {

		if (moments.getX() == null) {
			moments.setX("");
		}
		
		if (moments.getY() == null) {
			moments.setY("");
		}
		
		if (moments.getTitle() == null) {
			moments.setTitle("");
		}
	}
			
	/**
	 * Checks eleven string fields one by one, each independently, before handling tags; for
	 * example, a null likeNum becomes "" rather than a number.
	 */
	private static void filterFor(MomentsMomentsGetList moments) {

		if (moments.getMomentId() == null) {
			moments.setMomentId("");
		}
		
		if (moments.getMemberId() == null) {
			moments.setMemberId("");
		}
		
		if (moments.getNickname() == null) {
			moments.setNickname("");
		}
		
		if (moments.getAvatar() == null) {
			moments.setAvatar("");
		}
		
		if (moments.getCreateTime() == null) {
			moments.setCreateTime("");
		}
		
		if (moments.getMainPic() == null) {
			moments.setMainPic("");
		}
		
		if (moments.getContent() == null) {
			moments.setContent("");
		}
		
		if (moments.getLikeNum() == null) {
			moments.setLikeNum("");
		}
		
		if (moments.getShareLink() == null) {
			moments.setShareLink("");
		}
		
		if (moments.getShareTitle() == null) {
			moments.setShareTitle("");
		}
		
		if (moments.getShareDescription() == null) {
			moments.setShareDescription("");
		}
		
		// A null tag list is replaced; otherwise each tag goes to the overload above.
		if (moments.getTags() == null) {
			moments.setTags(new ArrayList<>());
		}else {
			
			for (MomentsMomentsGetListTags item : moments.getTags()) {
				
				filterFor(item);

			}
			
		}
	}

	/**
	 * Mutates in place; a null argument or a null list item throws NullPointerException.
	 */
	public static void filter(MomentsMomentsGetListResponse moments) {

		if (moments.getList() == null) {
			moments.setList(new ArrayList<>());
		}else {
			
			for (MomentsMomentsGetList item : moments.getList()) {
				
				filterFor(item);

			}
			
		}
	}

}
