package com.quavivik.services.account.model;

/**
 * 用户名登录请求: password is the plain text, passwordEnc its MD5; only the one set is sent.
 */
public class AccountLoginRequest {
    private String phone;
    private String password;
    private String passwordEnc;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPasswordEnc() {
        return passwordEnc;
    }

    public void setPasswordEnc(String passwordEnc) {
        this.passwordEnc = passwordEnc;
    }
}
