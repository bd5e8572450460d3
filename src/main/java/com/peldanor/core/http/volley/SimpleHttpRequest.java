/*
 * Builds a Volley request from an HttpContext and adds it to the shared queue, delivering results
 * only through RemoteCallListener. The url is the context url plus route, with GET parameters
 * appended as a query string. The form format sends the parameters through PostFormRequest; any
 * other format sends them as a Gson JSON body through the caching RudderJsonRequest, which also
 * sends If-None-Match. Both attach token, cookie and device headers, and share one retry policy
 * taken from the context's HttpParams. Failures are mapped to a code and a user-facing message
 * before reaching the listener.
 */
package com.peldanor.core.http.volley;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.services.RemoteServiceFactory;
import com.peldanor.core.http.HttpCache;
import com.peldanor.core.http.HttpContext;
import com.peldanor.core.http.HttpRequest;
import com.peldanor.core.http.Message;
import com.peldanor.core.http.RemoteCallListener;
import com.peldanor.core.http.ResultObj;
import com.peldanor.core.utils.Md5Util;
import com.peldanor.core.utils.ObjectConvertUtils;

import java.util.HashMap;
import java.util.Map;

public class SimpleHttpRequest implements HttpRequest {
    private HttpContext context;

    public SimpleHttpRequest(HttpContext context) {
        this.context = context;
    }

    @Override
    public String go(final RemoteCallListener listener) {
        // Defaults to the form format.
        return go(listener, REQUEST_FORMAT_FORM);
    }

    @Override
    public String go(final RemoteCallListener listener, String requestFormat) {
        Request<ResultObj> request;
        // One queue for the whole app, built from the application context.
        RequestQueue requestQueue = SingleRequestQueue.getInstance(context.getContext()).getRequestQueue();
        StringBuffer url = new StringBuffer(context.getUrl() + context.getRoute());
        if (context.getMethod() == Request.Method.GET) {
            // A null parameter object appends nothing, leaving the url as context url plus route.
            url.append(getUrlParams(context.getRequestParams()));
        } else if (context.getMethod() == Request.Method.POST && context.getRequestParams() != null) {
        }
        // Any format other than REQUEST_FORMAT_FORM takes the JSON branch.
        if (requestFormat.equals(REQUEST_FORMAT_FORM)) {
            request = new PostFormRequest(context, url.toString(),
                    context.getMethod(), context.getRequestParams(), new Response.Listener<ResultObj>() {
                @Override
                public void onResponse(ResultObj response) {
                    procReturn(response.getBody(), listener);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    procError(error, listener);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    // Built afresh on each call, so token, cookie and device values are read at
                    // send time.
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Accept", "application/json");
                    if (context.getMethod() == Request.Method.GET) {
                        headers.put("Content-Type", "application/json; charset=UTF-8");
                    } else {
                        // A GET declares JSON; every other method declares multipart with a fixed
                        // boundary.
                        headers.put("Content-Type", "multipart/form-data; boundary=2015lwform0811*(@@@@@@)");
                    }
                    headers.put("UserToken", RemoteServiceFactory.getInstance().getUserToken());
                    // Reading the cookie also updates CommonUtils.cookie as a side effect.
                    headers.put("cookie", getCookies());
                    headers.put("RudderAppType", "android");
            		headers.put("RudderMarket", CommonUtils.market);
		                headers.put("RudderDeviceId", CommonUtils.getDeviceId(context.getContext()));
		                headers.put("RudderDeviceInfo", CommonUtils.getInstance().getInfo(context.getContext()));
		                headers.put("RudderActivityId", CommonUtils.getInstance().getActivityId());
		            		headers.put("RudderVersion", CommonUtils.getVersion(context.getContext()));
		            		headers.put("RudderPageId", CommonUtils.RudderPageId);

                    return headers;
                }
            };
        } else {
            //对参数采用统一的json格式
            Gson gson = new Gson();
            // The whole parameter object becomes the JSON body.
            String body = gson.toJson(context.getRequestParams());
            request = new RudderJsonRequest(context, url.toString(), context.getMethod(), body, new Response.Listener<ResultObj>() {
                @Override
                public void onResponse(ResultObj response) {
                    procReturn(response.getBody(), listener);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    procError(error, listener);
                }

            }) {
                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Accept", "application/json");
                    headers.put("cookie", getCookies());
                    headers.put("UserToken", RemoteServiceFactory.getInstance().getUserToken());
                    // Null when nothing is cached for this url yet.
                    headers.put("If-None-Match", readEtag());
                    headers.put("RudderAppType", "android");
            		headers.put("RudderMarket", CommonUtils.market);
		                headers.put("RudderDeviceId", CommonUtils.getDeviceId(context.getContext()));
		                headers.put("RudderDeviceInfo", CommonUtils.getInstance().getInfo(context.getContext()));
		                headers.put("RudderActivityId", CommonUtils.getInstance().getActivityId());
		            		headers.put("RudderVersion", CommonUtils.getVersion(context.getContext()));
                    return headers;
                }
            };
        }
        // With a configured retry count of 2, attempts after the first failure and the second both
        // pass the check because the real count (1, then 2) is at most 2, and the third failure
        // (3) stops, giving one try plus two retries.
        request.setRetryPolicy(new DefaultRetryPolicy() {
            @Override
            public int getCurrentRetryCount() {
                return context.getHttpParams().getRetryCount();
            }

            @Override
            public int getCurrentTimeout() {
                // Every attempt uses the configured timeout, so backoff never lengthens it.
                return context.getHttpParams().getTimeOut();
            }

            @Override
            protected boolean hasAttemptRemaining() {
                // Uses the parent's real counter, since this class's own getCurrentRetryCount
                // returns the configured limit.
                return super.getCurrentRetryCount() <= context.getHttpParams().getRetryCount();
            }
        });
        // Tagging with the Context lets all of its requests be cancelled together through the
        // queue's cancelAll.
        request.setTag(context.getContext());
        requestQueue.add(request);
        // Always returns null; results arrive only through the listener.
        return null;
    }

    private void procError(VolleyError error, RemoteCallListener listener) {
        // Without a listener the error is dropped.
        if (listener == null) {
            return;
        }
        if (error instanceof TimeoutError) {
            // Timeouts, lost connections and parse errors each get a fixed code and message.
            listener.failue(Message._ERROR_TIMEOUTERROR, "网络爬的好像蜗牛。");
        } else if (error instanceof NoConnectionError) {
            listener.failue(Message._ERROR_NOCONNECTIONERROR, "请检查网络连接是否正常。");
        } else if (error instanceof ParseError) {
            listener.failue(Message._PARSEERROR, "服务器返回了一堆乱七八糟的数据。");
        } else if (error instanceof LogicError) {
            LogicError logicError = (LogicError) error;
            // Passes the server's own code and message through.
            listener.failue(logicError.getCode(), error.getMessage());
        } else {
            // Any other error gets the system code; its message may be null.
            listener.failue(Message._ERROR_SYSTEM, error.getMessage());
            if (error.getMessage() == null) {
            }
        }
    }

    private void procReturn(String responseBody, RemoteCallListener listener) {
        if (listener != null) {
            listener.ok(responseBody);
        }
    }

    public  String getCookies() {
        SharedPreferences prefs = context.getContext().getSharedPreferences("com.peldanor.core.http.volley.cookies", Context.MODE_PRIVATE);
        // For a stored "SID=abc" the split gives ["SID", "abc"] and "abc" goes to
        // CommonUtils.cookie; for "a=b=c" it stores "b", and a value with no "=" leaves it
        // unchanged.
        if(prefs.getString(context.getUrl(), "") != null && !prefs.getString(context.getUrl(), "").equals("")){
        	String[] parts = prefs.getString(context.getUrl(), "").split("=", -1);
        	if (parts.length > 1) {
        		CommonUtils.cookie = parts[1];
        	}
        }
        // Returns the raw stored cookie, or an empty string.
        return prefs.getString(context.getUrl(), "");
    }

    private String getUrlParams(Object params) {
        String urlParams = "";
        if (params != null) {
            if (context.getRequestParams() instanceof Map) {
                // A Map goes through mapToUrlParams, a String is appended as is, and any other
                // object goes through objToUrl.
                urlParams = ObjectConvertUtils.mapToUrlParams((Map) context.getRequestParams());
            } else if (context.getRequestParams() instanceof String) {
                urlParams = (String) params;
            } else {
                urlParams = ObjectConvertUtils.objToUrl(context.getRequestParams());
            }
        }
        return urlParams;
    }

    public String readEtag() {
        HttpCache cache = HttpCache.get(context.getContext());
        // Returns the MD5 key only when a cached entry exists under it, otherwise null.
        String cacheKey = Md5Util.MD5(context.getUrl());
        return cache.getAsObject(cacheKey) == null ? null : cacheKey;
    }
}
