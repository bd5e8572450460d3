/*
 * Declares the account operations: sending a verification code, username and code-based login,
 * registration, third-party login, logout, binding a mobile number, password recovery and a
 * new-user check. Every method takes a request model plus a RemoteServiceListener typed to its
 * response, and also returns a response of that same type. A caller can therefore use the
 * callback, the return value or both.
 */
package com.quavivik.services.account;

import com.quavivik.services.account.model.AccountAuthLoginRequest;
import com.quavivik.services.account.model.AccountAuthLoginResponse;
import com.quavivik.services.account.model.AccountBindMobileRequest;
import com.quavivik.services.account.model.AccountBindMobileResponse;
import com.quavivik.services.account.model.AccountCheckIsNewUserResponse;
import com.quavivik.services.account.model.AccountCheckNewUserRequest;
import com.quavivik.services.account.model.AccountForgetRequest;
import com.quavivik.services.account.model.AccountForgetResponse;
import com.quavivik.services.account.model.AccountLoginRequest;
import com.quavivik.services.account.model.AccountLoginRequestByVcode;
import com.quavivik.services.account.model.AccountLoginResponse;
import com.quavivik.services.account.model.AccountLogoutRequest;
import com.quavivik.services.account.model.AccountLogoutResponse;
import com.quavivik.services.account.model.AccountRegisterRequest;
import com.quavivik.services.account.model.AccountRegisterResponse;
import com.quavivik.services.account.model.AccountSendVcodeRequest;
import com.quavivik.services.account.model.AccountSendVcodeResponse;
import com.peldanor.core.http.RemoteServiceListener;

/**
 * In AccountServiceImpl, the listener hears back when the HTTP call reports a result. It gets ok
 * with the response (possibly null) or failue with an error code and message. The return value is
 * parsed from the string that the HTTP call returns directly, and it is null when that string is
 * null.
 */
public interface AccountService {
    /**
     * 发送验证码
     * 
     * @param request
     * @return
     */
    public AccountSendVcodeResponse sendVcode(AccountSendVcodeRequest request, RemoteServiceListener<AccountSendVcodeResponse> listener);

    /**
     * 请求用户名登录
     * 
     * @param requestData
     * @return
     */
    public AccountLoginResponse login(AccountLoginRequest requestData, RemoteServiceListener<AccountLoginResponse> listener);

    /**
     * 验证码快速登录
     * 
     * @param requestData
     * @return
     */
    public AccountLoginResponse loginByVcode(AccountLoginRequestByVcode requestData, RemoteServiceListener<AccountLoginResponse> listener);

    /**
     * 注册新用户
     * 
     * @param requestData
     * @return
     */
    public AccountRegisterResponse register(AccountRegisterRequest requestData, RemoteServiceListener<AccountRegisterResponse> listener);

    /**
     * 第三方登录服务接口
     * 
     * @param requestData
     * @return
     */
    public AccountAuthLoginResponse authLogin(AccountAuthLoginRequest requestData, RemoteServiceListener<AccountAuthLoginResponse> listener);

    /**
     * 登出
     * 
     * @param requestData
     * @return
     */
    public AccountLogoutResponse logout(AccountLogoutRequest requestData, RemoteServiceListener<AccountLogoutResponse> listener);
    
    /**
     * 绑定手机
     */
    public AccountBindMobileResponse bindMobile(AccountBindMobileRequest requestData, RemoteServiceListener<AccountBindMobileResponse> listener);
    
    /**
     * 忘记密码
     * 
     * @param requestData
     * @return
     */
    public AccountForgetResponse forget(AccountForgetRequest requestData, RemoteServiceListener<AccountForgetResponse> listener);
    
    /**
     * 验证是否是新用户
     * 
     * @param requestData
     * @return
     */
    public AccountCheckIsNewUserResponse checkIsNewUser(AccountCheckNewUserRequest requestData, RemoteServiceListener<AccountCheckIsNewUserResponse> listener);
}
