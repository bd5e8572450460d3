package com.peldanor.core.http.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.peldanor.core.http.HttpContext;
import com.peldanor.core.http.ResultObj;
import com.peldanor.core.utils.ObjectConvertUtils;
import com.quavivik.services.RemoteServiceFactory;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * The request every service call takes: the request object's fields sent as a multipart form
 * (boundary as in SimpleHttpRequest's Content-Type header), the answer's envelope parsed as in
 * BaseJsonRequest. A UserToken header in the answer (the login routes send one) becomes the token
 * that later requests send.
 */
public class PostFormRequest extends BaseJsonRequest<ResultObj> {
    public static final String BOUNDARY = "2015lwform0811*(@@@@@@)";
    private final Object params;

    public PostFormRequest(HttpContext context, String url, int method, Object params,
                           Response.Listener<ResultObj> listener, Response.ErrorListener errorListener) {
        super(context, url, method, null, listener, errorListener);
        this.params = params;
    }

    @Override
    protected Response<ResultObj> parseNetworkResponse(NetworkResponse response) {
        if (response.headers != null) {
            for (Map.Entry<String, String> header : response.headers.entrySet()) {
                if ("UserToken".equalsIgnoreCase(header.getKey())) {
                    RemoteServiceFactory.getInstance().setUserToken(header.getValue());
                }
            }
        }
        return super.parseNetworkResponse(response);
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() {
        Map<?, ?> fields = params instanceof Map ? (Map<?, ?>) params : ObjectConvertUtils.objToMap(params);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<?, ?> e : fields.entrySet()) {
            if (e.getValue() == null) continue;
            sb.append("--").append(BOUNDARY).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"").append(e.getKey()).append("\"\r\n\r\n")
                    .append(e.getValue()).append("\r\n");
        }
        sb.append("--").append(BOUNDARY).append("--\r\n");
        try {
            return sb.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return sb.toString().getBytes();
        }
    }
}
