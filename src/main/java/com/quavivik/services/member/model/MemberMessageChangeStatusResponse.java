/*
 * Has no fields beyond RudderResponse, so its static filter leaves the object unchanged.
 */
package com.quavivik.services.member.model;

import com.peldanor.core.http.RudderResponse;

public class MemberMessageChangeStatusResponse extends RudderResponse {
	public static  void filter(MemberMessageChangeStatusResponse member){
	}
}
