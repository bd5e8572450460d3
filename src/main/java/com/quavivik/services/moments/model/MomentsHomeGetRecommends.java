/*
 * Holds a recommended member's id, nickname and avatar, defaulting to 0 and "", with plain
 * accessors.
 */
package com.quavivik.services.moments.model;

import java.io.Serializable;

/**
 * 达人排行榜 entry of the moments home page.
 */
public class MomentsHomeGetRecommends implements Serializable {
    /**
     * memberId is an int here but a String in the moment and comment classes, so passing it
     * between them needs String.valueOf or Integer.parseInt.
     */
    private int memberId = 0;
    private String nickname = "";
    private String avatar = "";

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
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
