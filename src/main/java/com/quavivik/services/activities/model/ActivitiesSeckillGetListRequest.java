package com.quavivik.services.activities.model;

/**
 * 秒杀列表请求
 */
public class ActivitiesSeckillGetListRequest {
}
