/*
 * Holds one comment's id, author, text, time and reply target as strings, each defaulting to "".
 * Getters return the stored value and setters replace it as given.
 */
package com.quavivik.services.moments.model;

import java.io.Serializable;

/**
 * One comment. toNickname is empty unless the comment answers another member.
 */
public class MomentsCommentGetList implements Serializable {
    /**
     * commentId and memberId are text, unlike the int momentId of MomentsActivityGetMoments.
     */
    private String commentId = "";
    private String memberId = "";
    private String nickname = "";
    private String avatar = "";
    private String content = "";
    /**
     * createTime is a String here, unlike the int seconds of MomentsActivityGetMoments, so it must
     * be shown as given or parsed first.
     */
    private String createTime = "";
    /**
     * Test it with isEmpty() to choose between a plain comment row and a reply row.
     */
    private String toNickname = "";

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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getToNickname() {
        return toNickname;
    }

    public void setToNickname(String toNickname) {
        this.toNickname = toNickname;
    }
}
