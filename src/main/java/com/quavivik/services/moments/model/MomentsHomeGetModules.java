/*
 * Module holding an int moduleId, a name and a list of MomentsHomeGetModulesActivities. filter
 * sets a null name to "", then either makes a null activities list empty or passes each activity
 * to filterFor. That filterFor fixes only a null mainPic, since activityId and joinNum are ints
 * and need no check.
 */
package com.quavivik.services.moments.model;

import java.util.ArrayList;
import java.util.List;

public class MomentsHomeGetModules {
    private String rudder_route;
    private String rudder_position;
	private int moduleId = 0;
	private String name = "";
	/**
	 * Starts empty, and a null stored by setActivities is undone by filter.
	 */
	private List<MomentsHomeGetModulesActivities> activities = new ArrayList<MomentsHomeGetModulesActivities>();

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

	public int getModuleId() {
		return this.moduleId;
	}

	public void setModuleId(int moduleId) {
		this.moduleId = moduleId;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<MomentsHomeGetModulesActivities> getActivities() {
		return this.activities;
	}

	public void setActivities(List<MomentsHomeGetModulesActivities> activities) {
		this.activities = activities;
	}

	/**
	 * Makes the same check as MomentsHomeGetModulesActivities.filter. For example, an activity
	 * with mainPic null and joinNum 5 ends with mainPic "" and joinNum still 5.
	 */
	private static void filterFor(MomentsHomeGetModulesActivities par) {
		if (par.getMainPic() == null) {
			par.setMainPic("");
		} 
	} 

	public static void filter(MomentsHomeGetModules par) {
		if (par.getName() == null) {
			par.setName("");
		} 
		if (par.getActivities() == null) {
			par.setActivities(new ArrayList<MomentsHomeGetModulesActivities>());
		} else {
			for (MomentsHomeGetModulesActivities item : par.getActivities()) {
				filterFor(item);
			}
		}
	}

}
