/*
 * Carries one moment of an activity page as plain fields with non-null defaults: 0 for numbers and
 * "" for text. An instance that is never filled in therefore returns 0 or "" rather than null.
 * Accessors only read or replace a field; nothing checks the flag values or converts createTime.
 */
package com.quavivik.services.moments.model;

import java.io.Serializable;

/**
 * One moment shown on an activity page. createTime is in seconds; the flags are 0 or 1.
 */
public class MomentsActivityGetMoments implements Serializable {
    /**
     * momentId is an int here but a String in MomentsMomentsGetList, so code that moves ids
     * between the two classes must convert them.
     */
    private int momentId = 0;
    /**
     * memberId is text here but an int in MomentsHomeGetRecommends.
     */
    private String memberId = "";
    private String nickname = "";
    private String avatar = "";
    /**
     * To turn this into milliseconds, widen it to long first. In int arithmetic createTime * 1000
     * overflows for any value above 2147483, which is 2147483647 / 1000.
     */
    private int createTime = 0;
    private String mainPic = "";
    private String content = "";
    /**
     * setLikeNum does not look at isLiked, so code that toggles a like must update both fields
     * itself.
     */
    private int likeNum = 0;
    /**
     * The flags are ints, not booleans, so test them with == 1. Their setters store any value,
     * including values other than 0 or 1, unchanged.
     */
    private int isLiked = 0;
    private int isDeleted = 0;
    private int isFollowed = 0;
    /**
     * The three share fields are independent strings; each stays "" until its own setter runs.
     */
    private String shareLink = "";
    private String shareTitle = "";
    private String shareDescription = "";

    public int getMomentId() {
        return momentId;
    }

    public void setMomentId(int momentId) {
        this.momentId = momentId;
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

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public String getMainPic() {
        return mainPic;
    }

    public void setMainPic(String mainPic) {
        this.mainPic = mainPic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public int getIsFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(int isFollowed) {
        this.isFollowed = isFollowed;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
    }
}
