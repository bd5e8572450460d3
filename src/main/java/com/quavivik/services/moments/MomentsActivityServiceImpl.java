/*
 * Implements the activity calls over HttpService. Each method looks up the service by the stored
 * tag and sends a GET with the request to a fixed path, passing a RemoteCallListener that parses
 * the JSON reply with Gson. The callback path parses the reply, runs the response type's static
 * filter and forwards the result to the caller's listener. The direct path parses any string doGet
 * returns and returns it unfiltered. getMomentList and getList expect a bare JSON array and wrap
 * the parsed list in a new response object.
 */
package com.quavivik.services.moments;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavivik.services.moments.model.MomentsActivityGetList;
import com.quavivik.services.moments.model.MomentsActivityGetListRequest;
import com.quavivik.services.moments.model.MomentsActivityGetListResponse;
import com.quavivik.services.moments.model.MomentsActivityGetMomentList;
import com.quavivik.services.moments.model.MomentsActivityGetMomentListRequest;
import com.quavivik.services.moments.model.MomentsActivityGetMomentListResponse;
import com.quavivik.services.moments.model.MomentsActivityGetRequest;
import com.quavivik.services.moments.model.MomentsActivityGetResponse;
import com.peldanor.core.http.HttpService;
import com.peldanor.core.http.RemoteCallListener;
import com.peldanor.core.http.RemoteServiceListener;

import java.lang.reflect.Type;
import java.util.List;

public class MomentsActivityServiceImpl implements MomentsActivityService {

    /**
     * Both values are fixed at construction and reused by every call. tag is the key passed to
     * HttpService.get each time.
     */
    private Context context;
    private String tag;

    public MomentsActivityServiceImpl(Context context, String tag) {
        this.context = context;
        this.tag = tag;
    }

    @Override
    public MomentsActivityGetResponse get(MomentsActivityGetRequest request, final RemoteServiceListener<MomentsActivityGetResponse> listener) {

        HttpService service = HttpService.get(tag);
        // The returned string and the callback are handled independently. The code after this call
        // uses the return value if it is non-null, while the callback forwards whatever the HTTP
        // layer reports.
        String result = service.doGet(context, "moments/activity/get", request, new RemoteCallListener() {

            @Override
            public void ok(String response) {
                Gson gson = new Gson();
                // A null body is passed on as listener.ok(null), not as a failure, so listeners
                // must accept a null data object.
                if (null != response) {
                    MomentsActivityGetResponse data = gson.fromJson(response, MomentsActivityGetResponse.class);
                    MomentsActivityGetResponse.filter(data);
                    listener.ok(data);
                } else {
                    listener.ok(null);
                }
            }

            @Override
            public void failue(int errorCode, String errorMessage) {
                // Errors reach the caller's listener with their code and message unchanged. No
                // retry or mapping happens here.
                listener.failue(errorCode, errorMessage);
            }
        });

        if (null != result) {
            Gson gson = new Gson();
            // This path returns the raw Gson result without calling filter, so any field the reply
            // sets to null stays null for callers who use the return value.
            return gson.fromJson(result, MomentsActivityGetResponse.class);
        }
        return null;
    }

    @Override
    public MomentsActivityGetMomentListResponse getMomentList(MomentsActivityGetMomentListRequest request,
            final RemoteServiceListener<MomentsActivityGetMomentListResponse> listener) {

        HttpService service = HttpService.get(tag);
        String result = service.doGet(context, "moments/activity/getMomentList", request, new RemoteCallListener() {

            @Override
            public void ok(String response) {
                Gson gson = new Gson();
                if (null != response) {
                    // The anonymous TypeToken subclass keeps the List element type at runtime, so
                    // Gson builds MomentsActivityGetMomentList objects instead of generic maps.
                    // The reply must therefore be a JSON array at the top level.
                    Type type = new TypeToken<List<MomentsActivityGetMomentList>>() {
                    }.getType();
                    List<MomentsActivityGetMomentList> beanList = gson.fromJson(response, type);

                    MomentsActivityGetMomentListResponse data = new MomentsActivityGetMomentListResponse();
                    data.setList(beanList);
                    MomentsActivityGetMomentListResponse.filter(data);

                    listener.ok(data);
                } else {
                    listener.ok(null);
                }
            }

            @Override
            public void failue(int errorCode, String errorMessage) {
                listener.failue(errorCode, errorMessage);
            }
        });

        if (null != result) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<MomentsActivityGetMomentList>>() {
            }.getType();
            // Same array parsing as in the callback, but the wrapper is returned without filter.
            List<MomentsActivityGetMomentList> beanList = gson.fromJson(result, type);
            MomentsActivityGetMomentListResponse data = new MomentsActivityGetMomentListResponse();
            data.setList(beanList);
            return data;
        }
        return null;
    }

    @Override
    public MomentsActivityGetListResponse getList(MomentsActivityGetListRequest request, final RemoteServiceListener<MomentsActivityGetListResponse> listener) {

        HttpService service = HttpService.get(tag);
        String result = service.doGet(context, "moments/activity/getList", request, new RemoteCallListener() {

            @Override
            public void ok(String response) {
                Gson gson = new Gson();
                if (null != response) {
                    // For getList the reply is likewise a top-level array, here of
                    // MomentsActivityGetList items, wrapped in a fresh
                    // MomentsActivityGetListResponse before filter runs.
                    Type type = new TypeToken<List<MomentsActivityGetList>>() {
                    }.getType();
                    List<MomentsActivityGetList> beanList = gson.fromJson(response, type);

                    MomentsActivityGetListResponse data = new MomentsActivityGetListResponse();
                    data.setList(beanList);
                    MomentsActivityGetListResponse.filter(data);

                    listener.ok(data);
                } else {
                    listener.ok(null);
                }
            }

            @Override
            public void failue(int errorCode, String errorMessage) {
                listener.failue(errorCode, errorMessage);
            }
        });

        if (null != result) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<MomentsActivityGetList>>() {
            }.getType();
            // The wrapper returned here skips filter, unlike the one sent to the listener.
            List<MomentsActivityGetList> beanList = gson.fromJson(result, type);
            MomentsActivityGetListResponse data = new MomentsActivityGetListResponse();
            data.setList(beanList);
            return data;
        }
        return null;
    }


}
