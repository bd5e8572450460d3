/*
 * Serializable message item tied to a moment, with comment, moment and like ids, the sender's id,
 * nickname and avatar, plus content, an image and a creation time. All nine fields are strings
 * that start empty, and the setters store whatever they get, null included. serialVersionUID is
 * pinned to 1.
 */
package com.quavivik.services.member.model;

import java.io.Serializable;

/**
 * 动态消息
 */
public class MemberMessageGetMomentList implements Serializable {
	private static final long serialVersionUID = 1L;

	private String commentId = "";
	private String memberId = "";
	private String nickname = "";
	private String avatar = "";
	private String content = "";
	private String img = "";
	/**
	 * Kept as a string with no parsing, so its format is whatever the setter was given.
	 */
	private String createTime = "";
	private String momentId = "";
	private String likeId = "";

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getMomentId() {
		return momentId;
	}

	public void setMomentId(String momentId) {
		this.momentId = momentId;
	}

	public String getLikeId() {
		return likeId;
	}

	public void setLikeId(String likeId) {
		this.likeId = likeId;
	}
}
