/*
 * Fetches a share code by sending a GET to the shareCode/get path through the HttpService
 * registered under the constructor's tag. The result can reach the caller in two ways. The
 * callback parses each successful body with Gson and passes it to the listener, and failures go to
 * the listener unchanged. Separately, any string that doGet returns is parsed again into the
 * method's return value.
 */
package com.quavivik.services.sharecode;

import android.content.Context;

import com.google.gson.Gson;
import com.quavivik.services.sharecode.model.sharecodeget.ShareCodeGetRequest;
import com.quavivik.services.sharecode.model.sharecodeget.ShareCodeGetResponse;
import com.peldanor.core.http.HttpService;
import com.peldanor.core.http.RemoteCallListener;
import com.peldanor.core.http.RemoteServiceListener;

public class ShareCodeServiceImpl implements ShareCodeService{
    private Context context;

    private String tag;

    public ShareCodeServiceImpl(Context context, String tag) {
        this.context = context;
        this.tag = tag;
    }

    @Override
    public ShareCodeGetResponse get(ShareCodeGetRequest shareCodeGetRequest, final RemoteServiceListener<ShareCodeGetResponse> listener) {
        ShareCodeGetResponse shareCodeGetResponse = null;
        // The tag given to the constructor chooses which HttpService instance handles this call.
        HttpService httpService = HttpService.get(tag);

        String json = httpService.doGet(context, "shareCode/get", shareCodeGetRequest, new RemoteCallListener() {
            @Override
            public void ok(String body) {
                Gson gson = new Gson();
                // A null body still reaches the listener as ok(null), so listeners must handle a
                // null response.
                if (body != null) {
                    ShareCodeGetResponse shareCodeGetResponse = gson.fromJson(body, ShareCodeGetResponse.class);
                    listener.ok(shareCodeGetResponse);
                }else {
                    listener.ok(null);
                }
            }

            @Override
            public void failue(int errorCode, String errorMsg) {
                listener.failue(errorCode,errorMsg);
            }
        });

        // When doGet returns null, the method returns null and the result reaches the caller only
        // through the listener.
        if(json!=null){
            Gson gson = new Gson();
            shareCodeGetResponse = gson.fromJson(json, ShareCodeGetResponse.class);
        }

        return shareCodeGetResponse;

    }

}
