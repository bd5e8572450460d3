package com.quavivik.services.member.model;

/**
 * 动态消息列表请求
 */
public class MemberMessageGetMomentListRequest {
}
