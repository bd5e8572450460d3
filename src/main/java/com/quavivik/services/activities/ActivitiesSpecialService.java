package com.quavivik.services.activities;

import com.quavivik.services.activities.model.ActivitiesSpecialGetListRequest;
import com.quavivik.services.activities.model.ActivitiesSpecialGetListResponse;
import com.peldanor.core.http.RemoteServiceListener;

/**
 * 活动
 * 
 */
public interface ActivitiesSpecialService {

    /**
     * 特殊活动
     * 
     * @param request
     *            特殊活动请求对象
     * @param listener
     *            特殊活动监听器
     */
    ActivitiesSpecialGetListResponse getList(ActivitiesSpecialGetListRequest request,
            RemoteServiceListener<ActivitiesSpecialGetListResponse> listener);

}
