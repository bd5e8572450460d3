/*
 * Declares one call that fetches the member's coupon list, returning a response and also reporting
 * through a listener.
 */
package com.quavivik.services.member;

import com.quavivik.services.member.model.MemberCouponGetListRequest;
import com.quavivik.services.member.model.MemberCouponGetListResponse;
import com.peldanor.core.http.RemoteServiceListener;

public interface MemberCouponService{
	public MemberCouponGetListResponse getList(MemberCouponGetListRequest request,RemoteServiceListener<MemberCouponGetListResponse> listener);	
}
