/*
 * Holds the two routing strings of a followed-members moment list request, with plain getters and
 * setters.
 */
package com.quavivik.services.moments.model;

/**
 * 关注的人的动态 Request (moments/home/getFollowedList). The screen sends it empty.
 */
public class MomentsHomeGetFollowedListRequest {
    /**
     * No initializer: rudder_route and rudder_position read as null until set.
     */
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
