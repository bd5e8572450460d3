/*
 * Declares member queries for the follow list, the followed list and logistics. Each method takes
 * a request and a RemoteServiceListener and also returns a response object directly.
 */
package com.quavivik.services.member;

import com.quavivik.services.member.model.MemberGetFollowListRequest;
import com.quavivik.services.member.model.MemberGetFollowListResponse;
import com.quavivik.services.member.model.MemberGetFollowedListRequest;
import com.quavivik.services.member.model.MemberGetFollowedListResponse;
import com.quavivik.services.member.model.MemberGetLogisticListRequest;
import com.quavivik.services.member.model.MemberGetLogisticListResponse;
import com.peldanor.core.http.RemoteServiceListener;

public interface MemberService {
	MemberGetFollowListResponse getFollowList(MemberGetFollowListRequest request, final RemoteServiceListener<MemberGetFollowListResponse> listener);
	
	MemberGetFollowedListResponse getFollowedList(MemberGetFollowedListRequest request, final RemoteServiceListener<MemberGetFollowedListResponse> listener);

	/**
	 * The only method here whose listener parameter is not declared final. Final on an interface
	 * parameter does not bind implementers anyway.
	 */
	MemberGetLogisticListResponse getLogisticList(MemberGetLogisticListRequest request,
			RemoteServiceListener<MemberGetLogisticListResponse> listener);
}
