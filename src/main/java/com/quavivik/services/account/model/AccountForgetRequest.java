/*
 * Holds the data for a password reset: the phone number, the verification code sent to it and the
 * new password, together with rudder_route and rudder_position. Every field starts null, so any
 * field a caller never sets stays null.
 */
package com.quavivik.services.account.model;

/**
 * 忘记密码请求
 */
public class AccountForgetRequest {
    private String rudder_route;
    private String rudder_position;
    private String phone;
    private String vcode;
    /**
     * The password is stored exactly as given; nothing in this class hashes, trims or checks it.
     */
    private String password;

    public String getRudder_route() {
        return rudder_route;
    }

    public void setRudder_route(String rudder_route) {
        this.rudder_route = rudder_route;
    }

    public String getRudder_position() {
        return rudder_position;
    }

    public void setRudder_position(String rudder_position) {
        this.rudder_position = rudder_position;
    }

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
