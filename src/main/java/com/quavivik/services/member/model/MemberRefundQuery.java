/*
 * Serializable refund status item with a status and an update time, both strings that start empty;
 * the time is not parsed here.
 */
package com.quavivik.services.member.model;

import java.io.Serializable;

/**
 * 退款单状态: updateTime is Unix seconds.
 */
public class MemberRefundQuery implements Serializable {
	private static final long serialVersionUID = 1L;

	private String status = "";
	private String updateTime = "";

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
