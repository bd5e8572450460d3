/*
 * Request holding the current password and the new one as plain strings, both null until set; no
 * comparison or validation happens in this class.
 */
package com.quavivik.services.member.model;

/**
 * 修改密码请求
 */
public class MemberInfoUpPwdRequest {
	private String oldPassword;
	private String password;

	public String getOldPassword() {
		return oldPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
