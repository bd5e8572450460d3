/*
 * Response wrapping a list of MomentsGetActivityList. Its filter turns a null list into an empty
 * one, or otherwise clears nulls from the activityId and title of each element.
 */
package com.quavivik.services.moments.model;

import com.peldanor.core.http.RudderResponse;

import java.util.ArrayList;
import java.util.List;

public class MomentsGetActivityListResponse extends RudderResponse {
	private List<MomentsGetActivityList> list = new ArrayList<MomentsGetActivityList>();

	public List<MomentsGetActivityList> getList() {
		return this.list;
	}

	public void setList(List<MomentsGetActivityList> list) {
		this.list = list;
	}

	/**
	 * Makes the same checks as MomentsGetActivityList.filter, so a field added there needs adding
	 * here too.
	 */
	private static void filterFor(MomentsGetActivityList par) {
		if (par.getActivityId() == null) {
			par.setActivityId("");
		} 
		if (par.getTitle() == null) {
			par.setTitle("");
		} 
	} 

	public static void filter(MomentsGetActivityListResponse par) {
		if (par.getList() == null) {
			par.setList(new ArrayList<MomentsGetActivityList>());
		} else {
			// Each element must be non-null, because filterFor calls its getters directly.
			for (MomentsGetActivityList item : par.getList()) {
				filterFor(item);
			}
		}
	}
}
