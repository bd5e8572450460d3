/*
 * Contract for the moments home features: reading the home data, following, the recommended and
 * followed lists, and a homepage. Each method pairs a request type with a listener for its
 * matching response type, and also returns that response type. An implementation can therefore
 * report a result through the return value, through the listener, or both.
 */
package com.quavivik.services.moments;

import com.quavivik.services.moments.model.MomentsHomeFollowRequest;
import com.quavivik.services.moments.model.MomentsHomeFollowResponse;
import com.quavivik.services.moments.model.MomentsHomeGetFollowedListRequest;
import com.quavivik.services.moments.model.MomentsHomeGetFollowedListResponse;
import com.quavivik.services.moments.model.MomentsHomeGetHomepageRequest;
import com.quavivik.services.moments.model.MomentsHomeGetHomepageResponse;
import com.quavivik.services.moments.model.MomentsHomeGetRecommendListRequest;
import com.quavivik.services.moments.model.MomentsHomeGetRecommendListResponse;
import com.quavivik.services.moments.model.MomentsHomeGetRequest;
import com.quavivik.services.moments.model.MomentsHomeGetResponse;
import com.peldanor.core.http.RemoteServiceListener;

public interface MomentsHomeService {
    public MomentsHomeGetResponse get(MomentsHomeGetRequest request, RemoteServiceListener<MomentsHomeGetResponse> listener);

    /**
     * The listener and return types match the method's own response class, so the compiler keeps
     * an implementation from handing one call's response to another call's listener.
     */
    public MomentsHomeFollowResponse follow(MomentsHomeFollowRequest request, RemoteServiceListener<MomentsHomeFollowResponse> listener);

    public MomentsHomeGetRecommendListResponse getRecommendList(MomentsHomeGetRecommendListRequest request,
            RemoteServiceListener<MomentsHomeGetRecommendListResponse> listener);

    public MomentsHomeGetFollowedListResponse getFollowedList(MomentsHomeGetFollowedListRequest request,
            RemoteServiceListener<MomentsHomeGetFollowedListResponse> listener);

    public MomentsHomeGetHomepageResponse getHomepage(MomentsHomeGetHomepageRequest request, RemoteServiceListener<MomentsHomeGetHomepageResponse> listener);
}
