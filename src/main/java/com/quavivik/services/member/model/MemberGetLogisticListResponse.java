/*
 * Logistics response with status, bill number, company, goods picture and a list of history
 * records. Fields start as empty strings and an empty list, but the setters accept null, so the
 * static filter can be called after population to restore those defaults in place.
 */
package com.quavivik.services.member.model;

import com.peldanor.core.http.RudderResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流查询响应: status "0" to "7" are the carrier states.
 */
public class MemberGetLogisticListResponse extends RudderResponse {
	private String status = "";
	private String billNo = "";
	private String company = "";
	private String goodsPic = "";
	private List<MemberGetLogisticListHistory> history = new ArrayList<MemberGetLogisticListHistory>();

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getBillNo() {
		return billNo;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getGoodsPic() {
		return goodsPic;
	}

	public void setGoodsPic(String goodsPic) {
		this.goodsPic = goodsPic;
	}

	/**
	 * Returns the held list, not a copy; adding records through it changes this response.
	 */
	public List<MemberGetLogisticListHistory> getHistory() {
		return history;
	}

	public void setHistory(List<MemberGetLogisticListHistory> history) {
		this.history = history;
	}

	/**
	 * Replaces null strings with "" and a null list with an empty one, in place.
	 */
	public static void filter(MemberGetLogisticListResponse response) {
		// A null response argument throws NullPointerException here, before any field is touched.
		// Each check is independent, so running filter twice is harmless.
		if (response.getStatus() == null) {
			response.setStatus("");
		}
		if (response.getBillNo() == null) {
			response.setBillNo("");
		}
		if (response.getCompany() == null) {
			response.setCompany("");
		}
		if (response.getGoodsPic() == null) {
			response.setGoodsPic("");
		}
		if (response.getHistory() == null) {
			response.setHistory(new ArrayList<MemberGetLogisticListHistory>());
		}
	}
}
