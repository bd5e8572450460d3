/*
 * Sends member follow and logistics queries as GET requests through an HttpService looked up by
 * the stored tag, with the stored Context, a fixed path, the request and an anonymous
 * RemoteCallListener. The follow and followed list callbacks parse the body as a bare JSON array
 * via TypeToken, wrap it with setList and run the response type's filter before notifying the
 * caller. The logistic callback parses a single object and filters it instead. A null body reaches
 * the listener as ok(null), and failures pass the error code and message straight through. Each
 * method also parses the string that doGet returns, when non-null, and returns it without
 * filtering.
 */
package com.quavivik.services.member;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavivik.services.member.model.MemberGetFollowList;
import com.quavivik.services.member.model.MemberGetFollowListRequest;
import com.quavivik.services.member.model.MemberGetFollowListResponse;
import com.quavivik.services.member.model.MemberGetFollowedList;
import com.quavivik.services.member.model.MemberGetFollowedListRequest;
import com.quavivik.services.member.model.MemberGetFollowedListResponse;
import com.quavivik.services.member.model.MemberGetLogisticListRequest;
import com.quavivik.services.member.model.MemberGetLogisticListResponse;
import com.peldanor.core.http.HttpService;
import com.peldanor.core.http.RemoteCallListener;
import com.peldanor.core.http.RemoteServiceListener;

import java.lang.reflect.Type;
import java.util.List;

public class MemberServiceImpl implements MemberService {
	/**
	 * Used as the Context for every doGet call made here.
	 */
	private Context context;
	/**
	 * Key for HttpService.get, looked up anew in each method.
	 */
	private String tag;

	public MemberServiceImpl(Context context, String tag) {
		super();
		this.context = context;
		this.tag = tag;
	}

	/**
	 * Queries the path member/getFollowList, whose body is parsed into MemberGetFollowList
	 * elements.
	 */
	@Override
	public MemberGetFollowListResponse getFollowList(MemberGetFollowListRequest request,
			final RemoteServiceListener<MemberGetFollowListResponse> listener) {
		HttpService service = HttpService.get(tag);
		String body = service.doGet(context, "member/getFollowList", request, new RemoteCallListener() {

			@Override
			public void ok(String body) {
				Gson gson = new Gson();
				if (body != null) {
					// TypeToken is needed because Gson cannot see a List's element type at
					// runtime. For example, a body holding three objects in brackets yields a list
					// of size three.
					Type type = new TypeToken<List<MemberGetFollowList>>() {
					}.getType();
					List<MemberGetFollowList> followlist = gson.fromJson(body, type);
					MemberGetFollowListResponse response = new MemberGetFollowListResponse();
					response.setList(followlist);
					// Filter runs on the wrapper only after setList, so it sees the parsed
					// elements.
					MemberGetFollowListResponse.filter(response);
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

		// The return value parses the body as the same bare array used above and wraps it,
		// without running filter.
		if (body != null) {
			Gson gson = new Gson();
			Type type = new TypeToken<List<MemberGetFollowList>>() {
			}.getType();
			List<MemberGetFollowList> followlist = gson.fromJson(body, type);
			MemberGetFollowListResponse response = new MemberGetFollowListResponse();
			response.setList(followlist);

			return response;
		} else {
			return null;
		}
	}

	/**
	 * Mirrors getFollowList for member/getFollowedList with MemberGetFollowedList elements,
	 * including a return path that is not filtered.
	 */
	@Override
	public MemberGetFollowedListResponse getFollowedList(MemberGetFollowedListRequest request,
			final RemoteServiceListener<MemberGetFollowedListResponse> listener) {
		HttpService service = HttpService.get(tag);
		String body = service.doGet(context, "member/getFollowedList", request, new RemoteCallListener() {

			@Override
			public void ok(String body) {
				Gson gson = new Gson();
				if (body != null) {
					Type type = new TypeToken<List<MemberGetFollowedList>>() {
					}.getType();
					List<MemberGetFollowedList> followedlist = gson.fromJson(body, type);
					MemberGetFollowedListResponse response = new MemberGetFollowedListResponse();
					response.setList(followedlist);
					// As in getFollowList, only this listener copy is filtered.
					MemberGetFollowedListResponse.filter(response);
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
			Type type = new TypeToken<List<MemberGetFollowedList>>() {
			}.getType();
			List<MemberGetFollowedList> followedlist = gson.fromJson(body, type);
			MemberGetFollowedListResponse response = new MemberGetFollowedListResponse();
			response.setList(followedlist);

			return response;
		} else {
			return null;
		}
	}

	/**
	 * Unlike the two list methods, the body here is parsed as one MemberGetLogisticListResponse
	 * object rather than an array, and the path sits under member/order.
	 */
	@Override
	public MemberGetLogisticListResponse getLogisticList(MemberGetLogisticListRequest request,
			final RemoteServiceListener<MemberGetLogisticListResponse> listener) {
		HttpService service = HttpService.get(tag);
		String body = service.doGet(context, "member/order/queryLogistic", request, new RemoteCallListener() {

			@Override
			public void ok(String body) {
				Gson gson = new Gson();
				if (body != null) {
					MemberGetLogisticListResponse response = gson.fromJson(body, MemberGetLogisticListResponse.class);
					MemberGetLogisticListResponse.filter(response);
					listener.ok(response);
				} else {
					listener.ok(null);
				}
			}

			@Override
			public void failue(int errorcode, String errmsg) {
				listener.failue(errorcode, errmsg);
			}
		});

		// The returned object is parsed separately from the callback's and skips filter.
		if (body != null) {
			Gson gson = new Gson();
			return gson.fromJson(body, MemberGetLogisticListResponse.class);
		} else {
			return null;
		}
	}
}
