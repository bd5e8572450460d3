/*
 * Request carrying a memberId that starts as "", alongside rudder_route and rudder_position, which
 * start as null. There is no filter method here, so a null passed to any setter stays null.
 */
package com.quavivik.services.moments.model;

public class MomentsHomeFollowRequest {
    private String rudder_route;
    private String rudder_position;
	private String memberId = "";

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

	public String getMemberId() {
		return this.memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

}
