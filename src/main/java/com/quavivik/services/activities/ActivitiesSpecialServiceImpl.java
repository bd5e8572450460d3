/*
 * Implements the special-activities list call. The HttpService for the stored tag sends a GET to a
 * fixed path, and the listener gets the body parsed into a list of items, with null fields set to
 * empty strings. The method's return value comes from a separate path: a non-null string returned
 * directly by doGet is parsed as a whole response, otherwise null.
 */
package com.quavivik.services.activities;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavivik.services.activities.model.ActivitiesSpecialGetList;
import com.quavivik.services.activities.model.ActivitiesSpecialGetListRequest;
import com.quavivik.services.activities.model.ActivitiesSpecialGetListResponse;
import com.peldanor.core.http.HttpService;
import com.peldanor.core.http.RemoteCallListener;
import com.peldanor.core.http.RemoteServiceListener;

import java.lang.reflect.Type;
import java.util.List;

public class ActivitiesSpecialServiceImpl implements ActivitiesSpecialService {

    private Context context;

    /**
     * Selects the HttpService instance on every call.
     */
    private String tag;

    public ActivitiesSpecialServiceImpl(Context context, String tag) {
        this.context = context;
        this.tag = tag;
    }

    @Override
    public ActivitiesSpecialGetListResponse getList(final ActivitiesSpecialGetListRequest request,
            final RemoteServiceListener<ActivitiesSpecialGetListResponse> listener) {

        HttpService http = HttpService.get(tag);
        String resp = http.doGet(context, "activities/special/getList", request,
                new RemoteCallListener() {
                    @Override
                    public void ok(String body) {
                        Gson gson = new Gson();

                        if (body != null) {
                            // TypeToken carries the generic element type through erasure so Gson
                            // builds ActivitiesSpecialGetList items.
                            Type type = new TypeToken<List<ActivitiesSpecialGetList>>() {
                            }.getType();

                            List<ActivitiesSpecialGetList> list = gson.fromJson(body, type);
                            ActivitiesSpecialGetListResponse response = new ActivitiesSpecialGetListResponse();
                            response.setList(list);
                            // Normalizes before the listener sees it: a null list becomes empty,
                            // and each item's null strings become empty strings.
                            ActivitiesSpecialGetListResponse.filter(response);
                            listener.ok(response);
                        } else {
                            // A null body yields a null response for the listener.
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
            return gson.fromJson(resp, ActivitiesSpecialGetListResponse.class);

        } else {
            return null;
        }
    }

}
