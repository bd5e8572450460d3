/*
 * Holds one post entry of the home feed data: publisher, text, picture, like and share fields,
 * plus a list of tag entries. Callers fill it through setters and then call the static filter.
 * filter replaces each null among avatar, nickname, content, mainPic and the three share strings
 * with an empty string. It also replaces a null tag list with an empty ArrayList, or else passes
 * each tag through filterFor. rudder_route and rudder_position have no initializer and filter
 * leaves them alone, so they can still be null afterwards.
 */
package com.quavivik.services.moments.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈首页数据接口返回的【动态】数组信息声明类。
 */
public class MomentsHomeGetMoments {

	/**
	 * 路由地址
	 */
	private String rudder_route;
	
	/**
	 * Returns null unless a setter ran, since the field starts unset and filter does not touch it.
	 */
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
	
	/**
	 * Like rudder_route, this can stay null even after filter.
	 */
	public String getRudder_position() {
		return rudder_position;
	}

	public void setRudder_position(String rudder_position) {
		this.rudder_position = rudder_position;
	}
	
	/**
	 * 动态ID
	 */
	private int momentsId = 0;

	public int getMomentsId() {
		return momentsId;
	}

	public void setMomentsId(int momentsId) {
		this.momentsId = momentsId;
	}

	/**
	 * 发布者ID
	 */
	private int memberId = 0;

	public int getMemberId() {
		return memberId;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	/**
	 * 发布者头像地址
	 */
	private String avatar = "";

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	/**
	 * 发布者昵称
	 */
	private String nickname = "";

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * 发布时间
	 */
	private int createTime = 0;

	/**
	 * An int, so it can never be null and filter skips it.
	 */
	public int getCreateTime() {
		return createTime;
	}

	public void setCreateTime(int createTime) {
		this.createTime = createTime;
	}

	/**
	 * 正文内容
	 */
	private String content = "";

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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
	 * 是否强推（0不强推 1强推）
	 */
	private int isNoticed = 0;

	/**
	 * Any int is accepted here; nothing in this class limits it to the 0 and 1 values named on the
	 * field.
	 */
	public int getIsNoticed() {
		return isNoticed;
	}

	public void setIsNoticed(int isNoticed) {
		this.isNoticed = isNoticed;
	}

	/**
	 * 是否已删除（0正常 1已删除）
	 */
	private int isDeleted = 0;

	public int getIsDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(int isDeleted) {
		this.isDeleted = isDeleted;
	}

	/**
	 * 是否已赞（1:已赞；0:未赞）
	 */
	private int isLiked = 0;

	public int getIsLiked() {
		return isLiked;
	}

	public void setIsLiked(int isLiked) {
		this.isLiked = isLiked;
	}

	/**
	 * 赞数
	 */
	private int likeNum = 0;

	public int getLikeNum() {
		return likeNum;
	}

	public void setLikeNum(int likeNum) {
		this.likeNum = likeNum;
	}

	/**
	 * 分享地址
	 */
	private String shareLink = "";

	public String getShareLink() {
		return shareLink;
	}

	public void setShareLink(String shareLink) {
		this.shareLink = shareLink;
	}

	/**
	 * 分享标题
	 */
	private String shareTitle = "";

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	/**
	 * 分享描述
	 */
	private String shareDescription = "";

	public String getShareDescription() {
		return shareDescription;
	}

	public void setShareDescription(String shareDescription) {
		this.shareDescription = shareDescription;
	}

	/**
	 * 标签数组
	 */
	private List<MomentsHomeGetMomentsTags> tags = new ArrayList<MomentsHomeGetMomentsTags>();
	
	/**
	 * Returns the field itself, so changes made through the returned list alter this object's
	 * tags.
	 */
	public List<MomentsHomeGetMomentsTags> getTags() {
		return tags;
	}

	/**
	 * Accepts null; filter later swaps a null list for an empty ArrayList.
	 */
	public void setTags(List<MomentsHomeGetMomentsTags> tags) {
		this.tags = tags;
	}

	/**
	 * Works on one tag in place, setting a null x, y or title to an empty string; a null tag
	 * element throws NullPointerException at getX.
	 */
	private static void filterFor(MomentsHomeGetMomentsTags moments) {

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
	 * Changes the given object in place and returns nothing; a null argument throws
	 * NullPointerException at the first getter. Example: a post with content null and tags null
	 * ends with content "" and an empty tag list, while its int fields keep their values.
	 */
	public static void filter(MomentsHomeGetMoments moments) {

		if (moments.getAvatar() == null) {
			moments.setAvatar("");
		}
		
		if (moments.getNickname() == null) {
			moments.setNickname("");
		}
		
		if (moments.getContent() == null) {
			moments.setContent("");
		}
		
		if (moments.getMainPic() == null) {
			moments.setMainPic("");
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
		
		// A null list is replaced instead of iterated; an empty list makes the loop do nothing.
		if (moments.getTags() == null) {
			moments.setTags(new ArrayList<>());
		}else {
			
			for (MomentsHomeGetMomentsTags item : moments.getTags()) {
				
				filterFor(item);

			}
			
		}
	}

}
