/*
 * Adds no fields to RudderResponse, so filter has no fields to default and is empty.
 */
package com.quavivik.services.member.model;

import com.peldanor.core.http.RudderResponse;

public class MemberInfoUpPhoneResponse extends RudderResponse {
	public static  void filter(MemberInfoUpPhoneResponse member){
	}
}
