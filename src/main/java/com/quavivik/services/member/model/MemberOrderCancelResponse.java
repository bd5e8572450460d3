/*
 * Has no fields of its own beyond RudderResponse, so filter has no body.
 */
package com.quavivik.services.member.model;

import com.peldanor.core.http.RudderResponse;

public class MemberOrderCancelResponse extends RudderResponse {
	public static  void filter(MemberOrderCancelResponse member){
	}
}
