/*
 * Carries one integer state, set once in the constructor and read back.
 */
package com.quavivik.app.event;

public class FPScrollEvent {

	int state;

	public FPScrollEvent(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}
}
