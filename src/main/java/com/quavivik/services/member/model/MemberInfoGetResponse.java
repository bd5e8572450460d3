/*
 * Member profile response with an id, nickname, avatar, an int sex value and two flag strings. The
 * strings default to empty, and filter turns any null among those five back into an empty string
 * in place, so afterwards no string field is null.
 */
package com.quavivik.services.member.model;

import com.peldanor.core.http.RudderResponse;

/**
 * 会员信息响应: isNotified "0" means notifications off.
 */
public class MemberInfoGetResponse extends RudderResponse {
	private String memberId = "";
	private String nickname = "";
	private String avatar = "";
	/**
	 * Primitive int defaulting to 0; filter has nothing to check here because an int can't be
	 * null.
	 */
	private int sex = 0;
	private String isNotified = "";
	private String isActivityShow = "";

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getIsNotified() {
		return isNotified;
	}

	public void setIsNotified(String isNotified) {
		this.isNotified = isNotified;
	}

	public String getIsActivityShow() {
		return isActivityShow;
	}

	public void setIsActivityShow(String isActivityShow) {
		this.isActivityShow = isActivityShow;
	}

	/**
	 * Replaces null strings with "" and a null list with an empty one, in place.
	 */
	public static void filter(MemberInfoGetResponse response) {
		// The response itself must be non-null; otherwise this first call throws
		// NullPointerException.
		if (response.getMemberId() == null) {
			response.setMemberId("");
		}
		if (response.getNickname() == null) {
			response.setNickname("");
		}
		if (response.getAvatar() == null) {
			response.setAvatar("");
		}
		if (response.getIsNotified() == null) {
			response.setIsNotified("");
		}
		if (response.getIsActivityShow() == null) {
			response.setIsActivityShow("");
		}
	}
}
