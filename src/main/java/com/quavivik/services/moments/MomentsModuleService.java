/*
 * Contract for fetching the moments module's activity list, giving the response both as return
 * value and through the listener.
 */
package com.quavivik.services.moments;

import com.quavivik.services.moments.model.MomentsModuleGetActivityListRequest;
import com.quavivik.services.moments.model.MomentsModuleGetActivityListResponse;
import com.peldanor.core.http.RemoteServiceListener;

public interface MomentsModuleService {
	MomentsModuleGetActivityListResponse getActivityList(MomentsModuleGetActivityListRequest request, RemoteServiceListener<MomentsModuleGetActivityListResponse> l);
}
