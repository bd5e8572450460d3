/*
 * Pairs an untyped response object with an integer code; both are fixed at construction, so
 * callers must cast the response to use it.
 */
package com.quavivik.app.event;

public class GoodsDetialResponseEvent {

	private Object response;
	private int code;

	public GoodsDetialResponseEvent(Object response, int code) {
		this.response = response;
		this.code = code;
	}

	public Object getResponse() {
		return response;
	}

	public int getCode() {
		return code;
	}
}
