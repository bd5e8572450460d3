/*
 * Response model extending RudderResponse with one flag, false until setNewUser is called, that
 * reports whether the user is new.
 */
package com.quavivik.services.account.model;

import com.peldanor.core.http.RudderResponse;

/**
 * 检测是否新用户
 */
public class AccountCheckIsNewUserResponse extends RudderResponse {
    private boolean isNewUser = false;

    /**
     * 是否是新用户
     */
    public boolean isNewUser() {
        return isNewUser;
    }

    public void setNewUser(boolean isNewUser) {
        this.isNewUser = isNewUser;
    }
}
