/*
 * Wraps one HomeGet instance, set at construction and returned unchanged by the getter.
 */
package com.quavivik.app.event;

import com.quavivik.services.firstpage.model.HomeGet;

public class HomeGetEvent {

	HomeGet homeGet;

	public HomeGetEvent(HomeGet get){
		homeGet = get;
	}

	public HomeGet getHomeGet() {
		return homeGet;
	}
}
