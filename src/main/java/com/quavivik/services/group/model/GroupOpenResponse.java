/*
 * Response type for open; its filter is empty, and GroupServiceImpl never calls it.
 */
package com.quavivik.services.group.model;

import com.peldanor.core.http.RudderResponse;

public class GroupOpenResponse extends RudderResponse {

	public static void filter(GroupOpenResponse group) {

	}
}
