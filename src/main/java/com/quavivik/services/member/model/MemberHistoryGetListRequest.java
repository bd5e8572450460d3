package com.quavivik.services.member.model;

/**
 * 浏览历史列表请求
 */
public class MemberHistoryGetListRequest {
}
