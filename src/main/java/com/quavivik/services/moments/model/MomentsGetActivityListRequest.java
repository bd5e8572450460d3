/*
 * Request with only rudder_route and rudder_position, both starting as null. It carries no other
 * parameters and has no filter.
 */
package com.quavivik.services.moments.model;

public class MomentsGetActivityListRequest {
    private String rudder_route;
    private String rudder_position;

    public String getRudder_route() {
        return this.rudder_route;
    }

    public void setRudder_route(String rudder_route) {
        this.rudder_route = rudder_route;
    }

    public String getRudder_position() {
        return this.rudder_position;
    }

    public void setRudder_position(String rudder_position) {
        this.rudder_position = rudder_position;
    }

}
