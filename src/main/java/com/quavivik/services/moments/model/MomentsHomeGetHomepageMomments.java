/*
 * Element of the homepage moment list. It is like the followed-list element, but momentId,
 * memberId, likeNum and createTime are ints, and its tags are of type
 * MomentsHomeGetHomepageMommentsTags. Its filter replaces null with "" for nickname, avatar,
 * content, mainPic, shareLink, shareTitle and shareDescription. It then makes a null tags list
 * empty, or clears nulls in each tag through filterFor. The int fields are skipped because they
 * default to 0 and cannot be null, and the rudder fields are also skipped, so they may stay null.
 * MomentsHomeGetHomepageResponse repeats these checks for its momments list.
 */
package com.quavivik.services.moments.model;

import java.util.ArrayList;
import java.util.List;

public class MomentsHomeGetHomepageMomments {
    private String rudder_route;
    private String rudder_position;
	/**
	 * The ids start at 0, so by value alone an unset id cannot be told apart from an id of 0.
	 */
	private int momentId = 0;
	private int memberId = 0;
	private String nickname = "";
	private String avatar = "";
	private int isFollowed = 0;
	private int isLiked = 0;
	private int isDeleted = 0;
	private int likeNum = 0;
	private String content = "";
	private String mainPic = "";
	private String shareLink = "";
	/**
	 * createTime is an int here, unlike the String createTime of MomentsHomeGetFollowedList, so it
	 * holds values only up to 2147483647.
	 */
	private int createTime = 0;
	private String shareTitle = "";
	private String shareDescription = "";
	/**
	 * Starts empty, but setTags may store null, which filter replaces with a new empty list.
	 */
	private List<MomentsHomeGetHomepageMommentsTags> tags = new ArrayList<MomentsHomeGetHomepageMommentsTags>();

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

	public int getMomentId() {
		return this.momentId;
	}

	public void setMomentId(int momentId) {
		this.momentId = momentId;
	}

	public int getMemberId() {
		return this.memberId;
	}

	public void setMemberId(int memberId) {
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

	public int getLikeNum() {
		return this.likeNum;
	}

	public void setLikeNum(int likeNum) {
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

	public int getCreateTime() {
		return this.createTime;
	}

	public void setCreateTime(int createTime) {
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

	public List<MomentsHomeGetHomepageMommentsTags> getTags() {
		return this.tags;
	}

	public void setTags(List<MomentsHomeGetHomepageMommentsTags> tags) {
		this.tags = tags;
	}

	/**
	 * Makes the same three checks as MomentsHomeGetFollowedList, applied to the homepage tag type:
	 * X, Y or title becomes "" only when null, and other values are kept.
	 */
	private static void filterFor(MomentsHomeGetHomepageMommentsTags par) {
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
	 * Works in place. For example, an item with content null and three tags whose titles are null
	 * ends with content "" and each tag title "", while momentId keeps whatever int it held.
	 */
	public static void filter(MomentsHomeGetHomepageMomments par) {
		if (par.getNickname() == null) {
			par.setNickname("");
		} 
		if (par.getAvatar() == null) {
			par.setAvatar("");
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
		if (par.getShareTitle() == null) {
			par.setShareTitle("");
		} 
		if (par.getShareDescription() == null) {
			par.setShareDescription("");
		} 
		if (par.getTags() == null) {
			par.setTags(new ArrayList<MomentsHomeGetHomepageMommentsTags>());
		} else {
			for (MomentsHomeGetHomepageMommentsTags item : par.getTags()) {
				filterFor(item);
			}
		}
	}

}
