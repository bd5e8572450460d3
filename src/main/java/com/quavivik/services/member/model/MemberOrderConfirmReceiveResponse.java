/*
 * Adds nothing to RudderResponse, so filter returns at once without touching the object.
 */
package com.quavivik.services.member.model;

import com.peldanor.core.http.RudderResponse;

public class MemberOrderConfirmReceiveResponse extends RudderResponse {
	public static  void filter(MemberOrderConfirmReceiveResponse member){
	}
}
