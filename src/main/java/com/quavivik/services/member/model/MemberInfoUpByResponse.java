/*
 * Adds no fields to RudderResponse, so its filter has nothing to fill.
 */
package com.quavivik.services.member.model;

import com.peldanor.core.http.RudderResponse;

public class MemberInfoUpByResponse extends RudderResponse {
	public static  void filter(MemberInfoUpByResponse member){
	}
}
