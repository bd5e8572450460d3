/*
 * Holds the phone number, the verification code sent to it and the chosen password for sign-up;
 * each field is null until its setter is called.
 */
package com.quavivik.services.account.model;

/**
 * 注册请求
 */
public class AccountRegisterRequest {
    private String phone;
    private String vcode;
    private String password;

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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
