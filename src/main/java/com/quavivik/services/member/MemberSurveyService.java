/*
 * Declares the two survey calls, one fetching a survey and one submitting it. Each takes a request
 * plus a listener and returns a response object.
 */
package com.quavivik.services.member;

import com.quavivik.services.member.model.MemberSurveyGetRequest;
import com.quavivik.services.member.model.MemberSurveyGetResponse;
import com.quavivik.services.member.model.MemberSurveySubmitRequest;
import com.quavivik.services.member.model.MemberSurveySubmitResponse;
import com.peldanor.core.http.RemoteServiceListener;

public interface MemberSurveyService {
	MemberSurveyGetResponse get(MemberSurveyGetRequest request, final RemoteServiceListener<MemberSurveyGetResponse> listener);
	MemberSurveySubmitResponse submit(MemberSurveySubmitRequest request, final RemoteServiceListener<MemberSurveySubmitResponse> listener);
}
