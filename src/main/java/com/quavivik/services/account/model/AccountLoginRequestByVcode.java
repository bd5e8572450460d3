/*
 * Holds the phone number and the verification code for a code-based login; both stay null until
 * set.
 */
package com.quavivik.services.account.model;

/**
 * 验证码快速登录请求
 */
public class AccountLoginRequestByVcode {
    private String phone;
    private String vcode;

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
}
