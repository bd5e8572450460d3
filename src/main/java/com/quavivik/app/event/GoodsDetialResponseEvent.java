package com.quavivik.app.event;

/**
 * Wraps a response as an untyped Object with an int code. Receivers cast the response themselves.
 */
public class GoodsDetialResponseEvent {

	private Object t;
	private int code;

	public GoodsDetialResponseEvent(Object t, int code) {
		this.t = t;
		this.code = code;
	}

	public Object getResponse() {
		return t;
	}

	public int getCode() {
		return code;
	}
}
