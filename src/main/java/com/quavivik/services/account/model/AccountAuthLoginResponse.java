package com.quavivik.services.account.model;

import com.peldanor.core.http.RudderResponse;

/**
 * 第三方登录响应
 */
public class AccountAuthLoginResponse extends RudderResponse {
    private String memberId = "";
    private String nickname = "";
    private String avatar = "";
    private int sex = 0;
    private String alias = "";
    private int is_new = 0;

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

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    /**
     * Replaces null strings with "" and a null list with an empty one, in place.
     */
    public static void filter(AccountAuthLoginResponse response) {
        if (response.getMemberId() == null) {
            response.setMemberId("");
        }
        if (response.getNickname() == null) {
            response.setNickname("");
        }
        if (response.getAvatar() == null) {
            response.setAvatar("");
        }
        if (response.getAlias() == null) {
            response.setAlias("");
        }
    }
}
