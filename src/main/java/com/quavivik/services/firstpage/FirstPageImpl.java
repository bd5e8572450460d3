/*
 * Runs the two home-page requests over the HTTP layer. Each method gets the HttpService registered
 * under tag and passes context, an endpoint path and the request to doGet, along with a
 * RemoteCallListener that parses the body with Gson for the caller's listener. A result can come
 * back two ways: doGet's return value is parsed and returned directly, and the callback parses its
 * own body for the listener. Failures are passed to the listener unchanged. Context and tag are
 * fixed when the object is built.
 */
package com.quavivik.services.firstpage;

import android.content.Context;

import com.google.gson.Gson;
import com.quavivik.services.firstpage.model.HomeCatRequest;
import com.quavivik.services.firstpage.model.HomeCatResponse;
import com.quavivik.services.firstpage.model.HomeGet;
import com.quavivik.services.firstpage.model.HomeGetRequest;
import com.peldanor.core.http.HttpService;
import com.peldanor.core.http.RemoteCallListener;
import com.peldanor.core.http.RemoteServiceListener;

/**
 * Each call sends a GET through the HttpService registered under tag and parses the body with
 * Gson. A null body reaches the listener as ok(null).
 */
public class FirstPageImpl implements FirstPageService {
	private Context context;

	private String tag;

	public FirstPageImpl(Context context, String tag) {
		this.context = context;
		this.tag = tag;
	}

	@Override
	public HomeGet getHomeData(HomeGetRequest request, final RemoteServiceListener<HomeGet> listener) {
		HttpService httpService = HttpService.get(tag);

		String json = httpService.doGet(context, "home/getHomeData", request, new RemoteCallListener() {

			@Override
			public void ok(String result) {
				HomeGet res = null;
				if (result != null) {
					// If the body is not valid JSON for HomeGet, Gson throws inside the callback,
					// so the listener gets neither ok nor failue.
					res = new Gson().fromJson(result, HomeGet.class);
				}
				listener.ok(res);
			}

			@Override
			public void failue(int errorCode, String message) {
				listener.failue(errorCode, message);
			}
		});
		// When doGet returns null, this method returns null too, and only the listener can deliver
		// the response.
		if (json != null) {
			return new Gson().fromJson(json, HomeGet.class);
		}
		return null;
	}

	@Override
	public HomeCatResponse getCatIndexSearch(HomeCatRequest request, final RemoteServiceListener<HomeCatResponse> listener) {
		HttpService httpService = HttpService.get(tag);

		String json = httpService.doGet(context, "home/getCatIndexSearch", request, new RemoteCallListener() {

			@Override
			public void ok(String result) {
				HomeCatResponse res = null;
				if (result != null) {
					res = new Gson().fromJson(result, HomeCatResponse.class);
				}
				listener.ok(res);
			}

			@Override
			public void failue(int errorCode, String message) {
				listener.failue(errorCode, message);
			}
		});
		if (json != null) {
			// This parses a second copy of the body, separate from the one the callback gives the
			// listener, so the two results are different objects.
			return new Gson().fromJson(json, HomeCatResponse.class);
		}
		return null;
	}
}
