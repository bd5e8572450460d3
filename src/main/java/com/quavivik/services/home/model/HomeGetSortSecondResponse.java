/*
 * Wraps a list of HomeGetSortSecond under body, starting empty; unlike the other responses here,
 * it does not extend RudderResponse.
 */
package com.quavivik.services.home.model;

import java.util.ArrayList;
import java.util.List;

public class HomeGetSortSecondResponse {
	private List<HomeGetSortSecond> body = new ArrayList<HomeGetSortSecond>();

	public List<HomeGetSortSecond> getBody() {
		return body;
	}

	public void setBody(List<HomeGetSortSecond> body) {
		this.body = body;
	}

}
