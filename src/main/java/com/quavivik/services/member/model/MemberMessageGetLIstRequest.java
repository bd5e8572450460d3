package com.quavivik.services.member.model;

/**
 * 系统消息列表请求
 */
public class MemberMessageGetLIstRequest {
}
