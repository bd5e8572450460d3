// Stand-in for okhttputils' OkHttpUtils: a small working replacement that hands each request on to
// okhttp3 and delivers the result to the Callback on the Android main looper.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

	private static OkHttpClient client;

	public static GetBuilder get() {
		return new GetBuilder();
	}

	public static synchronized OkHttpClient getOkHttpClient() {
		if (client == null) {
			client = new OkHttpClient();
		}
		return client;
	}
}
