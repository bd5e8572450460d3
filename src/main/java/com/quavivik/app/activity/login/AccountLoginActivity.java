/*
 * Drives the sign-in screen, offering a phone-and-password login and a WeChat login through
 * ShareSDK. onCreate binds the views, prefills the phone field from the saved "account" preference
 * and wires every listener; the login button validates input and calls loginRequest, while the
 * WeChat button authorizes the platform and hands its user id to thirdLogin. Both server callbacks
 * store the member id, alias and login flag in shared preferences and register the alias with
 * JPush. They then either close the screen or, for a new account, show a dialog before opening
 * MainActivity. The fields portrait, nickName and unionid are filled by the WeChat callback and
 * forwarded to BindPhoneNumActivity when the server reports that no phone is bound.
 */
package com.quavivik.app.activity.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.quavivik.analisis.MGANAFac;
import com.quavivik.analisis.MGAnalysis;
import com.quavivik.app.R;
import com.quavivik.app.activity.MainActivity;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.event.OSFRefreshEvent;
import com.quavivik.app.util.BaseDialog;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.ClearEditText;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.util.SharedPreferenceUtils;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.account.model.AccountAuthLoginRequest;
import com.quavivik.services.account.model.AccountAuthLoginResponse;
import com.quavivik.services.account.model.AccountLoginRequest;
import com.quavivik.services.account.model.AccountLoginResponse;
import com.peldanor.core.http.RemoteServiceListener;
import com.peldanor.core.services.ThirdPartLoginService;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户登录页面
 */
public class AccountLoginActivity extends BaseActivity {
    private ImageView pwdLook;
    private ClearEditText phoneEtxt, pwdEtxt;// 手机号entext
    private TextView loginCancle, loginReginster, loginWeichat;// 取消,注册,微信图标
    private Button forgetPwdBtn, beginBtn;// 忘记密码,开始登陆
    /**
     * Set to "wxquick" when the WeChat button is pressed and empty until then; it is sent as the
     * login type and later as the "source" extra for phone binding.
     */
    private String loginType = ""; // 三方登陆标记
    /**
     * True while the password field masks its text; the pwdLook click handler flips it together
     * with the icon.
     */
    private boolean isHidden = true;// 是否显示密码
    /**
     * Profile data captured in the WeChat authorize callback and kept so that a failed third-party
     * login can pass it on to BindPhoneNumActivity.
     */
    private String portrait;
    private String nickName;
    /**
     * Read from the platform database under "unionid"; sent with the auth-login request and
     * forwarded when binding a phone.
     */
    private String unionid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_login);
        hideTitle();
        // Must run before any listener is attached, because every view field used below is null
        // until it is looked up.
        initViews();
        // Prefills the phone number that the last successful password login saved under the
        // "account" key.
        phoneEtxt.setText(SharedPreferenceUtils.getValueByKey(this, "account"));
        // 取消登录
        loginCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 注册登录
        loginReginster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AccountLoginActivity.this, PhoneRegisterActivity.class);
                startActivity(intent);
            }
        });

        pwdLook.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Switching the input type replaces the masking; the visible-password variation
                // shows the typed characters.
                if (isHidden) {
                    pwdEtxt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                            | InputType.TYPE_TEXT_VARIATION_NORMAL);
                    isHidden = false;
                    pwdLook.setBackgroundResource(R.drawable.icon_unlockpassword);
                } else {
                    pwdEtxt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                    isHidden = true;
                    pwdLook.setBackgroundResource(R.drawable.icon_lockpassword);
                }

                // 切换后将EditText光标置于末尾
                pwdEtxt.setSelection(pwdEtxt.getText().length());
            }
        });

        // Clearing the field through its clear action hides the show-password icon, since there is
        // nothing left to reveal.
        pwdEtxt.setOnEditTextClearedListener(new ClearEditText.OnEditTextClearedListener() {

            @Override
            public void OnCleared() {
                pwdLook.setVisibility(View.GONE);

            }
        });
        // 密码输入框监听事件 输入情况闭眼图标是否显示
        pwdEtxt.addTextChangedListener(new TextWatcher() {
            // Holds the sequence passed to beforeTextChanged; afterTextChanged reads its length to
            // decide whether the icon is visible.
            CharSequence temp = "";

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (temp.length() == 0) {
                    pwdLook.setVisibility(View.GONE);
                } else {
                    pwdLook.setVisibility(View.VISIBLE);
                }
                // The button is only enabled here; it is disabled in checkInput when the password
                // turns out to be empty.
                if (s.length() > 0) {
                    beginBtn.setEnabled(true);
                }
            }
        });
        // 忘记密码
        forgetPwdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AccountLoginActivity.this, RefoundPwdActivity.class);
                startActivity(intent);
            }
        });
        // 开始登陆
        beginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed before sending, so spaces around the password are
                // dropped.
                if (checkInput()) {
                    loginRequest(phoneEtxt.getText().toString().trim(), pwdEtxt.getText().toString().trim());
                }
            }

            /**
             * 功能描述: 检查输入框
             */
            private boolean checkInput() {
                boolean isValid = false;
                // Matches the whole string: exactly 11 digits, the first being 1 and the second 3
                // to 9. For example, 13912345678 passes, while 12912345678 fails on its second
                // digit.
                String telRegex = "[1][3456789]\\d{9}";
                String pho = phoneEtxt.getText().toString().trim();
                String pwd = pwdEtxt.getText().toString().trim();
                // The checks run in order, so only the first failing rule shows a toast; the
                // password is looked at only once the phone is valid.
                if (TextUtils.isEmpty(pho)) {
                    BaseToast.showCenterToast(R.string.phonenoempty, true);
                } else if (!pho.matches(telRegex)) {
                    BaseToast.showCenterToast(R.string.pleaseinputcorrectphone, true);
                } else {
                    if (TextUtils.isEmpty(pwd)) {
                        BaseToast.showCenterToast(R.string.pwdnoempty, true);
                        // An empty password dims and disables the login button until
                        // afterTextChanged sees text again.
                        beginBtn.setAlpha(100);
                        beginBtn.setEnabled(false);
                    } else {
                        beginBtn.setEnabled(true);
                        isValid = true;
                    }
                }
                return isValid;
            }
        });

        loginWeichat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ShareSDK is initialized on every click, before the WeChat platform is fetched
                // for authorization.
                ShareSDK.initSDK(AccountLoginActivity.this);
                loginType = "wxquick";
                // The loading dialog stays up until authorization errors or is cancelled, a
                // third-party login answers, or onResume runs.
                showLoadingDialog();
                ThirdPartLoginService service = new ThirdPartLoginService();
                service.setAuthorizeListener(new ThirdPartLoginService.AuthorizeListener() {

                    @Override
                    public void onError(Platform plat) {
                        dismissLoadingDialog();

                    }

                    @Override
                    public void onComplete(Platform platform) {
                        if (platform != null) {
                            // Profile fields are stored on the activity rather than passed along,
                            // so thirdLogin's failure path can forward them.
                            unionid = platform.getDb().get("unionid");
                            RbLog.i("unionid=" + unionid);
                            String uid = platform.getDb().getUserId();
                            String source = platform.getName();
                            nickName = platform.getDb().getUserName();
                            portrait = platform.getDb().getUserIcon();
                            String sex = platform.getDb().getUserGender();
                            RbLog.i("", " payType=" + loginType + " thirdType=" + source + ",thirdKey=" + uid + ",sex="
                                    + sex + ",nickName=" + nickName + ",portrait=" + portrait);
                            // At this point loginType is "wxquick"; uid is the platform user id,
                            // which is separate from the unionid that thirdLogin reads from the
                            // field.
                            thirdLogin(loginType, uid);
                        }
                    }

                    @Override
                    public void onCancel(Platform plat) {
                        dismissLoadingDialog();

                    }
                });
                service.authorize(ShareSDK.getPlatform(Wechat.NAME));

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen closes any loading dialog left over from a WeChat
        // authorization.
        dismissLoadingDialog();
    };

    /**
     * 功能描述: 登录请求
     * 
     * @param phone 手机号
     * @param pwd 密码
     */
    private void loginRequest(String phone, String pwd) {
        AccountLoginRequest accountLoginRequest = new AccountLoginRequest();// 登录request
        accountLoginRequest.setPhone(phone);
        // The password is sent as the MD5 digest computed by CommonUtils.
        String pwdMd5 = CommonUtils.MD5(pwd);// 生成pwd
        accountLoginRequest.setPasswordEnc(pwdMd5);
        RemoteServiceFactory.getInstance().getAccountService(this)
                .login(accountLoginRequest, new RemoteServiceListener<AccountLoginResponse>() {

                    @Override
                    public void ok(AccountLoginResponse accountLoginResponse) {
                        // The token is taken from RemoteServiceFactory rather than from the
                        // response object.
                        SharedPreferenceUtils.putValueAndKey(AccountLoginActivity.this, "userToken",
                                RemoteServiceFactory.getInstance().getUserToken());
                        // Any stored password is blanked; only the phone is kept, under "account",
                        // to prefill the next visit.
                        SharedPreferenceUtils.putValueAndKey(AccountLoginActivity.this, "pwd", "");
                        SharedPreferenceUtils.putValueAndKey(AccountLoginActivity.this, "alias",
                                accountLoginResponse.getAlias());
                        SharedPreferenceUtils.putValueAndKey(AccountLoginActivity.this, "memberId",
                                accountLoginResponse.getMemberId());
                        MGAnalysis.setUserid(accountLoginResponse.getMemberId());
                        SharedPreferenceUtils
                                .putValueAndKey(AccountLoginActivity.this, "account", phoneEtxt.getText().toString()
                                        .trim());
                        RbLog.i("hp",
                                "alias=" + accountLoginResponse.getAlias() + " memberId="
                                        + accountLoginResponse.getMemberId());

                        // The alias is read back from preferences, so JPush receives the value
                        // just stored; tags are passed as null.
                        JPushInterface.setAliasAndTags(AccountLoginActivity.this, SharedPreferenceUtils
                                .getValueByKey(AccountLoginActivity.this, "alias"), null);
                        // The "isLoaded" value "1" and CommonUtils.isExited = false record the
                        // logged-in state shared through preferences and CommonUtils.
                        SharedPreferenceUtils.putValueAndKey(AccountLoginActivity.this, "isLoaded", "1");
                        CommonUtils.isExited = false;
                        // getIs_new() == 1 marks a new account: the coupon dialog is shown, and
                        // the refresh event and MainActivity wait for the user to confirm. Any
                        // other value posts the refresh event and closes the screen at once.
                        if (accountLoginResponse.getIs_new() == 1) {
                            BaseDialog.showCouponsTipsDialog2(AccountLoginActivity.this, "", "",
                                    new BaseDialog.IOnClickListener() {
                                        @Override
                                        public void OK() {
                                            EventBus.getDefault().post(new OSFRefreshEvent("refresh"));
                                            Intent intent = new Intent(AccountLoginActivity.this, MainActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                        } else {
                            EventBus.getDefault().post(new OSFRefreshEvent("refresh"));
                            finish();
                    	}
                        // Runs after either branch and reports the login, with the member id and
                        // the device id, to MGANAFac's login tracker.
                        MGANAFac.getInstance().getActLogin(). login(accountLoginResponse.getMemberId(), CommonUtils.getDeviceId(mContext), mContext);
                    }

                    @Override
                    public void failue(int errorCode, String errorMessage) {
                        Spanned tipText = Html
                                .fromHtml("系统检查到您的账户异常,请联系客服:<font color=\"#3A5FCD\">021-55501234</font>");
                        // The call dialog is chosen by a substring match on the server message;
                        // any other failure shows the message as a toast.
                        if (errorMessage.contains("系统检查到您的账户异常,请联系客服021-55501234")) {
                            BaseDialog.showCallDialog(AccountLoginActivity.this, "提示", tipText, new BaseDialog.IOnClickListener() {
                                @Override
                                public void OK() {
                                    // ACTION_DIAL only opens the dialer with the number filled in,
                                    // so it needs no call permission.
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:021-55501234"));
                                    startActivity(intent);
                                }
                            });
                        } else {
                            BaseToast.showCenterToast(errorMessage, true);
                        }
                    }
                });
    }

    /**
     * 三方登录请求
     */
    private void thirdLogin(final String type, final String uid) {
        // unionid is read from the field here, so the WeChat callback must already have set it.
        AccountAuthLoginRequest request = new AccountAuthLoginRequest();
        request.setUid(uid);
        request.setType(type);
        request.setUnionId(unionid);
        RemoteServiceFactory.getInstance().getAccountService(this)
                .authLogin(request, new RemoteServiceListener<AccountAuthLoginResponse>() {

                    @Override
                    public void ok(AccountAuthLoginResponse accountAuthLoginResponse) {
                        // Unlike the password login, this path stores no userToken and posts no
                        // refresh event.
                        dismissLoadingDialog();
                        BaseToast.showCenterToast(R.string.loadsuccess, false);
                        SharedPreferenceUtils.putValueAndKey(AccountLoginActivity.this, "memberId",
                                accountAuthLoginResponse.getMemberId());

                        CommonUtils.isExited = false;
                        SharedPreferenceUtils.putValueAndKey(AccountLoginActivity.this, "isLoaded", "1");
                        RbLog.i("userToken received");
                        SharedPreferenceUtils.putValueAndKey(AccountLoginActivity.this, "alias",
                                accountAuthLoginResponse.getAlias());
                        JPushInterface.setAliasAndTags(AccountLoginActivity.this, SharedPreferenceUtils
                                .getValueByKey(AccountLoginActivity.this, "alias"), null);
                        // Same rule as the password login: 1 means a new account, which sees the
                        // coupon dialog before MainActivity opens.
                        if (accountAuthLoginResponse.getIs_new() == 1) {
                            BaseDialog.showCouponsTipsDialog2(AccountLoginActivity.this, "", "",
                                    new BaseDialog.IOnClickListener() {
                                        @Override
                                        public void OK() {
                                            Intent intent = new Intent(AccountLoginActivity.this, MainActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                        } else {
                            finish();
                    	}
                    }

                    @Override
                    public void failue(int errorCode, String errorMessage) {
                        dismissLoadingDialog();
                        // An exact match on this server message routes to phone binding, passing
                        // along the source type, uid, unionid, avatar and nickname captured
                        // earlier.
                        if (errorMessage.equals("未绑定手机号")) {
                            Intent intent = new Intent(getApplicationContext(), BindPhoneNumActivity.class);
                            intent.putExtra("source", loginType);
                            intent.putExtra("uid", uid);
                            intent.putExtra("unionid", unionid);
                            intent.putExtra("avatar", portrait);
                            intent.putExtra("nickName", nickName);
                            startActivity(intent);
                        } else {
                            BaseToast.showCenterToast(errorMessage, true);
                        }
                    }
                });
    }

    /**
     * Looks up every view field once, from onCreate, before any listener can use them.
     */
    private void initViews() {
        phoneEtxt = (ClearEditText) findViewById(R.id.phoneEtxt);
        pwdEtxt = (ClearEditText) findViewById(R.id.pwdEtxt);
        loginCancle = (TextView) findViewById(R.id.loginCancle);
        loginReginster = (TextView) findViewById(R.id.loginReginster);
        forgetPwdBtn = (Button) findViewById(R.id.forgetPwdBtn);
        beginBtn = (Button) findViewById(R.id.beginBtn);
        loginWeichat = (TextView) findViewById(R.id.loginWeichat);
        pwdLook = (ImageView) findViewById(R.id.pwdLook);
    }
}
