/*
 * Contract for the moments activity calls: fetching one activity, the moments attached to an
 * activity, and a list of activities. Each method takes a request and a listener typed to its own
 * response class, and also returns that class. In MomentsActivityServiceImpl, the return value is
 * non-null only when the HTTP layer hands back a body string at once; otherwise the result reaches
 * the caller only through the listener.
 */
package com.quavivik.services.moments;

import com.quavivik.services.moments.model.MomentsActivityGetListRequest;
import com.quavivik.services.moments.model.MomentsActivityGetListResponse;
import com.quavivik.services.moments.model.MomentsActivityGetMomentListRequest;
import com.quavivik.services.moments.model.MomentsActivityGetMomentListResponse;
import com.quavivik.services.moments.model.MomentsActivityGetRequest;
import com.quavivik.services.moments.model.MomentsActivityGetResponse;
import com.peldanor.core.http.RemoteServiceListener;

public interface MomentsActivityService {
    public MomentsActivityGetResponse get(MomentsActivityGetRequest request, RemoteServiceListener<MomentsActivityGetResponse> listener);

    public MomentsActivityGetMomentListResponse getMomentList(MomentsActivityGetMomentListRequest request,
            RemoteServiceListener<MomentsActivityGetMomentListResponse> listener);

    public MomentsActivityGetListResponse getList(MomentsActivityGetListRequest request,
            RemoteServiceListener<MomentsActivityGetListResponse> listener);
}
