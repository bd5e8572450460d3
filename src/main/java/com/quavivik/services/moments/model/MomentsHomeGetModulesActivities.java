/*
 * Activity entry with an int activityId, a mainPic String and an int joinNum, plus rudder_route
 * and rudder_position, which start as null.
 */
package com.quavivik.services.moments.model;

public class MomentsHomeGetModulesActivities {
    private String rudder_route;
    private String rudder_position;
	private int activityId = 0;
	private String mainPic = "";
	private int joinNum = 0;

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

	public int getActivityId() {
		return this.activityId;
	}

	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}

	public String getMainPic() {
		return this.mainPic;
	}

	public void setMainPic(String mainPic) {
		this.mainPic = mainPic;
	}

	public int getJoinNum() {
		return this.joinNum;
	}

	public void setJoinNum(int joinNum) {
		this.joinNum = joinNum;
	}

	/**
	 * Apart from the rudder fields, mainPic is the only field that can be null, so it is the one
	 * value checked. The rudder fields are left as they are, and MomentsHomeGetModules repeats
	 * this check for its list.
	 */
	public static void filter(MomentsHomeGetModulesActivities par) {
		if (par.getMainPic() == null) {
			par.setMainPic("");
		} 
	}

}
