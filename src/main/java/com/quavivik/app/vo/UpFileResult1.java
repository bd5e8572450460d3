/*
 * Filled by Gson like UpFileResult: message and avatar read as "" when missing and code reads as
 * 0. body is null when the answer carries none, so test getBody first.
 */
package com.quavivik.app.vo;

/**
 * Answer of the avatar upload: {"code", "message", "body": {"avatar"}}.
 */
public class UpFileResult1 {

	private int code;
	private String message = "";
	private Body body;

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

	public Body getBody() {
		return body;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	public static class Body {
		private String avatar = "";

		public String getAvatar() {
			return avatar;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}
	}
}
