/*
 * Carries the single code to look up; null until setCode.
 */
package com.quavivik.services.sharecode.model.sharecodeget;

/**
 * 专享码请求
 */
public class ShareCodeGetRequest {
	private String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
