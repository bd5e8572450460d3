/*
 * Wraps a list of group entries in a RudderResponse and offers a static filter for it. filter
 * guarantees a non-null list, then calls the private filterFor once per item. filterFor repeats
 * the same five null-to-empty checks as MemberGroupGetList.filter.
 */
package com.quavivik.services.member.model;

import com.peldanor.core.http.RudderResponse;

import java.util.ArrayList;
import java.util.List;

public class MemberGroupGetListResponse extends RudderResponse {
	private List<MemberGroupGetList> list = new ArrayList<MemberGroupGetList>();

	public List<MemberGroupGetList> getList() {
		return list;
	}

	public void setList(List<MemberGroupGetList> list) {
		this.list = list;
	}
	private static  void filterFor(MemberGroupGetList member){
		if (member.getGroupId() == null) {
			member.setGroupId("");
		}
		if (member.getName() == null) {
			member.setName("");
		}
		if (member.getMainImage() == null) {
			member.setMainImage("");
		}
		if (member.getEndTime() == null) {
			member.setEndTime("");
		}
		if (member.getJoinNum() == null) {
			member.setJoinNum("");
		}
	}	//数据解析，赋初值

	/**
	 * A null list is swapped for a new empty one and is not iterated. Otherwise every item must be
	 * non-null, since filterFor calls its getters directly.
	 */
	public static  void filter(MemberGroupGetListResponse member){
		if (member.getList() == null) {
			member.setList(new ArrayList<MemberGroupGetList>());
		}else{
			for (MemberGroupGetList item : member.getList()) {
				MemberGroupGetListResponse.filterFor(item);
			}
		}
	}	//数据解析，赋初值

}
