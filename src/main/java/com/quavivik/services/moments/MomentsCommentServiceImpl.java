/*
 * Implements the comment calls over HttpService with two result paths. A RemoteCallListener
 * handles the reply that arrives through the callback. Any string returned directly by doGet or
 * doPost is parsed and returned to the caller. remove and submit use doPost, and getList uses
 * doGet, turning a top-level JSON array into a typed list. The remove callback stands apart: it
 * parses no JSON and stores the raw reply text in the response body.
 */
package com.quavivik.services.moments;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavivik.services.moments.model.MomentsCommentGetList;
import com.quavivik.services.moments.model.MomentsCommentGetListRequest;
import com.quavivik.services.moments.model.MomentsCommentGetListResponse;
import com.quavivik.services.moments.model.MomentsCommentRemoveRequest;
import com.quavivik.services.moments.model.MomentsCommentRemoveResponse;
import com.quavivik.services.moments.model.MomentsCommentSubmitRequest;
import com.quavivik.services.moments.model.MomentsCommentSubmitResponse;
import com.peldanor.core.http.HttpService;
import com.peldanor.core.http.RemoteCallListener;
import com.peldanor.core.http.RemoteServiceListener;

import java.lang.reflect.Type;
import java.util.List;

public class MomentsCommentServiceImpl implements MomentsCommentService {

    /**
     * Both values come from the constructor and are reused by every call. tag is the key for
     * HttpService.get.
     */
    private Context context;
    private String tag;

    public MomentsCommentServiceImpl(Context context, String tag) {
        this.context = context;
        this.tag = tag;
    }

    @Override
    public MomentsCommentRemoveResponse remove(MomentsCommentRemoveRequest request, final RemoteServiceListener<MomentsCommentRemoveResponse> listener) {

        HttpService service = HttpService.get(tag);
        String result = service.doPost(context, "moments/comment/remove", request, new RemoteCallListener() {

            @Override
            public void ok(String response) {
                // The callback path keeps the reply as an unparsed string via setBody and calls no
                // filter. A null reply still produces a response object, with a null body, instead
                // of listener.ok(null).
                MomentsCommentRemoveResponse data = new MomentsCommentRemoveResponse();
                data.setBody(response);
                listener.ok(data);
            }

            @Override
            public void failue(int errorCode, String errorMessage) {
                listener.failue(errorCode, errorMessage);
            }
        });

        if (null != result) {
            Gson gson = new Gson();
            // The direct path instead treats the returned string as JSON for the whole response
            // object. The two paths therefore fill the object differently for the same server
            // text.
            return gson.fromJson(result, MomentsCommentRemoveResponse.class);
        }
        return null;
    }

    @Override
    public MomentsCommentGetListResponse getList(MomentsCommentGetListRequest request, final RemoteServiceListener<MomentsCommentGetListResponse> listener) {

        HttpService service = HttpService.get(tag);
        String result = service.doGet(context, "moments/comment/getList", request, new RemoteCallListener() {

            @Override
            public void ok(String response) {
                Gson gson = new Gson();
                // A null reply reaches the listener as ok(null), not as a failure.
                if (null != response) {
                    Type type = new TypeToken<List<MomentsCommentGetList>>() {
                    }.getType();
                    // The TypeToken subclass carries the List<MomentsCommentGetList> element type
                    // so Gson builds typed items. Gson expects the reply to be a JSON array at the
                    // top level here.
                    List<MomentsCommentGetList> beanList = gson.fromJson(response, type);

                    MomentsCommentGetListResponse data = new MomentsCommentGetListResponse();
                    data.setList(beanList);
                    MomentsCommentGetListResponse.filter(data);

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
            Type type = new TypeToken<List<MomentsCommentGetList>>() {
            }.getType();
            MomentsCommentGetListResponse data = new MomentsCommentGetListResponse();
            // The explicit type witness on fromJson fixes its generic return type. The wrapper is
            // returned without filter, unlike the one given to the listener.
            data.setList(gson.<List<MomentsCommentGetList>>fromJson(result, type));
            return data;
        }
        return null;
    }

    @Override
    public MomentsCommentSubmitResponse submit(MomentsCommentSubmitRequest request, final RemoteServiceListener<MomentsCommentSubmitResponse> listener) {

        HttpService service = HttpService.get(tag);
        String result = service.doPost(context, "moments/comment/submit", request, new RemoteCallListener() {

            @Override
            public void ok(String response) {
                Gson gson = new Gson();
                if (null != response) {
                    MomentsCommentSubmitResponse data = gson.fromJson(response, MomentsCommentSubmitResponse.class);
                    // filter cleans the parsed submit response before the listener receives it.
                    // The copy returned directly below skips this step.
                    MomentsCommentSubmitResponse.filter(data);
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
            return gson.fromJson(result, MomentsCommentSubmitResponse.class);
        }
        return null;
    }

}
