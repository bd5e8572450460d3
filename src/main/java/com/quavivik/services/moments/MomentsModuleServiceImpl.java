/*
 * Client for the moments/module/getActivityList endpoint, built like the home service. The
 * HttpService under the stored tag runs a GET with the request; the callback parses the JSON array
 * body into a typed list, wraps and filters it, and hands it to the listener. Any string the GET
 * returns is parsed the same way into the return value.
 */
package com.quavivik.services.moments;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavivik.services.moments.model.MomentsModuleGetActivityList;
import com.quavivik.services.moments.model.MomentsModuleGetActivityListRequest;
import com.quavivik.services.moments.model.MomentsModuleGetActivityListResponse;
import com.peldanor.core.http.HttpService;
import com.peldanor.core.http.RemoteCallListener;
import com.peldanor.core.http.RemoteServiceListener;

import java.lang.reflect.Type;
import java.util.List;

public class MomentsModuleServiceImpl implements MomentsModuleService {

	private Context context;
	/**
	 * Key passed to HttpService.get on every call to pick the service instance.
	 */
	private String tag;

	public MomentsModuleServiceImpl(Context context, String tag) {
		this.context = context;
		this.tag = tag;
	}

	@Override
	public MomentsModuleGetActivityListResponse getActivityList(MomentsModuleGetActivityListRequest request, final RemoteServiceListener<MomentsModuleGetActivityListResponse> listener) {
		HttpService hs = HttpService.get(tag);
		String result = hs.doGet(context, "moments/module/getActivityList", request, new RemoteCallListener() {
			@Override
			public void ok(String result) {
				Gson gson = new Gson();
				if (result != null) {
					// The TypeToken subclass keeps the list's element type so Gson builds
					// MomentsModuleGetActivityList objects.
					Type type = new TypeToken<List<MomentsModuleGetActivityList>>() {
					}.getType();
					List<MomentsModuleGetActivityList> list = gson.fromJson(result, type);
					MomentsModuleGetActivityListResponse response = new MomentsModuleGetActivityListResponse();
					response.setList(list);
					MomentsModuleGetActivityListResponse.filter(response);
					listener.ok(response);
				} else {
					// A null body is reported as success with a null response, not as a failure.
					listener.ok(null);
				}
			}

			@Override
			public void failue(int code, String message) {
				// Error code and message pass through unchanged.
				listener.failue(code, message);
			}
		});
		MomentsModuleGetActivityListResponse response = null;
		if (result != null) {
			Gson gson = new Gson();
			// This reads the body as the same array that ok parses, but it
			// skips filter.
			Type type = new TypeToken<List<MomentsModuleGetActivityList>>() {
			}.getType();
			List<MomentsModuleGetActivityList> list = gson.fromJson(result, type);
			response = new MomentsModuleGetActivityListResponse();
			response.setList(list);
		}
		return response;
	}
}
