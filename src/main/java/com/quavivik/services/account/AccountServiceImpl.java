/*
 * Carries out each account operation by sending its request model to a relative endpoint through
 * the HttpService chosen by the tag given at construction, then turning the reply into the
 * matching response model. Every method has the same shape. A RemoteCallListener adapts the raw
 * body into the response type and forwards it, or forwards the error, to the caller's listener.
 * The string that doPost or doGet returns is parsed with Gson as the method's own return value.
 * Username login, code login, registration, mobile binding and third-party login run the parsed
 * reply through the type's static filter. Forget, logout and sendVcode only wrap the raw body, and
 * the new-user check parses without filtering.
 */
package com.quavivik.services.account;

import android.content.Context;

import com.google.gson.Gson;
import com.quavivik.app.util.L;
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
import com.peldanor.core.http.HttpService;
import com.peldanor.core.http.RemoteCallListener;
import com.peldanor.core.http.RemoteServiceListener;

public class AccountServiceImpl implements AccountService {
    /**
     * Passed to every doPost and doGet call made by this instance.
     */
    private Context context;
    /**
     * Selects the HttpService through HttpService.get; RemoteServiceFactory passes an empty
     * string.
     */
    private String tag;

    /**
     * Stores the Context and tag exactly as given; neither is checked for null.
     */
    public AccountServiceImpl(Context context, String tag) {

        this.context = context;
        this.tag = tag;
    }

    /**
     * 第三方登录服务接口
     */
    @Override
    public AccountAuthLoginResponse authLogin(AccountAuthLoginRequest requestData,
                                              final RemoteServiceListener<AccountAuthLoginResponse> listener) {
        // Looked up on each call rather than stored in a field.
        HttpService http_service = HttpService.get(tag);

        // Posts requestData to "account/authLogin". The callback below feeds the listener, and the
        // string returned here, if any, becomes this method's return value.
        final String res = http_service.doPost(context, "account/authLogin", requestData, new RemoteCallListener() {

            @Override
            public void ok(String body) {
                Gson gson = new Gson();
                // Shadows the outer res. It stays null when the body is null, so the listener's ok
                // is called with null rather than failue being called.
                AccountAuthLoginResponse res = null;
                if (body != null) {
                    res = gson.fromJson(body, AccountAuthLoginResponse.class);
                    // Applied before the listener sees the object; Gson returns null for an empty
                    // body string, so filter can be handed null.
                    AccountAuthLoginResponse.filter(res);
                    listener.ok(res);
                } else {
                    listener.ok(res);
                }
            }

            @Override
            public void failue(int errorCode, String errorMessage) {
                // Errors go straight through with their code and message, and no response object
                // is built.
                listener.failue(errorCode, errorMessage);
            }
        });

        // res is the string doPost returned at call time; when it is null, the caller learns the
        // outcome only through the listener.
        if (res != null) {
            Gson gson = new Gson();
            // Parsed again here without filter, unlike the object given to the listener.
            return gson.fromJson(res, AccountAuthLoginResponse.class);
        } else {
            return null;
        }
    }

    /**
     * 绑定手机
     */
    @Override
    public AccountBindMobileResponse bindMobile(AccountBindMobileRequest requestData,
                                                final RemoteServiceListener<AccountBindMobileResponse> listener) {
        HttpService http_service = HttpService.get(tag);

        // Same flow as authLogin, sent to "account/bindMobile", with the reply filtered before it
        // reaches the listener.
        final String res = http_service.doPost(context, "account/bindMobile", requestData, new RemoteCallListener() {

            @Override
            public void ok(String body) {
                Gson gson = new Gson();
                AccountBindMobileResponse res = null;
                if (body != null) {
                	res = gson.fromJson(body, AccountBindMobileResponse.class);
                	AccountBindMobileResponse.filter(res);
                    listener.ok(res);
                } else {
                    listener.ok(res);
                }
            }

            @Override
            public void failue(int errorCode, String errorMessage) {
                listener.failue(errorCode, errorMessage);
            }
        });

        if (res != null) {
            Gson gson = new Gson();
            return gson.fromJson(res,AccountBindMobileResponse.class);
        } else {
            return null;
        }
    }


    @Override
    public AccountForgetResponse forget(AccountForgetRequest requestData, final RemoteServiceListener<AccountForgetResponse> listener) {
    	HttpService http_service = HttpService.get(tag);

        final String res = http_service.doPost(context, "account/forget", requestData, new RemoteCallListener() {

            @Override
            public void ok(String body) {
                // No JSON parsing happens on this path. The raw body, null included, is stored
                // through setBody, so the listener always receives a non-null response object.
                AccountForgetResponse res = new AccountForgetResponse();
                res.setBody(body);
                listener.ok(res);
            }

            @Override
            public void failue(int errorCode, String errorMessage) {
                listener.failue(errorCode, errorMessage);
            }
        });

        if (res != null) {
            Gson gson = new Gson();
            // Unlike the callback, the return value comes from parsing the returned string as JSON
            // rather than from setBody.
            return gson.fromJson(res, AccountForgetResponse.class);
        } else {
            return null;
        }
    }
    /**
     * 用户名登录
     */
    @Override
    public AccountLoginResponse login(AccountLoginRequest requestData, final RemoteServiceListener<AccountLoginResponse> listener) {
        HttpService http_service = HttpService.get(tag);

        // Username login; the body is parsed into AccountLoginResponse and filtered, the same
        // response type that loginByVcode uses.
        final String res = http_service.doPost(context, "account/login", requestData, new RemoteCallListener() {

            @Override
            public void ok(String body) {
                Gson gson = new Gson();
                AccountLoginResponse res = null;
                if (body != null) {
                    res = gson.fromJson(body, AccountLoginResponse.class);
                    AccountLoginResponse.filter(res);
                    listener.ok(res);
                } else {
                    listener.ok(res);
                }
            }

            @Override
            public void failue(int errorCode, String errorMessage) {
                listener.failue(errorCode, errorMessage);
            }
        });

        if (res != null) {
            Gson gson = new Gson();
            return gson.fromJson(res, AccountLoginResponse.class);
        } else {
            return null;
        }
    }

    @Override
    public AccountLoginResponse loginByVcode(final AccountLoginRequestByVcode requestData, final RemoteServiceListener<AccountLoginResponse> listener) {
        // requestData must be non-null, since getPhone is called on it before the request is sent.
        L.d("AccountService getPhone:"+requestData.getPhone());
        HttpService http_service = HttpService.get(tag);

        // Goes to "account/loginMobile" and shares the response handling of login.
        final String res = http_service.doPost(context, "account/loginMobile", requestData, new RemoteCallListener() {

            @Override
            public void ok(String body) {
                Gson gson = new Gson();
                AccountLoginResponse res = null;
                if (body != null) {
                    res = gson.fromJson(body, AccountLoginResponse.class);
                    AccountLoginResponse.filter(res);
                    listener.ok(res);
                } else {
                    listener.ok(res);
                }
            }

            @Override
            public void failue(int errorCode, String errorMessage) {
                listener.failue(errorCode, errorMessage);
            }
        });

        if (res != null) {
            Gson gson = new Gson();
            return gson.fromJson(res, AccountLoginResponse.class);
        } else {
            return null;
        }
    }

    /**
     * 用户注销
     */
    @Override
    public AccountLogoutResponse logout(AccountLogoutRequest requestData, final RemoteServiceListener<AccountLogoutResponse> listener) {
    	HttpService http_service = HttpService.get(tag);

        final String res = http_service.doPost(context, "account/logout", requestData, new RemoteCallListener() {

            @Override
            public void ok(String body) {
                // Same wrapping as forget: the listener gets a new response object holding the raw
                // body.
                AccountLogoutResponse res = new AccountLogoutResponse();
                res.setBody(body);
                listener.ok(res);
            }

            @Override
            public void failue(int errorCode, String errorMessage) {
                listener.failue(errorCode, errorMessage);
            }
        });

        if (res != null) {
            Gson gson = new Gson();
            return gson.fromJson(res, AccountLogoutResponse.class);
        } else {
            return null;
        }
    }

    /**
     * 注册信息
     */
    @Override
    public AccountRegisterResponse register(final AccountRegisterRequest requestData, final RemoteServiceListener<AccountRegisterResponse> listener) {
    	 HttpService http_service = HttpService.get(tag);

         // Registration replies are filtered like the login replies before they reach the
         // listener.
         final String res = http_service.doPost(context, "account/register", requestData, new RemoteCallListener() {

             @Override
             public void ok(String body) {
                 Gson gson = new Gson();
                 AccountRegisterResponse res = null;
                 if (body != null) {
                     res = gson.fromJson(body, AccountRegisterResponse.class);
                     AccountRegisterResponse.filter(res);
                     listener.ok(res);
                 } else {
                     listener.ok(res);
                 }
             }

             @Override
             public void failue(int errorCode, String errorMessage) {
                 listener.failue(errorCode, errorMessage);
             }
         });

         if (res != null) {
             Gson gson = new Gson();
             return gson.fromJson(res, AccountRegisterResponse.class);
         } else {
             return null;
         }
    }

    @Override
    public AccountSendVcodeResponse sendVcode(AccountSendVcodeRequest requestData, final RemoteServiceListener<AccountSendVcodeResponse> listener) {
    	HttpService http_service = HttpService.get(tag);

        final String res = http_service.doPost(context, "account/sendVcode", requestData, new RemoteCallListener() {

            @Override
            public void ok(String body) {
                // Same wrapping as forget and logout; the body is not parsed before the listener
                // gets it.
                AccountSendVcodeResponse res = new AccountSendVcodeResponse();
                res.setBody(body);
                listener.ok(res);
            }

            @Override
            public void failue(int errorCode, String errorMessage) {
                listener.failue(errorCode, errorMessage);
            }
        });

        if (res != null) {
            Gson gson = new Gson();
            return gson.fromJson(res, AccountSendVcodeResponse.class);
        } else {
            return null;
        }
    }

    @Override
    public AccountCheckIsNewUserResponse checkIsNewUser(AccountCheckNewUserRequest requestData,
                                                        final RemoteServiceListener<AccountCheckIsNewUserResponse> listener) {
        HttpService http_service = HttpService.get(tag);

        // The only call in this class that uses doGet; requestData is handed to it the same way as
        // to doPost.
        final String res = http_service.doGet(context, "account/isNewUser", requestData, new RemoteCallListener() {

            @Override
            public void ok(String body) {
				Gson gson = new Gson();
                AccountCheckIsNewUserResponse res = null;
                if (body != null) {
                    // This response type has no filter step, unlike the login and registration
                    // paths.
                    res = gson.fromJson(body, AccountCheckIsNewUserResponse.class);
                    listener.ok(res);
                } else {
                    listener.ok(res);
                }
            }

            @Override
            public void failue(int errorCode, String errorMessage) {
                listener.failue(errorCode, errorMessage);
            }
        });

        if (res != null) {
            Gson gson = new Gson();
            return gson.fromJson(res, AccountCheckIsNewUserResponse.class);
        } else {
            return null;
        }
    }
}
