package com.quavivik.services.member.model;

/**
 * 关注列表请求
 */
public class MemberGetFollowListRequest {
}
