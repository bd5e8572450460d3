package com.peldanor.core.http;

import java.io.Serializable;

/**
 * The parsed envelope of an answer: {"code": int, "message": string, "body": JSON}; body is kept
 * as JSON text for the services to parse.
 */
public class ResultObj implements Serializable {
	private static final long serialVersionUID = 1L;
	private int code;
	private String message;
	private String body;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}
}
