/*
 * Serializable entry for one member in a followed list: id, nickname and avatar with empty-string
 * defaults, plus an int flag. serialVersionUID is fixed at 1.
 */
package com.quavivik.services.member.model;

import java.io.Serializable;

/**
 * 粉丝列表项: isFollowed 1 when followed back.
 */
public class MemberGetFollowedList implements Serializable {
	private static final long serialVersionUID = 1L;

	private String memberId = "";
	private String nickname = "";
	private String avatar = "";
	/**
	 * Primitive int, so it can never be null and is 0 on a new entry.
	 */
	private int isFollowed = 0;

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

	public int getIsFollowed() {
		return isFollowed;
	}

	public void setIsFollowed(int isFollowed) {
		this.isFollowed = isFollowed;
	}
}
