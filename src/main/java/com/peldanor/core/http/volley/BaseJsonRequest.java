/*
 * Turns a Volley response into a ResultObj by decoding the bytes, reading the JSON envelope keys
 * code, message and body, and choosing success or error from the sign of code. Along the way it
 * copies the first Set-Cookie header into SharedPreferences under the HttpContext's url, where
 * readCookies reads it back.
 */
package com.peldanor.core.http.volley;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.peldanor.core.http.HttpContext;
import com.peldanor.core.http.ResultObj;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责将请求返回的json字符串封装成resultObj
 */
public class BaseJsonRequest<T> extends JsonRequest<ResultObj> {
    /**
     * Supplies the Android Context for SharedPreferences and the url used as the cookie key.
     */
    private HttpContext context;

    public BaseJsonRequest(HttpContext context, String url, int method, String requestBody, Response.Listener<ResultObj> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
        this.context = context;
    }

    @Override
    protected Response<ResultObj> parseNetworkResponse(NetworkResponse response) {
        String jsonString;
        ResultObj resultObj= new ResultObj();
        Response rst;
        try {
            // Uses the charset named in Content-Type, or PROTOCOL_CHARSET when none is named; an
            // unsupported charset ends parsing as a ParseError.
            jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
        // Runs before JSON parsing, so a cookie is stored even when the body then fails to parse.
        writeCookies(response);
        try {
            JSONObject jo = new JSONObject(jsonString);

            // A missing key or a value of the wrong type throws JSONException, which becomes a
            // ParseError.
            int code = jo.getInt("code");
            String message = jo.getString("message");
            String body = jo.getString("body");

            resultObj.setBody(body);
            resultObj.setCode(code);
            resultObj.setMessage(message);

        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
        // A negative code is a server-side logic failure and reaches the error listener as a
        // LogicError; zero or positive goes to the success listener with cache headers from the
        // response.
        if (resultObj.getCode() < 0) {
                LogicError logicError = new LogicError(resultObj.getCode(), resultObj.getMessage());
                rst = Response.error(logicError);
        } else {
            rst = Response.success(resultObj,
                    HttpHeaderParser.parseCacheHeaders(response));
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
            // The regex runs over the header map's text form and keeps only the first match; for
            // "Set-Cookie=SID=abc; Path=/" the match is "Set-Cookie=SID=abc;", and cutting the
            // 11-character "Set-Cookie=" prefix and the final ";" leaves "SID=abc".
            c = c.substring(11, c.length() - 1);
            SharedPreferences prefs = context.getContext().getSharedPreferences("com.peldanor.core.http.volley.cookies", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            // Keyed by the context url, not the full request url, so each new cookie overwrites
            // the one stored for that url.
            editor.putString(context.getUrl(), c);
            editor.commit();
        }

    }

    /**
     * 读取shareprefs中cookies
     */
    public String readCookies() {
        SharedPreferences prefs = context.getContext().getSharedPreferences("com.peldanor.core.http.volley.cookies", Context.MODE_PRIVATE);
        // Returns an empty string when no cookie has been stored yet.
        return prefs.getString(context.getUrl(), "");
    }
}
