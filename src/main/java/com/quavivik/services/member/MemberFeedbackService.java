/*
 * Declares one write call that submits feedback, returning a response and also reporting the
 * outcome through a listener.
 */
package com.quavivik.services.member;

import com.quavivik.services.member.model.MemberFeedbackAddRequest;
import com.quavivik.services.member.model.MemberFeedbackAddResponse;
import com.peldanor.core.http.RemoteServiceListener;

public interface MemberFeedbackService{
	public MemberFeedbackAddResponse add(MemberFeedbackAddRequest request,RemoteServiceListener<MemberFeedbackAddResponse> listener);	
}
