/*
 * Element with activityId and title, both Strings starting as "", plus rudder_route and
 * rudder_position, which start as null.
 */
package com.quavivik.services.moments.model;

public class MomentsGetActivityList {
    private String rudder_route;
    private String rudder_position;
	private String activityId = "";
	private String title = "";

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

	public String getActivityId() {
		return this.activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Replaces a null activityId or title with "" in place. The two rudder fields are not checked,
	 * so they may stay null. MomentsGetActivityListResponse repeats these checks in its own
	 * filterFor.
	 */
	public static void filter(MomentsGetActivityList par) {
		if (par.getActivityId() == null) {
			par.setActivityId("");
		} 
		if (par.getTitle() == null) {
			par.setTitle("");
		} 
	}

}
