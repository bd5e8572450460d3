/*
 * Stateless marker object with no fields; receivers act on its type alone.
 */
package com.quavivik.app.event;

public class SelectionEvent {
	public SelectionEvent() {
	}
}
