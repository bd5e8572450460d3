/*
 * Carries one state string, fixed at construction and read back.
 */
package com.quavivik.app.event;

public class NoticeEvent {

	private String state;

	public NoticeEvent(String state) {
		this.state = state;
	}

	public String getState() {
		return state;
	}

}
