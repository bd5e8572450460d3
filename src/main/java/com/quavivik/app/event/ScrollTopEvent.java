/*
 * Stateless marker with no fields; receivers act on its type alone.
 */
package com.quavivik.app.event;

/**
 *
 * @Description: 滚动到顶部事件
 *
 */

public class ScrollTopEvent {
	public ScrollTopEvent() {
	}
}
