/*
 * Wraps the list of ShoppingGetNew goods groups in a RudderResponse, starting with an empty list
 * that setLists may replace.
 */
package com.quavivik.services.shopping.model;

import com.peldanor.core.http.RudderResponse;

import java.util.ArrayList;
import java.util.List;

public class ShoppingGetNewResponse extends RudderResponse {
	
	private List<ShoppingGetNew> lists = new ArrayList<ShoppingGetNew>();

	public List<ShoppingGetNew> getLists() {
		return lists;
	}
	public void setLists( List<ShoppingGetNew> lists) {
		this.lists = lists;
	}
}
