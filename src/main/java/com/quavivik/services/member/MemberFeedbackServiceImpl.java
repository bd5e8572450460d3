/*
 * Submits feedback by POST through HttpService. The listener gets a response holding the raw body
 * via setBody, unparsed. The method returns a Gson parse of the string doPost gives back, or null.
 */
package com.quavivik.services.member;

import android.content.Context;

import com.google.gson.Gson;
import com.quavivik.services.member.model.MemberFeedbackAddRequest;
import com.quavivik.services.member.model.MemberFeedbackAddResponse;
import com.peldanor.core.http.HttpService;
import com.peldanor.core.http.RemoteCallListener;
import com.peldanor.core.http.RemoteServiceListener;

public class MemberFeedbackServiceImpl implements MemberFeedbackService{

	private Context context;
	private String tag;

	public MemberFeedbackServiceImpl(Context context, String tag){
		this.context = context;
		this.tag = tag;
	}

	/**
	 * 提交意见反馈
	 */
	public MemberFeedbackAddResponse add(MemberFeedbackAddRequest request, 
			final RemoteServiceListener<MemberFeedbackAddResponse> listener){

		HttpService httpService = HttpService.get(tag);
		String body = httpService.doPost(context, "member/feedback/add", request, new RemoteCallListener(){

			@Override
			public void ok(String body) {
				// No JSON parsing happens on this route, so any body, including null, becomes a
				// response rather than a failure.
				MemberFeedbackAddResponse response = new MemberFeedbackAddResponse();
				response.setBody(body);
				listener.ok(response);
			}

			@Override
			public void failue(int errorCode, String errorMsg) {
				listener.failue(errorCode, errorMsg);
			}});
		// The returned value is a separate parse; null from doPost gives null.
		MemberFeedbackAddResponse response = null;
		if(null != body){
			Gson gson = new Gson();
			response = gson.fromJson(body, MemberFeedbackAddResponse.class);
		}
		return response;
	}
}
