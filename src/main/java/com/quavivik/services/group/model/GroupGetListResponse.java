/*
 * Wraps the GroupGetList entries from the group list call and normalizes them after parsing.
 */
package com.quavivik.services.group.model;

import com.peldanor.core.http.RudderResponse;

import java.util.ArrayList;
import java.util.List;

public class GroupGetListResponse extends RudderResponse {

	/**
	 * Starts as an empty ArrayList, but setList can replace it with null, which filter then
	 * undoes.
	 */
	private List<GroupGetList> list = new ArrayList<GroupGetList>();

	public List<GroupGetList> getList() {
		return list;
	}

	public void setList(List<GroupGetList> myGroupList) {
		this.list = myGroupList;
	}

	private static void filterFor(GroupGetList group) {
		if (group.getGroupId() == null) {
			group.setGroupId("");
		}
		if (group.getName() == null) {
			group.setName("");
		}
		if (group.getMainImage() == null) {
			group.setMainImage("");
		}
		if (group.getEndTime() == null) {
			group.setEndTime("");
		}
		if (group.getJoinNum() == null) {
			group.setJoinNum("");
		}
		if (group.getCurTime() == null) {
			group.setCurTime("");
		}

	}

	/**
	 * A null list becomes a new empty list; otherwise each element is normalized in place, so
	 * elements must be non-null. Example: an entry whose name is null ends with an empty name.
	 */
	public static void filter(GroupGetListResponse group) {
		if (group.getList() == null) {
			group.setList(new ArrayList<GroupGetList>());
		} else {
			for (GroupGetList gp : group.getList()) {
				filterFor(gp);
			}
		}

	}
}
