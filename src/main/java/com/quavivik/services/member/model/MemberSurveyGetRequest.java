/*
 * Request for fetching a survey. It carries only rudder_route and rudder_position, which start as
 * null and are set through the plain accessors.
 */
package com.quavivik.services.member.model;

/**
 * 获取调查
 */
public class MemberSurveyGetRequest {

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
