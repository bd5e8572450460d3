/*
 * Response type for quit; its filter is empty, and GroupServiceImpl never calls it.
 */
package com.quavivik.services.group.model;

import com.peldanor.core.http.RudderResponse;

public class GroupQuitResponse extends RudderResponse {

	public static void filter(GroupQuitResponse group) {

	}
}
