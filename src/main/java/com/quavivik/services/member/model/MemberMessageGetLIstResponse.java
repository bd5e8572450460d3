/*
 * Wraps a list of MemberMessageGetLIst entries in a RudderResponse. filter replaces a null list
 * with an empty one. Otherwise it runs filterFor on every entry, which sets a null messageId,
 * messageContent or messageTime to an empty string.
 */
package com.quavivik.services.member.model;

import com.peldanor.core.http.RudderResponse;

import java.util.ArrayList;
import java.util.List;

public class MemberMessageGetLIstResponse extends RudderResponse {
	private List<MemberMessageGetLIst> list = new ArrayList<MemberMessageGetLIst>();

	public List<MemberMessageGetLIst> getList() {
		return list;
	}

	public void setList(List<MemberMessageGetLIst> list) {
		this.list = list;
	}
	private static  void filterFor(MemberMessageGetLIst member){
		if (member.getMessageId() == null) {
			member.setMessageId("");
		}
		if (member.getMessageContent() == null) {
			member.setMessageContent("");
		}
		if (member.getMessageTime() == null) {
			member.setMessageTime("");
		}
	}	//数据解析，赋初值

	/**
	 * Entries must be non-null. An empty list passes through without any call to filterFor.
	 */
	public static  void filter(MemberMessageGetLIstResponse member){
		if (member.getList() == null) {
			member.setList(new ArrayList<MemberMessageGetLIst>());
		}else{
			for (MemberMessageGetLIst item : member.getList()) {
				MemberMessageGetLIstResponse.filterFor(item);
			}
		}
	}	//数据解析，赋初值

}
