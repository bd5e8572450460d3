/*
 * Holds a third-party login request's uid, type and unionId as plain strings, stored by the
 * setters without checks and null until set.
 */
package com.quavivik.services.account.model;

/**
 * 第三方登录请求
 */
public class AccountAuthLoginRequest {
    private String uid;
    private String type;
    private String unionId;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}
