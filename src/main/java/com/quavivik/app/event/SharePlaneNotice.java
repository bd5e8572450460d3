/*
 * Holds one message string, fixed at construction and returned by getState.
 */
package com.quavivik.app.event;

public class SharePlaneNotice {
	private String msg;
	
	public SharePlaneNotice(String str) {
		msg = str;
	}

	public String getState() {
		return msg;
	}
}
