/*
 * Holds one moment of the moments list as strings plus a list of MomentsMomentsGetListTags points
 * on its main picture. Every field starts non-null: "" for text and an empty ArrayList for tags.
 * Getters return the stored objects and setters replace them.
 */
package com.quavivik.services.moments.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One moment of the moments list. Every value is text.
 */
public class MomentsMomentsGetList implements Serializable {
    /**
     * momentId is text here but an int in MomentsActivityGetMoments, so moving an id between the
     * two needs Integer.parseInt or String.valueOf.
     */
    private String momentId = "";
    private String memberId = "";
    private String nickname = "";
    private String avatar = "";
    /**
     * createTime is a String, so any date arithmetic must parse it first.
     */
    private String createTime = "";
    private String mainPic = "";
    private String content = "";
    /**
     * likeNum is text. Incrementing it needs Integer.parseInt, which throws NumberFormatException
     * on the default "", so "" must be treated as 0 before parsing.
     */
    private String likeNum = "";
    private String shareLink = "";
    private String shareTitle = "";
    private String shareDescription = "";
    /**
     * tags starts as an empty ArrayList, so getTags can be iterated at once with no null check.
     */
    private List<MomentsMomentsGetListTags> tags = new ArrayList<MomentsMomentsGetListTags>();

    public String getMomentId() {
        return momentId;
    }

    public void setMomentId(String momentId) {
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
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

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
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

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this
     * moment.
     */
    public List<MomentsMomentsGetListTags> getTags() {
        return tags;
    }

    /**
     * Stores the given list object as is; passing null makes getTags return null.
     */
    public void setTags(List<MomentsMomentsGetListTags> tags) {
        this.tags = tags;
    }
}
