/*
 * Wraps a list of history entries in a RudderResponse. Its static filter makes sure the list is
 * non-null, then passes each entry to filterFor. filterFor applies the same six null-to-empty
 * checks as MemberHistoryGetList.filter and leaves isFinished alone.
 */
package com.quavivik.services.member.model;

import com.peldanor.core.http.RudderResponse;

import java.util.ArrayList;
import java.util.List;

public class MemberHistoryGetListResponse extends RudderResponse {
	private List<MemberHistoryGetList> list = new ArrayList<MemberHistoryGetList>();

	public List<MemberHistoryGetList> getList() {
		return list;
	}

	public void setList(List<MemberHistoryGetList> list) {
		this.list = list;
	}
	private static  void filterFor(MemberHistoryGetList member){
		if (member.getGoodsId() == null) {
			member.setGoodsId("");
		}
		if (member.getName() == null) {
			member.setName("");
		}
		if (member.getPrice() == null) {
			member.setPrice("");
		}
		if (member.getMktprice() == null) {
			member.setMktprice("");
		}
		if (member.getThumbnailPic() == null) {
			member.setThumbnailPic("");
		}
		if (member.getBn() == null) {
			member.setBn("");
		}
	}	//数据解析，赋初值

	/**
	 * An absent list becomes a new empty ArrayList. A present list must hold no null items, since
	 * filterFor calls their getters.
	 */
	public static  void filter(MemberHistoryGetListResponse member){
		if (member.getList() == null) {
			member.setList(new ArrayList<MemberHistoryGetList>());
		}else{
			for (MemberHistoryGetList item : member.getList()) {
				MemberHistoryGetListResponse.filterFor(item);
			}
		}
	}	//数据解析，赋初值

}
