/*
 * Response with a coupon entry list and a list of rule strings. filter turns a null coupon list
 * into an empty one, or else sets each entry's null id, name, price and end time to "". The rule
 * list is not touched.
 */
package com.quavivik.services.member.model;

import com.peldanor.core.http.RudderResponse;

import java.util.ArrayList;
import java.util.List;

public class MemberCouponGetListResponse extends RudderResponse {
	private List<MemberCouponGetList> list = new ArrayList<MemberCouponGetList>();
	
	private List<String> rule = new ArrayList<String>();
	
	public List<String> getRule() {
		return rule;
	}

	public void setRule(List<String> rule) {
		this.rule = rule;
	}

	public List<MemberCouponGetList> getList() {
		return list;
	}

	public void setList(List<MemberCouponGetList> list) {
		this.list = list;
	}

	/**
	 * Elements must be non-null; other fields of an entry are left as they are.
	 */
	private static void filterFor(MemberCouponGetList member) {
		if (null == member.getCouponId()) {
			member.setCouponId("");
		}
		if (null == member.getName()) {
			member.setName("");
		}
		if (null == member.getPrice()) {
			member.setPrice("");
		}
		if (null == member.getEndTime()) {
			member.setEndTime("");
		}  
	}

	/**
	 * 过滤
	 * 
	 * @param member
	 *            要过滤的数据实体
	 */
	public static void filter(MemberCouponGetListResponse member) {
		if (null == member.getList()) {
			member.setList(new ArrayList<MemberCouponGetList>());
		} else {
			for (MemberCouponGetList item : member.getList()) {
				filterFor(item);
			}
		}
	}

}
