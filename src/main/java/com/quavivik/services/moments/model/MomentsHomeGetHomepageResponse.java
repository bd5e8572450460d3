/*
 * Homepage response with profile values for one member: memberId, nickname, avatar, two counts
 * stored as Strings, and sex and isFollowed stored as ints. It also holds a list of
 * MomentsHomeGetHomepageMomments. filter clears nulls from the five String fields, then makes a
 * null momments list empty or passes each moment to a filterFor. That filterFor clears the
 * moment's String fields and sends its tags through the tag filterFor. These checks mirror
 * MomentsHomeGetHomepageMomments.filter, so changes must be made in both places.
 */
package com.quavivik.services.moments.model;

import com.peldanor.core.http.RudderResponse;

import java.util.ArrayList;
import java.util.List;

public class MomentsHomeGetHomepageResponse extends RudderResponse {
	private String memberId = "";
	private String nickname = "";
	private String avatar = "";
	/**
	 * followNum and followedNum are Strings, so filter gives them "" rather than 0 when they are
	 * null.
	 */
	private String followNum = "";
	private String followedNum = "";
	private List<MomentsHomeGetHomepageMomments> momments = new ArrayList<MomentsHomeGetHomepageMomments>();
	/**
	 * sex and isFollowed are ints starting at 0, and filter does not touch them.
	 */
	private int sex = 0;
	private int isFollowed = 0;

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

	public String getFollowNum() {
		return this.followNum;
	}

	public void setFollowNum(String followNum) {
		this.followNum = followNum;
	}

	public String getFollowedNum() {
		return this.followedNum;
	}

	public void setFollowedNum(String followedNum) {
		this.followedNum = followedNum;
	}

	public List<MomentsHomeGetHomepageMomments> getMomments() {
		return this.momments;
	}

	public void setMomments(List<MomentsHomeGetHomepageMomments> momments) {
		this.momments = momments;
	}

	public int getSex() {
		return this.sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getIsFollowed() {
		return this.isFollowed;
	}

	public void setIsFollowed(int isFollowed) {
		this.isFollowed = isFollowed;
	}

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
	 * Skips the int fields of each moment. Each moment in the list must be non-null, since its
	 * getters are called directly.
	 */
	private static void filterFor(MomentsHomeGetHomepageMomments par) {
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

	/**
	 * The top-level fields are fixed before the momments list, but the order does not matter,
	 * because no step reads the result of another.
	 */
	public static void filter(MomentsHomeGetHomepageResponse par) {
		if (par.getMemberId() == null) {
			par.setMemberId("");
		} 
		if (par.getNickname() == null) {
			par.setNickname("");
		} 
		if (par.getAvatar() == null) {
			par.setAvatar("");
		} 
		if (par.getFollowNum() == null) {
			par.setFollowNum("");
		} 
		if (par.getFollowedNum() == null) {
			par.setFollowedNum("");
		} 
		if (par.getMomments() == null) {
			par.setMomments(new ArrayList<MomentsHomeGetHomepageMomments>());
		} else {
			for (MomentsHomeGetHomepageMomments item : par.getMomments()) {
				filterFor(item);
			}
		}
	}
}
