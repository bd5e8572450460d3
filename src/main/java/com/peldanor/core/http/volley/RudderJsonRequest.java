/*
 * Parses JSON-envelope replies into ResultObj like the plain JSON request, but also keeps each
 * parsed result in HttpCache under the MD5 of the context url. A 304 reply is answered from that
 * cache instead of the body. readEtag exposes the same MD5 key so the caller can send it as
 * If-None-Match. Negative codes, whether fresh or cached, become LogicError; cookies are stored as
 * in the plain request.
 */
package com.peldanor.core.http.volley;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.peldanor.core.http.HttpCache;
import com.peldanor.core.http.HttpContext;
import com.peldanor.core.http.Message;
import com.peldanor.core.http.ResultObj;
import com.peldanor.core.utils.Md5Util;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责将请求返回的json字符串封装成resultObj。增加了本地缓存
 */
public class RudderJsonRequest extends JsonRequest<ResultObj> {
    private HttpContext context;

    public RudderJsonRequest(HttpContext context, String url, int method, String requestBody, Response.Listener<ResultObj> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
        this.context = context;
    }

    @Override
    protected Response<ResultObj> parseNetworkResponse(NetworkResponse response) {
        Response rst;
        // Parsed up front because the 304 branch needs its etag and both success paths attach it
        // as the cache entry.
        Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
        //304: 服务器端资源未改变，可直接使用客户端资源
        if (response.statusCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
            // On 304 the cached ResultObj is looked up under the ETag of this response and
            // returned as success unless its code is negative; response.data is not read.
            HttpCache cache = HttpCache.get(context.getContext());
            //缓存不为空的话
            if (cache.getAsObject(entry.etag) != null) {
                ResultObj result = (ResultObj) cache.getAsObject(entry.etag);
                if (result.getCode() < 0) {
                    rst = Response.error(new LogicError(result.getCode(), result.getMessage()));
                } else {
                    rst = Response.success(result, entry);
                }
            } else {
                //若缓存为空，则清空本地的etag ，强制再请求一次
                cache.remove(entry.etag);
                // A missing cache entry is reported as a system error rather than an empty
                // success.
                LogicError logicError = new LogicError(Message._ERROR_SYSTEM, "本地缓存错误，请重新请求！");
                rst = Response.error(logicError);
            }
        } else {
            String jsonString;
            ResultObj resultObj = new ResultObj();
            try {
                jsonString = new String(response.data,
                        HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            } catch (UnsupportedEncodingException e) {
                return Response.error(new ParseError(e));
            }
            // Stored before parsing, so a cookie survives a body that fails to parse.
            writeCookies(response);
            try {
                JSONObject jo = new JSONObject(jsonString);

                int code = jo.getInt("code");
                String message = jo.getString("message");
                String body = jo.getString("body");

                resultObj.setBody(body);
                resultObj.setCode(code);
                resultObj.setMessage(message);

                //以url的md5作为请求缓存的key
                HttpCache cache = HttpCache.get(context.getContext());
                // The key covers only the context url, not the route or query, so every request
                // with that url replaces one cached entry; it is written before the code check, so
                // negative-code results are cached too and come back as LogicError on a later 304.
                String cacheKey = Md5Util.MD5(context.getUrl());
                cache.put(cacheKey, resultObj);

            } catch (JSONException je) {
                return Response.error(new ParseError(je));
            }
            // Negative code means a logic failure; zero or positive is delivered as success.
            if (resultObj.getCode() < 0) {
                LogicError logicError = new LogicError(resultObj.getCode(), resultObj.getMessage());
                rst = Response.error(logicError);
            } else {
                rst = Response.success(resultObj, entry);
            }
        }
        return rst;
    }

    /**
     * 将获取到的cookie写入shareprefs中
     */
    private void writeCookies(NetworkResponse response) {
        String cookies = response.headers.toString();
        Pattern pattern = Pattern.compile("Set-Cookie.*?;");
        Matcher m = pattern.matcher(cookies);
        if (m.find()) {
            String c = m.group();
            c = c.substring(11, c.length() - 1);
            SharedPreferences prefs = context.getContext().getSharedPreferences("com.peldanor.core.http.volley.cookies", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(context.getUrl(), c);
            editor.commit();
        }

    }

    public String readCookies() {
        SharedPreferences prefs = context.getContext().getSharedPreferences("com.peldanor.core.http.volley.cookies", Context.MODE_PRIVATE);
        // Returns an empty string when no cookie has been stored for this url.
        return prefs.getString(context.getUrl(), "");
    }

    public String readEtag() {
        HttpCache cache = HttpCache.get(context.getContext());
        String cacheKey = Md5Util.MD5(context.getUrl());
        // Returns the MD5 key itself, and only once an entry exists under it; before any
        // successful parse for this url it returns null.
        return cache.getAsObject(cacheKey) == null ? null : cacheKey;
    }

}
