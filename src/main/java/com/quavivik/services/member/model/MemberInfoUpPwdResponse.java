/*
 * Carries nothing beyond RudderResponse, so calling filter on it changes nothing.
 */
package com.quavivik.services.member.model;

import com.peldanor.core.http.RudderResponse;

public class MemberInfoUpPwdResponse extends RudderResponse {
	public static  void filter(MemberInfoUpPwdResponse member){
	}
}
