/*
 * Client-side wrapper for five endpoints under moments/home, each built the same way: it fetches
 * the HttpService registered under the stored tag, issues a POST (follow) or GET (the rest) with
 * the request object, and passes a RemoteCallListener that turns the body into a typed response
 * for the caller's listener. Whatever string doPost or doGet returns is parsed again with Gson
 * into the method's return value, which stays null when that string is null. On the callback side,
 * each GET method calls its response type's static filter before delivering, while follow only
 * stores the raw body.
 */
package com.quavivik.services.moments;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavivik.services.moments.model.MomentsHomeFollowRequest;
import com.quavivik.services.moments.model.MomentsHomeFollowResponse;
import com.quavivik.services.moments.model.MomentsHomeGetFollowedList;
import com.quavivik.services.moments.model.MomentsHomeGetFollowedListRequest;
import com.quavivik.services.moments.model.MomentsHomeGetFollowedListResponse;
import com.quavivik.services.moments.model.MomentsHomeGetHomepageRequest;
import com.quavivik.services.moments.model.MomentsHomeGetHomepageResponse;
import com.quavivik.services.moments.model.MomentsHomeGetRecommendList;
import com.quavivik.services.moments.model.MomentsHomeGetRecommendListRequest;
import com.quavivik.services.moments.model.MomentsHomeGetRecommendListResponse;
import com.quavivik.services.moments.model.MomentsHomeGetRequest;
import com.quavivik.services.moments.model.MomentsHomeGetResponse;
import com.peldanor.core.http.HttpService;
import com.peldanor.core.http.RemoteCallListener;
import com.peldanor.core.http.RemoteServiceListener;

import java.lang.reflect.Type;
import java.util.List;

public class MomentsHomeServiceImpl implements MomentsHomeService {

	/**
	 * Passed as-is to every HttpService call made by this instance.
	 */
	private Context context;
	/**
	 * Key for HttpService.get, looked up afresh on every call rather than cached, so each request
	 * uses whatever service is registered under it at that moment.
	 */
	private String tag;

	public MomentsHomeServiceImpl(Context context, String tag) {
		this.context = context;
		this.tag = tag;
	}

	@Override
	public MomentsHomeFollowResponse follow(MomentsHomeFollowRequest request, final RemoteServiceListener<MomentsHomeFollowResponse> listener) {
		HttpService hs = HttpService.get(tag);
		// follow is the only POST here, and its callback does no JSON parsing: the listener gets a
		// fresh response holding the raw body via setBody, while the returned object below is
		// parsed from JSON.
		String result = hs.doPost(context, "moments/home/follow", request, new RemoteCallListener() {
			@Override
			public void ok(String result) {
				MomentsHomeFollowResponse response = new MomentsHomeFollowResponse();
				response.setBody(result);
				listener.ok(response);
			}

			@Override
			public void failue(int code, String message) {
				// Failures are forwarded unchanged with code and message, and no response object
				// is built.
				listener.failue(code, message);
			}
		});
		MomentsHomeFollowResponse response = null;
		if (result != null) {
			Gson gson = new Gson();
			// Deserialized as a single JSON object into the response class, not wrapped through
			// setBody as in the callback.
			response = gson.fromJson(result, MomentsHomeFollowResponse.class);
		}
		return response;
	}

	@Override
	public MomentsHomeGetFollowedListResponse getFollowedList(MomentsHomeGetFollowedListRequest request, final RemoteServiceListener<MomentsHomeGetFollowedListResponse> listener) {
		HttpService hs = HttpService.get(tag);
		String result = hs.doGet(context, "moments/home/getFollowedList", request, new RemoteCallListener() {
			@Override
			public void ok(String result) {
				Gson gson = new Gson();
				if (result != null) {
					// The anonymous TypeToken subclass keeps the generic element type at runtime,
					// so Gson builds MomentsHomeGetFollowedList items rather than untyped maps.
					Type type = new TypeToken<List<MomentsHomeGetFollowedList>>() {
					}.getType();
					List<MomentsHomeGetFollowedList> list = gson.fromJson(result, type);
					MomentsHomeGetFollowedListResponse response = new MomentsHomeGetFollowedListResponse();
					response.setList(list);
					// filter runs after setList so it sees the populated list.
					MomentsHomeGetFollowedListResponse.filter(response);
					listener.ok(response);
				} else {
					// A null body is still reported through ok with a null response, not through
					// failue, so listeners must handle null.
					listener.ok(null);
				}
			}

			@Override
			public void failue(int code, String message) {
				listener.failue(code, message);
			}
		});
		MomentsHomeGetFollowedListResponse response = null;
		if (result != null) {
			Gson gson = new Gson();
			// Here the body is read as the same JSON array the callback parses.
			Type type = new TypeToken<List<MomentsHomeGetFollowedList>>() {
			}.getType();
			// A body such as a two-object array yields a two-element list; an empty array yields
			// an empty list.
			List<MomentsHomeGetFollowedList> list = gson.fromJson(result, type);
			response = new MomentsHomeGetFollowedListResponse();
			// The returned response is not passed through filter, so it can differ from what the
			// listener received.
			response.setList(list);
		}
		return response;
	}

	@Override
	public MomentsHomeGetHomepageResponse getHomepage(MomentsHomeGetHomepageRequest request, final RemoteServiceListener<MomentsHomeGetHomepageResponse> listener) {
		HttpService hs = HttpService.get(tag);
		String result = hs.doGet(context, "moments/home/getHomepage", request, new RemoteCallListener() {
			@Override
			public void ok(String result) {
				Gson gson = new Gson();
				if (result != null) {
					// This endpoint's body is one JSON object deserialized straight into the
					// response class, unlike the list endpoints, which wrap a parsed array.
					MomentsHomeGetHomepageResponse response = gson.fromJson(result, MomentsHomeGetHomepageResponse.class);
					MomentsHomeGetHomepageResponse.filter(response);
					listener.ok(response);
				} else {
					listener.ok(null);
				}
			}

			@Override
			public void failue(int code, String message) {
				listener.failue(code, message);
			}
		});
		MomentsHomeGetHomepageResponse response = null;
		if (result != null) {
			Gson gson = new Gson();
			// Same single-object parse as the callback, without filter.
			response = gson.fromJson(result, MomentsHomeGetHomepageResponse.class);
		}
		return response;
	}

	@Override
	public MomentsHomeGetRecommendListResponse getRecommendList(MomentsHomeGetRecommendListRequest request, final RemoteServiceListener<MomentsHomeGetRecommendListResponse> listener) {
		HttpService hs = HttpService.get(tag);
		String result = hs.doGet(context, "moments/home/getRecommendList", request, new RemoteCallListener() {
			@Override
			public void ok(String result) {
				Gson gson = new Gson();
				if (result != null) {
					// Same array-to-list pattern as getFollowedList, with
					// MomentsHomeGetRecommendList elements.
					Type type = new TypeToken<List<MomentsHomeGetRecommendList>>() {
					}.getType();
					List<MomentsHomeGetRecommendList> list = gson.fromJson(result, type);
					MomentsHomeGetRecommendListResponse response = new MomentsHomeGetRecommendListResponse();
					response.setList(list);
					// Filtering happens only here, on the listener path.
					MomentsHomeGetRecommendListResponse.filter(response);
					listener.ok(response);
				} else {
					listener.ok(null);
				}
			}

			@Override
			public void failue(int code, String message) {
				listener.failue(code, message);
			}
		});
		MomentsHomeGetRecommendListResponse response = null;
		if (result != null) {
			Gson gson = new Gson();
			Type type = new TypeToken<List<MomentsHomeGetRecommendList>>() {
			}.getType();
			List<MomentsHomeGetRecommendList> list = gson.fromJson(result, type);
			response = new MomentsHomeGetRecommendListResponse();
			response.setList(list);
		}
		return response;
	}

	@Override
	public MomentsHomeGetResponse get(MomentsHomeGetRequest request, final RemoteServiceListener<MomentsHomeGetResponse> listener) {
		HttpService hs = HttpService.get(tag);
		// Single-object endpoint handled like getHomepage.
		String result = hs.doGet(context, "moments/home/get", request, new RemoteCallListener() {
			@Override
			public void ok(String result) {
				Gson gson = new Gson();
				if (result != null) {
					MomentsHomeGetResponse response = gson.fromJson(result, MomentsHomeGetResponse.class);
					MomentsHomeGetResponse.filter(response);
					listener.ok(response);
				} else {
					listener.ok(null);
				}
			}

			@Override
			public void failue(int code, String message) {
				listener.failue(code, message);
			}
		});
		MomentsHomeGetResponse response = null;
		if (result != null) {
			Gson gson = new Gson();
			response = gson.fromJson(result, MomentsHomeGetResponse.class);
		}
		// Null whenever the returned string was null, independent of what the listener is given.
		return response;
	}
}
