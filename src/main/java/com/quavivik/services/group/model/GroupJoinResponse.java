/*
 * Response type for join; its filter is empty, and GroupServiceImpl never calls it.
 */
package com.quavivik.services.group.model;

import com.peldanor.core.http.RudderResponse;

public class GroupJoinResponse extends RudderResponse {

	public static void filter(GroupJoinResponse group) {

	}
}
