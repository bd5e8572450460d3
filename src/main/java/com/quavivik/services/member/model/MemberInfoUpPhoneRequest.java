package com.quavivik.services.member.model;

/**
 * 修改手机号请求
 */
public class MemberInfoUpPhoneRequest {
}
