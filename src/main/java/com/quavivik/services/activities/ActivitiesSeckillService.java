package com.quavivik.services.activities;

import com.quavivik.services.activities.model.ActivitiesSeckillGetListRequest;
import com.quavivik.services.activities.model.ActivitiesSeckillGetListResponse;
import com.quavivik.services.activities.model.ActivitiesSeckillNoticeRequest;
import com.quavivik.services.activities.model.ActivitiesSeckillNoticeResponse;
import com.peldanor.core.http.RemoteServiceListener;

/**
 * 活动秒杀
 * 
 */
public interface ActivitiesSeckillService {

    /**
     * 秒杀提醒
     * 
     * @param request
     *            秒杀提醒请求对象
     * @param listener
     *            秒杀提醒监听器
     */
    ActivitiesSeckillNoticeResponse notice(ActivitiesSeckillNoticeRequest request,
            RemoteServiceListener<ActivitiesSeckillNoticeResponse> listener);

    /**
     * 秒杀列表接口
     * 
     * @param request
     *            秒杀列表接口请求对象
     * @param listener
     *            秒杀列表接口监听器
     */
    ActivitiesSeckillGetListResponse getList(ActivitiesSeckillGetListRequest request,
            RemoteServiceListener<ActivitiesSeckillGetListResponse> listener);

}
