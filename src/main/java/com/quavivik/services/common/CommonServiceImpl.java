/*
 * Implements CommonService by sending each request as a GET through the HttpService obtained for
 * the stored tag, then turning JSON replies into response objects. Each method has two result
 * paths. On the RemoteCallListener path, ok parses the reply, runs the response type's static
 * filter and hands the result to the caller's listener, while failue forwards the code and message
 * untouched. Separately, any string that doGet returns directly is parsed with Gson and returned
 * without filtering. The three list calls parse the callback reply as a bare JSON array and wrap
 * it; getStatus and getTimestamp parse it as the response object itself.
 */
package com.quavivik.services.common;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavivik.services.common.model.CommonGetADList;
import com.quavivik.services.common.model.CommonGetADListRequest;
import com.quavivik.services.common.model.CommonGetADListResponse;
import com.quavivik.services.common.model.CommonGetBrandList;
import com.quavivik.services.common.model.CommonGetBrandListRequest;
import com.quavivik.services.common.model.CommonGetBrandListResponse;
import com.quavivik.services.common.model.CommonGetRegionList;
import com.quavivik.services.common.model.CommonGetRegionListRequest;
import com.quavivik.services.common.model.CommonGetRegionListResponse;
import com.quavivik.services.common.model.CommonGetStatusRequest;
import com.quavivik.services.common.model.CommonGetStatusResponse;
import com.quavivik.services.common.model.CommonGetTimestampRequest;
import com.quavivik.services.common.model.CommonGetTimestampResponse;
import com.peldanor.core.http.HttpService;
import com.peldanor.core.http.RemoteCallListener;
import com.peldanor.core.http.RemoteServiceListener;

import java.lang.reflect.Type;
import java.util.List;

public class CommonServiceImpl implements CommonService {
	/**
	 * Passed to every doGet call.
	 */
	private Context context;
	/**
	 * Key for HttpService.get; it is read on each call and never cached here, so all five methods
	 * use whatever HttpService this tag selects.
	 */
	private String tag;
	public CommonServiceImpl(Context context,String tag){
		this.context = context;
		this.tag =tag;
	}

	@Override
	public CommonGetADListResponse getADList(CommonGetADListRequest common,
			final RemoteServiceListener<CommonGetADListResponse> listener) {

		// Looked up on each call rather than held in a field.
		HttpService http = HttpService.get(tag);
		// The anonymous listener captures the listener parameter, which is why that parameter is
		// declared final.
		String result = http.doGet(context, "common/getADList", common, new RemoteCallListener() {
			@Override
			public void ok(String result) {
				Gson gson = new Gson();

				// A null reply is passed on as a null response rather than an empty one, so
				// listeners must handle null.
				if (result != null) {
					// The TypeToken subclass keeps the generic element type that erasure would
					// drop, so Gson builds CommonGetADList objects instead of maps.
					Type listType = new TypeToken<List<CommonGetADList>>(){}.getType();
					List<CommonGetADList> list = gson.fromJson(result, listType);
                    CommonGetADListResponse response = new CommonGetADListResponse();
                    response.setList(list);
					// Replaces a null list with an empty one and null entry fields with "" before
					// the listener sees the data.
					CommonGetADListResponse.filter(response);
					listener.ok(response);

				} else {
					listener.ok(null);
				}

			}

			@Override
			public void failue(int code, String emsg) {
				// The code and message reach the caller's listener unchanged, and no response
				// object is built.
				listener.failue(code, emsg);
			}
		});

		// On the direct return path, the string is parsed as the response object rather than as an
		// array, and no filter runs, so fields may be null.
		Gson gson = new Gson();
		CommonGetADListResponse data = null;
		if (result != null) {
			data = gson.fromJson(result, CommonGetADListResponse.class);
		}
		// This is null whenever doGet returned null, regardless of the callback path.
		return data;
	}
	@Override
	public CommonGetBrandListResponse getBrandList(CommonGetBrandListRequest common,
			final RemoteServiceListener<CommonGetBrandListResponse> listener) {

		HttpService http = HttpService.get(tag);
		String result = http.doGet(context, "common/getBrandList", common, new RemoteCallListener() {
			@Override
			public void ok(String result) {
				Gson gson = new Gson();

				if (result != null) {
					// Same array-then-wrap shape as getADList, here with brand elements.
					Type listType = new TypeToken<List<CommonGetBrandList>>(){}.getType();
					List<CommonGetBrandList> list = gson.fromJson(result, listType);
                    CommonGetBrandListResponse response = new CommonGetBrandListResponse();
                    response.setList(list);
					// Fills a null brand id, name or logo with "" in each element.
					CommonGetBrandListResponse.filter(response);
					listener.ok(response);

				} else {
					listener.ok(null);
				}

			}

			@Override
			public void failue(int code, String emsg) {
				listener.failue(code, emsg);
			}
		});

		Gson gson = new Gson();
		CommonGetBrandListResponse data = null;
		if (result != null) {
			data = gson.fromJson(result, CommonGetBrandListResponse.class);
		}
		return data;
	}
	@Override
	public CommonGetRegionListResponse getRegionList(CommonGetRegionListRequest common,
			final RemoteServiceListener<CommonGetRegionListResponse> listener) {

		HttpService http = HttpService.get(tag);
		String result = http.doGet(context, "common/getRegionList", common, new RemoteCallListener() {
			@Override
			public void ok(String result) {
				Gson gson = new Gson();

				if (result != null) {
					Type listType = new TypeToken<List<CommonGetRegionList>>(){}.getType();
					List<CommonGetRegionList> list = gson.fromJson(result, listType);
                    CommonGetRegionListResponse response = new CommonGetRegionListResponse();
                    response.setList(list);
					// Fills a null regionId or regionName with "" in each element.
					CommonGetRegionListResponse.filter(response);
					listener.ok(response);

				} else {
					listener.ok(null);
				}

			}

			@Override
			public void failue(int code, String emsg) {
				listener.failue(code, emsg);
			}
		});

		Gson gson = new Gson();
		CommonGetRegionListResponse data = null;
		if (result != null) {
			data = gson.fromJson(result, CommonGetRegionListResponse.class);
		}
		return data;
	}
	@Override
	public CommonGetStatusResponse getStatus(CommonGetStatusRequest common,
			final RemoteServiceListener<CommonGetStatusResponse> listener) {

		HttpService http = HttpService.get(tag);
		String result = http.doGet(context, "common/getStatus", common, new RemoteCallListener() {
			@Override
			public void ok(String result) {
				Gson gson = new Gson();

				if (result != null) {
					// The reply is a single JSON object here, so it is parsed straight into the
					// response type and no TypeToken is needed.
					CommonGetStatusResponse data = gson.fromJson(result, CommonGetStatusResponse.class);
					// Only cartNum is null-checked, because the int status fields default to 0.
					CommonGetStatusResponse.filter(data);
					listener.ok(data);

				} else {
					listener.ok(null);
				}

			}

			@Override
			public void failue(int code, String emsg) {
				listener.failue(code, emsg);
			}
		});

		Gson gson = new Gson();
		CommonGetStatusResponse data = null;
		if (result != null) {
			data = gson.fromJson(result, CommonGetStatusResponse.class);
		}
		return data;
	}
	@Override
	public CommonGetTimestampResponse getTimestamp(CommonGetTimestampRequest common,
			final RemoteServiceListener<CommonGetTimestampResponse> listener) {

		HttpService http = HttpService.get(tag);
		String result = http.doGet(context, "common/getTimestamp", common, new RemoteCallListener() {
			@Override
			public void ok(String result) {
				Gson gson = new Gson();

				if (result != null) {
					// Parsed the same way as in getStatus, as a single object.
					CommonGetTimestampResponse data = gson.fromJson(result, CommonGetTimestampResponse.class);
					CommonGetTimestampResponse.filter(data);
					listener.ok(data);

				} else {
					listener.ok(null);
				}

			}

			@Override
			public void failue(int code, String emsg) {
				listener.failue(code, emsg);
			}
		});

		Gson gson = new Gson();
		CommonGetTimestampResponse data = null;
		if (result != null) {
			data = gson.fromJson(result, CommonGetTimestampResponse.class);
		}
		return data;
	}
}
