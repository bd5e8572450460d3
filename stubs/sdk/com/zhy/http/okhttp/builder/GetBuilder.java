// Stand-in for okhttputils' GetBuilder: builds a GET request (url, query parameters, headers)
// for OkHttpUtils.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder {

	private String url;
	private final Map<String, String> params = new LinkedHashMap<String, String>();
	private final Map<String, String> headers = new LinkedHashMap<String, String>();

	public GetBuilder url(String url) {
		this.url = url;
		return this;
	}

	public GetBuilder params(Map<String, String> params) {
		if (params != null) {
			this.params.putAll(params);
		}
		return this;
	}

	public GetBuilder addParams(String key, String value) {
		params.put(key, value);
		return this;
	}

	public GetBuilder headers(Map<String, String> headers) {
		if (headers != null) {
			this.headers.putAll(headers);
		}
		return this;
	}

	/** The request, or null (reported to the callback as an error) when the url is not valid. */
	public RequestCall build() {
		HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
		if (parsed == null) {
			return new RequestCall(null, url);
		}
		HttpUrl.Builder u = parsed.newBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			u.addQueryParameter(e.getKey(), e.getValue());
		}
		Request.Builder r = new Request.Builder().url(u.build()).get();
		for (Map.Entry<String, String> e : headers.entrySet()) {
			if (e.getKey() != null && e.getValue() != null) {
				r.header(e.getKey(), e.getValue());
			}
		}
		return new RequestCall(r.build(), url);
	}
}
