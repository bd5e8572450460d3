/*
 * Holds the phone number a verification code is sent to and a type string; both stay null until
 * set.
 */
package com.quavivik.services.account.model;

/**
 * 发送验证码请求
 */
public class AccountSendVcodeRequest {
    private String phone;
    private String type;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
