/*
 * Holds the id and name of one group looked up by its code, with a static filter that puts back ""
 * for either when it is null.
 */
package com.quavivik.services.group.model;

import com.peldanor.core.http.RudderResponse;

/**
 * The group found by its code in group/getByCode.
 */
public class GroupGetByCodeResponse extends RudderResponse {

	private String groupId = "";
	private String name = "";

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Works in place; a null group argument throws NullPointerException at the first getter.
	 */
	public static void filter(GroupGetByCodeResponse group) {
		if (group.getGroupId() == null) {
			group.setGroupId("");
		}
		if (group.getName() == null) {
			group.setName("");
		}
	}
}
