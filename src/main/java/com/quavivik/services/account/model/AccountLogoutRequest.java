/*
 * Logout request with two string fields, rudder_position and rudder_route, which start null and
 * are read and written only through their getters and setters.
 */
package com.quavivik.services.account.model;

public class AccountLogoutRequest {
    private String rudder_position;

    private String rudder_route;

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

}
