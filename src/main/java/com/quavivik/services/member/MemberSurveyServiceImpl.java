/*
 * Sends survey requests through the HttpService looked up by the stored tag: get uses doGet on
 * member/survey/get and submit uses doPost on member/survey/submit. The get callback parses the
 * body into MemberSurveyGetResponse, runs its filter and passes ok(null) for a null body. The
 * submit callback wraps the raw body with setBody without parsing it. Failures reach the listener
 * unchanged, and both methods also parse any non-null string returned by the HTTP call into their
 * response type and return it without filtering.
 */
package com.quavivik.services.member;

import android.content.Context;

import com.google.gson.Gson;
import com.quavivik.services.member.model.MemberSurveyGetRequest;
import com.quavivik.services.member.model.MemberSurveyGetResponse;
import com.quavivik.services.member.model.MemberSurveySubmitRequest;
import com.quavivik.services.member.model.MemberSurveySubmitResponse;
import com.peldanor.core.http.HttpService;
import com.peldanor.core.http.RemoteCallListener;
import com.peldanor.core.http.RemoteServiceListener;

public class MemberSurveyServiceImpl implements MemberSurveyService {

	private Context context;
	private String tag;

	public MemberSurveyServiceImpl(Context context, String tag) {
		super();
		this.context = context;
		this.tag = tag;
	}

	@Override
	public MemberSurveyGetResponse get(MemberSurveyGetRequest request,
			final RemoteServiceListener<MemberSurveyGetResponse> listener) {

		HttpService service = HttpService.get(tag);
		String body = service.doGet(context, "member/survey/get", request, new RemoteCallListener() {

			@Override
			public void ok(String body) {
				Gson gson = new Gson();
				if (body != null) {
					MemberSurveyGetResponse response = gson.fromJson(body, MemberSurveyGetResponse.class);
					// Filter applies only to this listener copy, and the object returned below is
					// a separate parse.
					MemberSurveyGetResponse.filter(response);
					listener.ok(response);
				} else {
					listener.ok(null);
				}
			}

			@Override
			public void failue(int errorcode, String msg) {
				listener.failue(errorcode, msg);
			}
		});

		if (body != null) {
			Gson gson = new Gson();
			return gson.fromJson(body, MemberSurveyGetResponse.class);
		} else {
			return null;
		}
	}

	@Override
	public MemberSurveySubmitResponse submit(MemberSurveySubmitRequest request,
			final RemoteServiceListener<MemberSurveySubmitResponse> listener) {

		HttpService service = HttpService.get(tag);
		String body = service.doPost(context, "member/survey/submit", request, new RemoteCallListener() {

			@Override
			public void ok(String body) {
				// The listener receives the body unparsed, unlike in get.
				MemberSurveySubmitResponse response = new MemberSurveySubmitResponse();
				response.setBody(body);
				listener.ok(response);
			}

			@Override
			public void failue(int errorcode, String msg) {
				listener.failue(errorcode, msg);
			}
		});

		if (body != null) {
			Gson gson = new Gson();
			return gson.fromJson(body, MemberSurveySubmitResponse.class);
		} else {
			return null;
		}
	}
}
