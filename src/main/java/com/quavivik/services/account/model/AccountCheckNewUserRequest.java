package com.quavivik.services.account.model;

/**
 * 检测是否新用户
 */
public class AccountCheckNewUserRequest {
}
