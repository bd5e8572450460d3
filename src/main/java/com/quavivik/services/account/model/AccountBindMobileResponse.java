/*
 * Adds a member's memberId, nickName, avatar and sex to the base response; the strings start as ""
 * and sex as 0. A parser or caller can still set the strings to null, and filter restores them to
 * "" in place. sex is a primitive, so it can never be null and needs no such step.
 */
package com.quavivik.services.account.model;

import com.peldanor.core.http.RudderResponse;

/**
 * 绑定手机响应
 */
public class AccountBindMobileResponse extends RudderResponse {
    private String memberId = "";
    private String nickName = "";
    private String avatar = "";
    private int sex = 0;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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

    /**
     * Replaces null strings with "" and a null list with an empty one, in place.
     */
    public static void filter(AccountBindMobileResponse response) {
        // The response itself is dereferenced, so it must not be null; each field is checked on
        // its own.
        if (response.getMemberId() == null) {
            response.setMemberId("");
        }
        if (response.getNickName() == null) {
            response.setNickName("");
        }
        if (response.getAvatar() == null) {
            response.setAvatar("");
        }
    }
}
