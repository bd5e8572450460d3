/*
 * Declares one read that fetches the member group list, returning a response and also reporting it
 * through a listener.
 */
package com.quavivik.services.member;

import com.quavivik.services.member.model.MemberGroupGetListRequest;
import com.quavivik.services.member.model.MemberGroupGetListResponse;
import com.peldanor.core.http.RemoteServiceListener;

public interface MemberGroupService{
	public MemberGroupGetListResponse getList(MemberGroupGetListRequest request,RemoteServiceListener<MemberGroupGetListResponse> listener);	
}
