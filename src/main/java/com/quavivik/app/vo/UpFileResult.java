/*
 * Gson fills this holder. Strings start as empty text, so a field absent from the answer reads as
 * "" and code reads as 0. body stays null when the answer has none, so check getBody before
 * reading imageId or url.
 */
package com.quavivik.app.vo;

/**
 * Answer of moments/moments/uploadPic: {"code", "message", "body": {"imageId", "url"}}.
 */
public class UpFileResult {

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
		private String imageId = "";
		private String url = "";

		public String getImageId() {
			return imageId;
		}

		public void setImageId(String imageId) {
			this.imageId = imageId;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
}
