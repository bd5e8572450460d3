/*
 * Holds a registration result on top of RudderResponse: the new member's id and nickname, both
 * starting as "" so a new instance holds no null.
 */
package com.quavivik.services.account.model;

import com.peldanor.core.http.RudderResponse;

/**
 * 注册响应
 */
public class AccountRegisterResponse extends RudderResponse {
    private String memberId = "";
    private String nickname = "";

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

    /**
     * Replaces null strings with "" and a null list with an empty one, in place.
     */
    public static void filter(AccountRegisterResponse response) {
        // Both fields are Strings, so each one is reset to "" when it is null; the passed object
        // is changed in place and nothing is returned.
        if (response.getMemberId() == null) {
            response.setMemberId("");
        }
        if (response.getNickname() == null) {
            response.setNickname("");
        }
    }
}
