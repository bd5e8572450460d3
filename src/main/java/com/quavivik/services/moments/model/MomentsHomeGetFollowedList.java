/*
 * Element of the followed list describing one moment: ids, nickname and avatar, three int flags, a
 * like count kept as a String, content, a picture, sharing text and a list of
 * MomentsHomeGetFollowedListTags. Its static filter replaces null with "" in every String property
 * except the two rudder ones. It then handles tags, turning a null list into an empty one or
 * clearing nulls in each tag through filterFor. The int fields need no checks, since they cannot
 * be null and default to 0. MomentsHomeGetFollowedListResponse carries a copy of these checks for
 * its own list.
 */
package com.quavivik.services.moments.model;

import java.util.ArrayList;
import java.util.List;

public class MomentsHomeGetFollowedList {
    private String rudder_route;
    private String rudder_position;
	/**
	 * momentId, memberId, likeNum and createTime are Strings here, while the same-named fields in
	 * MomentsHomeGetHomepageMomments are ints, so values copied between the two types need
	 * converting.
	 */
	private String momentId = "";
	private String memberId = "";
	private String nickname = "";
	private String avatar = "";
	/**
	 * These three flags are plain ints starting at 0, and nothing in this class limits them to 0
	 * or 1.
	 */
	private int isFollowed = 0;
	private int isLiked = 0;
	private int isDeleted = 0;
	private String likeNum = "";
	private String content = "";
	private String mainPic = "";
	private String shareLink = "";
	private String createTime = "";
	private String shareTitle = "";
	private String shareDescription = "";
	/**
	 * setTags can replace this list with null, and filter then puts back an empty list.
	 */
	private List<MomentsHomeGetFollowedListTags> tags = new ArrayList<MomentsHomeGetFollowedListTags>();

    public String getRudder_route() {
        return this.rudder_route;
    }

    public void setRudder_route(String rudder_route) {
        this.rudder_route = rudder_route;
    }

    public String getRudder_position() {
        return this.rudder_position;
    }

    public void setRudder_position(String rudder_position) {
        this.rudder_position = rudder_position;
    }

	public String getMomentId() {
		return this.momentId;
	}

	public void setMomentId(String momentId) {
		this.momentId = momentId;
	}

	public String getMemberId() {
		return this.memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getNickname() {
		return this.nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return this.avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getIsFollowed() {
		return this.isFollowed;
	}

	public void setIsFollowed(int isFollowed) {
		this.isFollowed = isFollowed;
	}

	public int getIsLiked() {
		return this.isLiked;
	}

	public void setIsLiked(int isLiked) {
		this.isLiked = isLiked;
	}

	public int getIsDeleted() {
		return this.isDeleted;
	}

	public void setIsDeleted(int isDeleted) {
		this.isDeleted = isDeleted;
	}

	public String getLikeNum() {
		return this.likeNum;
	}

	public void setLikeNum(String likeNum) {
		this.likeNum = likeNum;
	}

	public String getContent() {
		return this.content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMainPic() {
		return this.mainPic;
	}

	public void setMainPic(String mainPic) {
		this.mainPic = mainPic;
	}

	public String getShareLink() {
		return this.shareLink;
	}

	public void setShareLink(String shareLink) {
		this.shareLink = shareLink;
	}

	public String getCreateTime() {
		return this.createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getShareTitle() {
		return this.shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareDescription() {
		return this.shareDescription;
	}

	public void setShareDescription(String shareDescription) {
		this.shareDescription = shareDescription;
	}

	public List<MomentsHomeGetFollowedListTags> getTags() {
		return this.tags;
	}

	public void setTags(List<MomentsHomeGetFollowedListTags> tags) {
		this.tags = tags;
	}

	/**
	 * Sets X, Y or title to "" only when it is null. For example, a tag with X null, Y "3" and
	 * title null ends with X "", Y "3" and title "".
	 */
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
	 * Works in place and returns nothing, so callers see the changes through the same object, and
	 * fields set after the call are not checked. Tags are visited only when the list is non-null,
	 * and each tag must itself be non-null because its getters are called directly.
	 */
	public static void filter(MomentsHomeGetFollowedList par) {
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

}
