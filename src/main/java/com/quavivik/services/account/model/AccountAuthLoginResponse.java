package com.quavivik.services.account.model;

/**
 * 第三方登录响应: the same member fields as the password login's answer (filter included).
 */
public class AccountAuthLoginResponse extends AccountLoginResponse {
}
