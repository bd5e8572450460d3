/*
 * Response that adds no fields to RudderResponse, and its filter is empty.
 */
package com.quavivik.services.moments.model;

import com.peldanor.core.http.RudderResponse;

public class MomentsHomeFollowResponse extends RudderResponse {

	public static void filter(MomentsHomeFollowResponse par) {
	}
}
