// Stand-in for okhttputils' RequestCall: sends a built request through okhttp3 and hands the
// outcome to a Callback (parsed on the network thread, delivered on the main looper). A null
// callback sends the request and ignores the outcome.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

	private final Request request;
	private final String url;

	public RequestCall(Request request, String url) {
		this.request = request;
		this.url = url;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	public void execute(final Callback callback) {
		// Every callback gets id 0; the library passes the id set on its builder, which is 0
		// unless set.
		final int id = 0;
		final Handler main = new Handler(Looper.getMainLooper());
		// A null or unparsable url reaches onError here; the library throws on a null url instead.
		if (request == null) {
			if (callback != null) {
				main.post(new Runnable() {
					@Override
					public void run() {
						callback.onError(null, new IllegalArgumentException("invalid url: " + url), id);
					}
				});
			}
			return;
		}
		OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(final Call call, final IOException e) {
				if (callback != null) {
					main.post(new Runnable() {
						@Override
						public void run() {
							callback.onError(call, e, id);
						}
					});
				}
			}

			@Override
			public void onResponse(final Call call, Response response) {
				try {
					if (callback == null) {
						return;
					}
					if (!response.isSuccessful()) {
						final IOException e = new IOException("HTTP " + response.code() + " from " + url);
						main.post(new Runnable() {
							@Override
							public void run() {
								callback.onError(call, e, id);
							}
						});
						return;
					}
					final Object result = callback.parseNetworkResponse(response, id);
					main.post(new Runnable() {
						@Override
						public void run() {
							callback.onResponse(result, id);
						}
					});
				} catch (final Exception e) {
					main.post(new Runnable() {
						@Override
						public void run() {
							callback.onError(call, e, id);
						}
					});
				} finally {
					response.close();
				}
			}
		});
	}
}
