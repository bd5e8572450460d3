/*
 * Carries a request to bind a phone: the phone number and vcode together with the third-party
 * account's uid, unionId, source, avatar and nickName. Every field is a string that starts null,
 * and the setters store values unchanged.
 */
package com.quavivik.services.account.model;

/**
 * 绑定手机请求
 */
public class AccountBindMobileRequest {
    private String phone;
    private String vcode;
    private String unionId;
    private String uid;
    private String source;
    private String avatar;
    private String nickName;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
