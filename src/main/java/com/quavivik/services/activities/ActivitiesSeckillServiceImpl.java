/*
 * Implements the seckill service over HttpService. Each call looks up the HttpService for the
 * stored tag, sends the request to a fixed path, and passes the outcome to the caller's listener
 * through an adapter. notice posts and passes the raw body on, while getList gets and parses the
 * body into a filtered list. Each method also returns a value: a non-null string returned directly
 * by the HTTP call is parsed with Gson into the response type, otherwise null.
 */
package com.quavivik.services.activities;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavivik.services.activities.model.ActivitiesSeckillGetList;
import com.quavivik.services.activities.model.ActivitiesSeckillGetListRequest;
import com.quavivik.services.activities.model.ActivitiesSeckillGetListResponse;
import com.quavivik.services.activities.model.ActivitiesSeckillNoticeRequest;
import com.quavivik.services.activities.model.ActivitiesSeckillNoticeResponse;
import com.peldanor.core.http.HttpService;
import com.peldanor.core.http.RemoteCallListener;
import com.peldanor.core.http.RemoteServiceListener;

import java.lang.reflect.Type;
import java.util.List;

public class ActivitiesSeckillServiceImpl implements ActivitiesSeckillService {

    /**
     * Android context passed into every HTTP call.
     */
    private Context context;

    /**
     * Key given to HttpService.get to pick the HTTP service on each call.
     */
    private String tag;

    public ActivitiesSeckillServiceImpl(Context context, String tag) {
        this.context = context;
        this.tag = tag;
    }

    @Override
    public ActivitiesSeckillNoticeResponse notice(final ActivitiesSeckillNoticeRequest request,
            final RemoteServiceListener<ActivitiesSeckillNoticeResponse> listener) {
        HttpService http = HttpService.get(tag);
        // The adapter's ok wraps the raw body, unparsed, via setBody; failue forwards the code and
        // description unchanged.
        String resp = http.doPost(context, "activities/seckill/notice", request,
                new RemoteCallListener() {
                    @Override
                    public void ok(String body) {
                        ActivitiesSeckillNoticeResponse thisResponse = new ActivitiesSeckillNoticeResponse();
                        thisResponse.setBody(body);
                        listener.ok(thisResponse);
                    }

                    @Override
                    public void failue(int errorCode, String description) {
                        listener.failue(errorCode, description);

                    }
                });
        // The returned string is parsed as the whole response, apart from the listener path, and
        // no filter runs on it.
        if (resp != null) {
            Gson gson = new Gson();
            return gson.fromJson(resp, ActivitiesSeckillNoticeResponse.class);
        } else {
            return null;
        }
    }

    @Override
    public ActivitiesSeckillGetListResponse getList(final ActivitiesSeckillGetListRequest request,
            final RemoteServiceListener<ActivitiesSeckillGetListResponse> listener) {
        HttpService http = HttpService.get(tag);
        String resp = http.doGet(context, "activities/seckill/getList", request,
                new RemoteCallListener() {
                    @Override
                    public void ok(String body) {
                        Gson gson = new Gson();

                        if (body != null) {
                            // A TypeToken keeps the element type that a plain List class would
                            // lose to erasure, so Gson builds ActivitiesSeckillGetList objects.
                            Type type = new TypeToken<List<ActivitiesSeckillGetList>>() {
                            }.getType();

                            List<ActivitiesSeckillGetList> list = gson.fromJson(body, type);
                            ActivitiesSeckillGetListResponse response = new ActivitiesSeckillGetListResponse();
                            response.setList(list);
                            // filter turns a null list, such as one parsed from a JSON null body,
                            // into an empty list, and turns null item fields into empty strings.
                            ActivitiesSeckillGetListResponse.filter(response);
                            listener.ok(response);

                        } else {
                            // A null body reaches the listener as a null response, not as an empty
                            // list.
                            listener.ok(null);
                        }
                    }

                    @Override
                    public void failue(int errorCode, String description) {
                        listener.failue(errorCode, description);

                    }
                });
        if (resp != null) {
            Gson gson = new Gson();
            return gson.fromJson(resp, ActivitiesSeckillGetListResponse.class);
        } else {
            return null;
        }
    }

}
