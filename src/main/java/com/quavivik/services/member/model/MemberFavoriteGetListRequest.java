package com.quavivik.services.member.model;

/**
 * 收藏列表请求
 */
public class MemberFavoriteGetListRequest {
}
