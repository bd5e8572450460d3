/*
 * Request with two strings, rudder_route and rudder_position, neither with an initializer, so each
 * reads as null until a setter runs; the accessors keep the underscored names.
 */
package com.quavivik.services.moments.model;

/**
 * 活动-列表 Request (moments/activity/getList). No caller sets a field.
 */
public class MomentsActivityGetListRequest {
    private String rudder_route;
    private String rudder_position;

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
