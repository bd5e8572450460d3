/*
 * A response with no extra fields, so its filter method is empty.
 */
package com.quavivik.services.member.model;

import com.peldanor.core.http.RudderResponse;

public class MemberOrderDeleteTempResponse extends RudderResponse {
	public static  void filter(MemberOrderDeleteTempResponse member){
	}
}
