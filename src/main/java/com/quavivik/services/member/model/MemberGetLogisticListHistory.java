/*
 * Serializable record of one tracking entry, a time and a context text, both strings that start
 * empty; no time parsing happens here.
 */
package com.quavivik.services.member.model;

import java.io.Serializable;

/**
 * 物流轨迹的一条记录
 */
public class MemberGetLogisticListHistory implements Serializable {
	private static final long serialVersionUID = 1L;

	private String time = "";
	private String context = "";

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}
}
