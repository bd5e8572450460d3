/*
 * Serializable entry for one followed member: id, nickname and avatar, each starting as an empty
 * string. serialVersionUID is fixed at 1, so a serialized entry stays readable as long as the
 * fields stay compatible.
 */
package com.quavivik.services.member.model;

import java.io.Serializable;

/**
 * 关注列表项
 */
public class MemberGetFollowList implements Serializable {
	private static final long serialVersionUID = 1L;

	private String memberId = "";
	private String nickname = "";
	private String avatar = "";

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
}
