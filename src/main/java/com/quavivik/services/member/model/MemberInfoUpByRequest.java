/*
 * Request pairing a type string with a value string, both null until set; this class checks
 * neither.
 */
package com.quavivik.services.member.model;

/**
 * 修改会员信息请求: type "1" nickname, "2" sex ("1" or "2").
 */
public class MemberInfoUpByRequest {
	private String type;
	private String value;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
