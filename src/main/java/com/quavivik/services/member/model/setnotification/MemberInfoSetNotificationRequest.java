/*
 * Request carrying one flag string, null until set and not validated here.
 */
package com.quavivik.services.member.model.setnotification;

/**
 * 推送开关请求: flag "1" on, "0" off.
 */
public class MemberInfoSetNotificationRequest {
	private String flag;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
