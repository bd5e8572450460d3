/*
 * Adds no fields to RudderResponse, so its filter does nothing.
 */
package com.quavivik.services.member.model;

import com.peldanor.core.http.RudderResponse;

public class MemberHistoryRemoveResponse extends RudderResponse {
	public static  void filter(MemberHistoryRemoveResponse member){
	}
}
