package com.quavivik.services.member.model;

/**
 * 粉丝列表请求
 */
public class MemberGetFollowedListRequest {
}
