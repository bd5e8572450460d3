/*
 * Presents a full-screen login dialog that switches between five screens in one inflated view:
 * code login, password login, forgot password, register and phone binding. The code-login screen
 * is built in onCreateView; the other four come from ViewStubs that are inflated once, on first
 * use, and then shown or hidden by visibility. onClick routes every button: it checks the input,
 * then calls one account-service request, whose listener either shows the server's message or
 * stores the session in SharedPreferences and dismisses. WeChat login goes through
 * ThirdPartLoginService to onComplete and then to thirdLogin; if that account has no phone, the
 * bind screen opens. isNomalExit, set only on a successful login, tells onDismiss whether to
 * report a cancel.
 */
package com.quavivik.app.activity.login.login_new;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.quavivik.analisis.MGANAFac;
import com.quavivik.analisis.MGAnalysis;
import com.quavivik.app.R;
import com.quavivik.app.activity.person.WebViewDetail;
import com.quavivik.app.event.OSFRefreshEvent;
import com.quavivik.app.base.RbApplication;
import com.quavivik.app.util.BaseDialog;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.ClearEditText;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.CountDownButtonHelper;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.util.SharedPreferenceUtils;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.account.model.AccountAuthLoginRequest;
import com.quavivik.services.account.model.AccountAuthLoginResponse;
import com.quavivik.services.account.model.AccountBindMobileRequest;
import com.quavivik.services.account.model.AccountBindMobileResponse;
import com.quavivik.services.account.model.AccountForgetRequest;
import com.quavivik.services.account.model.AccountForgetResponse;
import com.quavivik.services.account.model.AccountLoginRequest;
import com.quavivik.services.account.model.AccountLoginRequestByVcode;
import com.quavivik.services.account.model.AccountLoginResponse;
import com.quavivik.services.account.model.AccountRegisterRequest;
import com.quavivik.services.account.model.AccountRegisterResponse;
import com.quavivik.services.account.model.AccountSendVcodeRequest;
import com.quavivik.services.account.model.AccountSendVcodeResponse;
import com.peldanor.core.http.RemoteServiceListener;
import com.peldanor.core.services.ThirdPartLoginService;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录弹框
 */
@SuppressLint("ValidFragment")
public class LoginDialog extends DialogFragment implements View.OnClickListener, ThirdPartLoginService.AuthorizeListener {

    /**
     * 点击登录成功之后，进行回调通知调用者
     */
    public interface OnLoginCallBack {
        /**
         * Called once from each login success listener, after the session values are stored and
         * before the dialog dismisses itself.
         */
        void onLoginSuccess();
    }

    /**
     * Fired from onDismiss when the dialog closes without a successful login, for example through
     * the cancel button or the back key.
     */
    public interface OnCancleLoginListener {
        void onLoginCancle();
    }

    /**
     * 布局
     */
    View view;
    int pageTag = 0;
    /**
     * 调用者需要进行回调
     */
    OnLoginCallBack callback;

    /**
     * Optional; when it is null, onDismiss reports nothing on a cancelled close.
     */
    OnCancleLoginListener oncancleListener;

    /**
     * Set to true just before dismiss() in the three login success paths. onDismiss reads it, so a
     * close after success is not reported as a cancel.
     */
    boolean isNomalExit = false;
    /**
     * 快捷登陆布局；
     */
    RelativeLayout codelogin_layout;
    /**
     * 快捷登陆取消键；
     */
    TextView loginCancle;
    /**
     * 快捷登陆手机号框；
     */
    ClearEditText phoneEtxt;
    /**
     * 验证码框；
     */
    ClearEditText codeEtxt;
    /**
     * 获取验证码按钮！
     */
    Button getCodeBtn;
    /**
     * 登录按钮
     */
    Button beginBtn;
    /**
     * 注册按钮；
     */
    TextView loginReginster;
    /**
     * 微信登录
     */
    TextView loginWeichat;
    /**
     * 注册布局
     */
    ViewStub regist_layout;

    /**
     * 账号登录取消
     */
    TextView accountloginCancle;

    /**
     * The password-login widgets below stay null until the first pwdLoginTxt click inflates
     * accountlogin_layout and binds them.
     */
    TextView accountloginReginster;
    ClearEditText accountlogin_phoneEtxt;
    ClearEditText accountlogin_pwdEtxt;
    Button accountlogin_beginBtn;
    TextView accountlogin_loginWeichat;
    /**
     * setVisibility on a ViewStub that is already inflated applies to the inflated view, so these
     * stub fields keep switching their screens after inflation.
     */
    ViewStub accountlogin_layout;
    ViewStub forgetpwd_layout;
    /**
     * 账号密码登录 布局
     */
    View accLoginLayout;
    //忘记密码布局；
    View forgetpwdLayout;
    //协议；
    TextView meigooLicense;
    //协议；
    TextView meigoo_licensetxt_resist;

    /**
     * Terms page opened in WebViewDetail, under the "normalUrl" extra, from the agreement text on
     * the bind and register screens.
     */
    final String meigoLisence = "http://m.shop.example/license.html";

    TextView pwdLoginTxt;
    TextView forgetPwdBtn;

    //忘记密码取消按钮
    TextView forgetpwdloginCancle;
    //忘记密码手机号；
    ClearEditText forget_phoneEtxt;
    //忘记密码验证码框；
    ClearEditText forget_codeEtxt;
    //忘记密码获取验证码；
    Button forget_getCodeBtn;
    //忘记密码重新设置密码；
    ClearEditText forget_pwdEdit;
    //忘记密码确定修改；
    Button forget_beginBtn;

    //第三方登录账户没有绑定，需要手机号登录
    ViewStub bind_layout;
    /**
     * Non-null once bind_layout has been inflated; showBindLayout tests it so the stub is inflated
     * only once, since a ViewStub can be inflated a single time.
     */
    View bindlayout;
    //绑定取消按钮
    TextView bind_loginCancle;
    //绑定账号手机号；
    ClearEditText bind_phoneEtxt;
    //绑定账号验证码框；
    ClearEditText bind_codeEtxt;
    //绑定账号获取验证码；
    Button bind_getcodeBtn;
    //绑定账号密码框；
    ClearEditText bind_pwdEtxt;
    //绑定马上登录；
    Button bind_beginBtn;
    //绑定页面同意协议；
    CheckBox bind_checkbox;


    //相关参数；
    String type = "";
    /**
     * unionid, portrait, nickName and thirdKey are filled by onComplete from the authorized
     * platform's data. thirdLogin and bindPhone read them later, so they must be set before the
     * bind screen submits.
     */
    String unionid = "";
    String portrait = "";
    String nickName = "";
    String thirdKey = "";

    //注册页面；
    View registlayout;
    //注册取消按钮
    TextView registCancle;
    //注册布局手机号；
    ClearEditText regist_phoneEtxt;
    //注册布局验证码框
    ClearEditText regist_codeEdit;
    //注册布局获取验证码
    Button regist_getCodeBtn;
    //注册布局重新设置密码；
    ClearEditText regist_pwdEdit;
    //注册布局马上注册；
    Button regist_beginBtn;
    //注册页面同意协议；
    CheckBox regist_checkbox;

    /**
     * 创建后立即显示登录弹框
     *
     * @param fm     用于显示弹框的FragmentManager
     */
    public LoginDialog(FragmentManager fm) {
        // Shows the dialog straight from the constructor. Callers chain setOnLoginCallBack and
        // setOnCancleListener on the returned instance; those listeners are read only when a
        // request finishes or the dialog closes.
        show(fm, "");
    }

    /**
     * The framework re-creates fragments through this public no-argument constructor. That path
     * does not call show and leaves both listeners null.
     */
    public LoginDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A no-title full-screen theme, so the dialog covers the whole screen rather than showing
        // as a floating box.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before the content view is attached, because a window feature must be requested
        // before content is added. The window animation style is set here too.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setWindowAnimations(R.style.AnimBottom);
        // Inflated with a null parent, which is what the InflateParams suppression covers. The
        // dialog installs the returned view itself, and every later findViewById, including the
        // ones for stubs inflated later, searches this root.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.logindialog, null);
        codelogin_layout = (RelativeLayout) view.findViewById(R.id.codelogin_layout);
        loginCancle = (TextView) view.findViewById(R.id.loginCancle);
        loginCancle.setOnClickListener(this);
        loginReginster = (TextView) view.findViewById(R.id.loginReginster);
        loginReginster.setOnClickListener(this);

        regist_layout = (ViewStub) view.findViewById(R.id.regist_layout);

        pwdLoginTxt = (TextView) view.findViewById(R.id.pwdLoginTxt);
        pwdLoginTxt.setOnClickListener(this);
        accountlogin_layout = (ViewStub) view.findViewById(R.id.accountlogin_layout);
        forgetpwd_layout = (ViewStub) view.findViewById(R.id.forgetpwd_layout);
        bind_layout = (ViewStub) view.findViewById(R.id.bind_layout);
        phoneEtxt = (ClearEditText) view.findViewById(R.id.phoneEtxt);
        codeEtxt = (ClearEditText) view.findViewById(R.id.codeEtxt);
        getCodeBtn = (Button) view.findViewById(R.id.getCodeBtn);
        getCodeBtn.setOnClickListener(this);
        beginBtn = (Button) view.findViewById(R.id.beginBtn);
        beginBtn.setOnClickListener(this);
        loginWeichat = (TextView) view.findViewById(R.id.loginWeichat);
        loginWeichat.setOnClickListener(this);
        return view;
    }

    /**
     * 效验手机号码
     */
    private boolean checkPhone(EditText edt) {
        // Eleven digits in all: a 1, then a digit from 3 to 9, then nine more. For example,
        // "13812345678" matches and "12812345678" fails on its second digit.
        String telRegex = "[1][3456789]\\d{9}";
        // String.matches must match the whole string, so a twelfth digit also fails. Leading and
        // trailing spaces are trimmed first.
        if (!edt.getText().toString().trim().matches(telRegex)) {
            BaseToast.showCenterToast(R.string.pleaseinputcorrectphone, true);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 效验密码
     */
    private boolean checkPwd(EditText edt) {
        // Shows no toast itself; checkRegistInfo shows the password message when this returns
        // false. After trimming, lengths 6 through 16 pass: "abc12" (5) fails and "abc123" (6)
        // passes.
        String pwd = edt.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            return false;
        } else if (pwd.length() < 6 || pwd.length() > 16) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 效验注册信息
     */
    private boolean checkRegistInfo(EditText phoneEdit, EditText pwdEdit) {
        // Checks only that the phone is non-empty, then the password length. The password-login
        // button runs checkPhone first, and && stops there if the format is wrong.
        if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
            BaseToast.showCenterToast(R.string.pleaseinputcorrectphone, true);
            return false;
        } else if (!checkPwd(pwdEdit)) {
            BaseToast.showCenterToast(R.string.pleaseinputcorrectpwd, true);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 发送验证码；
     */
    private void getVerifyCode(EditText edt, final Button button, String type) {
        // Sends a code request for the phone in edt. The type string depends on the calling
        // screen: "4" for code login, "3" for bind, "2" for register and "1" for forgot password.
        AccountSendVcodeRequest r = new AccountSendVcodeRequest();
        r.setPhone(edt.getText().toString().trim());
        r.setType(type);
        RemoteServiceFactory.getInstance().getAccountService(getActivity()).sendVcode(r, new RemoteServiceListener<AccountSendVcodeResponse>() {

            @Override
            public void failue(int errorCode, String errorMessage) {
                // A message containing the phone-not-found text shows as a long toast. Other
                // messages go on to the account-anomaly check below.
                if (errorMessage != null && errorMessage.contains("手机号码不存在")) {
                    Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
                }else{
                    Spanned str = Html
                            .fromHtml("系统检查到您的账户异常,请联系客服:<font color=\"#3A5FCD\">021-55550100</font>");
                    // When the server returns the account-anomaly text, a call dialog shows the
                    // same text with the number coloured. Any other message becomes a centred
                    // toast.
                    if(errorMessage!=null&&errorMessage.contains("系统检查到您的账户异常,请联系客服021-55550100")){
                        BaseDialog.showCallDialog(getActivity(), "提示", str,
                                new BaseDialog.IOnClickListener() {
                                    @Override
                                    public void OK() {
                                        // ACTION_DIAL opens the dialer with the number filled in
                                        // and places no call itself, so no call permission is
                                        // needed.
                                        Intent intent = new Intent(
                                                Intent.ACTION_DIAL, Uri
                                                .parse("tel:021-55550100"));
                                        startActivity(intent);
                                    }
                                });
                    }  else {
                        BaseToast.showCenterToast(errorMessage, true);
                    }
                }
            }

            @Override
            public void ok(AccountSendVcodeResponse t) {
                BaseToast.showCenterToast(R.string.veritycodesendsuccess, false);
                // The countdown runs on the same button that was passed in, so each screen's code
                // button is disabled on its own. It receives the button's label text, 120 and 1.
                CountDownButtonHelper helper = new CountDownButtonHelper(button, "获取验证码", 120, 1);
                helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
                    @Override
                    public void finish() {
                    }
                });
                helper.start();
            }
        });
    }

    /**
     * 验证输入信息
     *
     * @param phoneEdit
     * @param codeEdit
     * @return
     */
    private boolean checkInput(EditText phoneEdit, EditText codeEdit) {
        // The same eleven-digit rule as checkPhone. Here an empty phone, a malformed phone and an
        // empty code each get their own toast and are checked in that order.
        String telRegex = "[1][3456789]\\d{9}";
        String pho = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(pho)) {
            BaseToast.showCenterToast(R.string.phonenoempty, true);
            return false;
        } else if (!pho.matches(telRegex)) {
            BaseToast.showCenterToast(R.string.pleaseinputcorrectphone, true);
            return false;
        } else if (TextUtils.isEmpty(code)) {
            BaseToast.showCenterToast(R.string.pleasegetveritycodefirst, true);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 快捷登陆
     */
    private void loginByV(final String phone, String veriNum) {
        // Sends the phone and the entered code. On success it stores the session, refreshes
        // listeners and closes. On failure it shows the server message, with no countdown reset.
        AccountLoginRequestByVcode request = new AccountLoginRequestByVcode();
        request.setPhone(phone);
        request.setVcode(veriNum);

        RemoteServiceFactory.getInstance().getAccountService(getActivity()).loginByVcode(request, new RemoteServiceListener<AccountLoginResponse>() {

            @Override
            public void failue(int errorCode, String errorMessage) {
                Spanned str = Html
                        .fromHtml("系统检查到您的账户异常,请联系客服:<font color=\"#3A5FCD\">021-55550100</font>");
                // Unlike getVerifyCode and loginRequest, this listener calls contains on
                // errorMessage without a null check.
                if(errorMessage.contains("系统检查到您的账户异常,请联系客服021-55550100")){
                    BaseDialog.showCallDialog(getActivity(), "提示", str,
                            new BaseDialog.IOnClickListener() {
                                @Override
                                public void OK() {
                                    Intent intent = new Intent(
                                            Intent.ACTION_DIAL, Uri
                                            .parse("tel:021-55550100"));
                                    startActivity(intent);
                                }
                            });
                }else {
                    BaseToast.showCenterToast(errorMessage, true);
                }
            }

            @Override
            public void ok(AccountLoginResponse t) {
                //保存token和alias
                SharedPreferenceUtils.putValueAndKey(getActivity(), "userToken", RemoteServiceFactory.getInstance().getUserToken());
                // alias, memberId, nickname and the phone used are stored for later screens. The
                // token comes from RemoteServiceFactory, which holds it after the login call, not
                // from the response.
                SharedPreferenceUtils.putValueAndKey(getActivity(), "alias", t.getAlias());
                SharedPreferenceUtils.putValueAndKey(getActivity(), "memberId", t.getMemberId());
                SharedPreferenceUtils.putValueAndKey(getActivity(), "userName", t.getNickname());
                SharedPreferenceUtils.putValueAndKey(getActivity(), "account", phone);
                // The alias is read back from preferences right after it is written, so the push
                // alias matches what was just stored.
                JPushInterface.setAliasAndTags(getActivity(), SharedPreferenceUtils.getValueByKey(getActivity(), "alias"), null);
                // "isLoaded" = "1" and CommonUtils.isExited = false mark the user as logged in.
                // The EventBus "refresh" event lets any subscriber reload its data.
                SharedPreferenceUtils.putValueAndKey(getActivity(), "isLoaded", "1");

                CommonUtils.isExited = false;
                EventBus.getDefault().post(new OSFRefreshEvent("refresh"));
                Toast.makeText(getActivity(), "登录成功", Toast.LENGTH_SHORT).show();
                // Must come before dismiss(), since dismiss leads to onDismiss, which reads this
                // flag to decide whether to call the cancel listener.
                isNomalExit = true;
                if (callback != null) callback.onLoginSuccess();
                dismiss();
            }
        });
    }

    /**
     * Looks up an account by the platform user id, the login type and the stored unionid. Any
     * failure whose message names an unbound phone or a missing user opens the bind screen instead
     * of ending the flow.
     */
    private void thirdLogin(String type, String uid) {
        AccountAuthLoginRequest r = new AccountAuthLoginRequest();
        r.setUid(uid);
        r.setType(type);
        r.setUnionId(unionid);
        RemoteServiceFactory.getInstance().getAccountService(getActivity()).authLogin(r, new RemoteServiceListener<AccountAuthLoginResponse>() {

            @Override
            public void failue(int errorCode, String errorMessage) {
                // Both text matches lead to the same bind screen, where bindPhone links the WeChat
                // identity to a phone number.
                if (errorMessage.contains("未绑定手机号")) {
                    showBindLayout();
                    Toast.makeText(getActivity(), "请绑定手机号", Toast.LENGTH_SHORT).show();
                } else if (errorMessage.contains("用户不存在")) {
                    showBindLayout();
                    Toast.makeText(getActivity(), "请绑定手机号", Toast.LENGTH_SHORT).show();
                } else {
                    BaseToast.showCenterToast(errorMessage, true);
                }
            }

            @Override
            public void ok(AccountAuthLoginResponse t) {
                // Stores the same keys as the other login paths except "account". It posts no
                // refresh event.
                BaseToast.showCenterToast(R.string.loadsuccess, false);
                SharedPreferenceUtils.putValueAndKey(getActivity(), "memberId", t.getMemberId());
                CommonUtils.isExited = false;
                SharedPreferenceUtils.putValueAndKey(getActivity(), "isLoaded", "1");
                SharedPreferenceUtils.putValueAndKey(getActivity(), "userName", t.getNickname());
                SharedPreferenceUtils.putValueAndKey(getActivity(), "userToken", RemoteServiceFactory.getInstance().getUserToken());
                SharedPreferenceUtils.putValueAndKey(getActivity(), "alias", t.getAlias());
                JPushInterface.setAliasAndTags(getActivity(), SharedPreferenceUtils.getValueByKey(getActivity(), "alias"), null);
                Toast.makeText(getActivity(), "登录成功", Toast.LENGTH_SHORT).show();
                isNomalExit = true;
                if (callback != null) callback.onLoginSuccess();
                dismiss();
            }
        });
    }

    /**
     * Inflates the bind stub on first use, wires its buttons and agreement text, then shows it and
     * hides both login screens.
     */
    protected void showBindLayout() {
        if (bindlayout == null) {
            // Widgets are looked up from the dialog's root view, not from the returned view; this
            // works because the inflated layout now sits under that root.
            bindlayout = bind_layout.inflate();
            bind_loginCancle = (TextView) view.findViewById(R.id.bind_loginCancle);
            bind_loginCancle.setOnClickListener(this);
            bind_phoneEtxt = (ClearEditText) view.findViewById(R.id.bind_phoneEtxt);
            bind_codeEtxt = (ClearEditText) view.findViewById(R.id.bind_codeEtxt);
            bind_getcodeBtn = (Button) view.findViewById(R.id.bind_getcodeBtn);
            bind_getcodeBtn.setOnClickListener(this);
            bind_pwdEtxt = (ClearEditText) view.findViewById(R.id.bind_pwdEtxt);
            bind_beginBtn = (Button) view.findViewById(R.id.bind_beginBtn);
            bind_beginBtn.setOnClickListener(this);
            meigooLicense = (TextView) view.findViewById(R.id.meigoo_licensetxt_bind);
            meigooLicense.setOnClickListener(this);
            String str = "我已仔细阅读并同意<font color='#87CEFA'>《示例商城服务与条款协议》</font>";
            meigooLicense.setText(Html.fromHtml(str));

            bind_checkbox = (CheckBox) view.findViewById(R.id.bind_checkbox);
            // The agreement checkbox gates the bind button. Unchecking disables it and greys its
            // text, and checking enables it with white text. Until the box changes, the button
            // keeps the state set by the layout.
            bind_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!isChecked) {
                        bind_beginBtn.setEnabled(false);
                        bind_beginBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.gry_font));
                    } else {
                        bind_beginBtn.setEnabled(true);
                        bind_beginBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    }
                }
            });

        }
        // Hiding accountlogin_layout before it has ever been inflated just marks the stub GONE,
        // because only VISIBLE or INVISIBLE makes a stub inflate.
        bind_layout.setVisibility(View.VISIBLE);
        codelogin_layout.setVisibility(View.GONE);
        accountlogin_layout.setVisibility(View.GONE);
    }

    /**
     * 账号密码登录
     */
    private void loginRequest(final String phone, String pwd) {
        // The password is run through CommonUtils.MD5 and sent in the passwordEnc field; the plain
        // text is not put into the request.
        AccountLoginRequest accountLoginRequest = new AccountLoginRequest();
        accountLoginRequest.setPhone(phone);
        String pwdMd5 = CommonUtils.MD5(pwd);
        accountLoginRequest.setPasswordEnc(pwdMd5);
        RemoteServiceFactory.getInstance().getAccountService(getActivity()).login(accountLoginRequest, new RemoteServiceListener<AccountLoginResponse>() {
            @Override
            public void ok(AccountLoginResponse accountLoginResponse) {
                // A null token from the factory is stored as an empty string. The stored "pwd"
                // entry is also reset to empty.
                SharedPreferenceUtils.putValueAndKey(getActivity(), "userToken", (RemoteServiceFactory.getInstance().getUserToken() == null ? "" : RemoteServiceFactory.getInstance().getUserToken()));
                SharedPreferenceUtils.putValueAndKey(getActivity(), "pwd", "");
                SharedPreferenceUtils.putValueAndKey(getActivity(), "alias", accountLoginResponse.getAlias());
                SharedPreferenceUtils.putValueAndKey(getActivity(), "memberId", accountLoginResponse.getMemberId());
                SharedPreferenceUtils.putValueAndKey(getActivity(), "userName", accountLoginResponse.getNickname());
                // The member id goes to the analytics helpers: as the user id here, and as a login
                // event with the device id just before dismiss.
                MGAnalysis.setUserid(accountLoginResponse.getMemberId());
                SharedPreferenceUtils.putValueAndKey(getActivity(), "account", phone);
                JPushInterface.setAliasAndTags(getActivity(), SharedPreferenceUtils.getValueByKey(getActivity(), "alias"), null);
                SharedPreferenceUtils.putValueAndKey(getActivity(), "isLoaded", "1");

                CommonUtils.isExited = false;
                EventBus.getDefault().post(new OSFRefreshEvent("refresh"));
                isNomalExit = true;
                if (callback != null) callback.onLoginSuccess();
                Toast.makeText(RbApplication.getInstance(), "登录成功", Toast.LENGTH_SHORT).show();
                // Uses the application context instead of getActivity(), so these calls have a
                // context even if the fragment is no longer attached.
                MGANAFac.getInstance().getActLogin().login(accountLoginResponse.getMemberId(),
                        CommonUtils.getDeviceId(RbApplication.getInstance()), RbApplication.getInstance());
                dismiss();
            }

            @Override
            public void failue(int errorCode, String errorMessage) {
                Spanned str = Html
                        .fromHtml("系统检查到您的账户异常,请联系客服:<font color=\"#3A5FCD\">021-55550100</font>");
                if(errorMessage!=null&&errorMessage.contains("系统检查到您的账户异常,请联系客服021-55550100")){
                    BaseDialog.showCallDialog(getActivity(), "提示", str,
                            new BaseDialog.IOnClickListener() {
                                @Override
                                public void OK() {
                                    Intent intent = new Intent(
                                            Intent.ACTION_DIAL, Uri
                                            .parse("tel:021-55550100"));
                                    startActivity(intent);
                                }
                            });
                }  else {
                    BaseToast.showCenterToast(errorMessage, true);
                }
            }
        });
    }

    /**
     * 忘记密码
     */
    private void forget() {
        // Sends phone, code and new password from the forgot screen, trimmed, plus the two rudder
        // fields as empty strings. The button handler has already checked the phone and password.
        AccountForgetRequest r = new AccountForgetRequest();
        r.setPhone(forget_phoneEtxt.getText().toString().trim());
        r.setVcode(forget_codeEtxt.getText().toString().trim());
        r.setPassword(forget_pwdEdit.getText().toString().trim());
        String rudder_position = "";
        String rudder_route = "";
        r.setRudder_position(rudder_position);
        r.setRudder_route(rudder_route);
        RemoteServiceFactory.getInstance().getAccountService(getActivity()).forget(r, new RemoteServiceListener<AccountForgetResponse>() {

            @Override
            public void failue(int errorCode, String errorMessage) {
                BaseToast.showCenterToast(errorMessage, true);
            }

            @Override
            public void ok(AccountForgetResponse t) {
                // After a reset, the user is sent back to the password-login screen to sign in
                // with the new password. No session is stored here.
                BaseToast.showCenterToast(R.string.welldone, false);
                forgetpwd_layout.setVisibility(View.GONE);
                accountlogin_layout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 注册
     */
    private void regist() {
        // Registers with phone, code and password, then stores the token, member id and nickname.
        // It does not close the dialog; instead it moves to password login.
        AccountRegisterRequest r = new AccountRegisterRequest();
        r.setPhone(regist_phoneEtxt.getText().toString().trim());
        r.setVcode(regist_codeEdit.getText().toString().trim());
        r.setPassword(regist_pwdEdit.getText().toString().trim());
        RemoteServiceFactory.getInstance().getAccountService(getActivity()).register(r, new RemoteServiceListener<AccountRegisterResponse>() {

            @Override
            public void failue(int errorCode, String errorMessage) {
                BaseToast.showCenterToast(errorMessage, true);
            }

            @Override
            public void ok(AccountRegisterResponse t) {
                BaseToast.showCenterToast(R.string.registsuccess, false);
                SharedPreferenceUtils.putValueAndKey(RbApplication.getInstance(), "userToken", (RemoteServiceFactory.getInstance().getUserToken() == null ? "" : RemoteServiceFactory.getInstance().getUserToken()));
                SharedPreferenceUtils.putValueAndKey(RbApplication.getInstance(), "memberId", t.getMemberId());
                SharedPreferenceUtils.putValueAndKey(getActivity(), "userName", t.getNickname());
                CommonUtils.isExited = false;
                SharedPreferenceUtils.putValueAndKey(RbApplication.getInstance(), "isLoaded", "1");

                regist_layout.setVisibility(View.GONE);
                // Reuses the pwdLoginTxt branch of onClick so the password screen is inflated if
                // needed and shown, with the code-login screen hidden.
                onClick(pwdLoginTxt);
                Toast.makeText(RbApplication.getInstance(), "注册成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 绑定
     */
    private void bindPhone() {
        // Uses the identity saved by onComplete: unionid, thirdKey as uid, avatar and nickname.
        // The source is fixed as "wxquick" to match the type set for WeChat login.
        AccountBindMobileRequest r = new AccountBindMobileRequest();
        r.setPhone(bind_phoneEtxt.getText().toString().trim());
        r.setVcode(bind_codeEtxt.getText().toString().trim());
        r.setUnionId(unionid);
        r.setUid(thirdKey);
        r.setSource("wxquick");
        r.setAvatar(portrait);
        r.setNickName(nickName);
        RemoteServiceFactory.getInstance().getAccountService(getActivity()).bindMobile(r, new RemoteServiceListener<AccountBindMobileResponse>() {

            @Override
            public void failue(int errorCode, String errorMessage) {
                BaseToast.showCenterToast(errorMessage, true);

            }

            @Override
            public void ok(AccountBindMobileResponse t) {
                // Stores the member id, nickname and token, then returns to the code-login screen.
                // It does not dismiss and does not set isNomalExit.
                SharedPreferenceUtils.putValueAndKey(getActivity(), "memberId", t.getMemberId());
                SharedPreferenceUtils.putValueAndKey(getActivity(), "userName", t.getNickName());
                SharedPreferenceUtils.putValueAndKey(getActivity(), "userToken", RemoteServiceFactory.getInstance().getUserToken());
                bind_layout.setVisibility(View.GONE);
                codelogin_layout.setVisibility(View.VISIBLE);
                BaseToast.showCenterToast("注册成功", false);
            }
        });
    }

    /**
     * Starts platform authorization with this dialog as listener. The result arrives in
     * onComplete, onError or onCancel.
     */
    public void thirdLoginGetInfo(Platform platform) {
        ThirdPartLoginService service = new ThirdPartLoginService();
        service.setAuthorizeListener(this);
        service.authorize(platform);
    }


    /**
     * Dispatches on view id. A branch that touches widgets from a stub runs only after the click
     * that inflated and wired that stub, because only those branches attach listeners to its
     * buttons.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loginCancle:
                this.dismiss();
                break;
            case R.id.loginReginster:
                // initRegistLayout inflates and wires the register stub the first time; later
                // calls only toggle visibility.
                initRegistLayout();
                regist_layout.setVisibility(View.VISIBLE);
                codelogin_layout.setVisibility(View.GONE);
                break;
            case R.id.beginBtn:
                // The code is sent only when checkInput accepts both fields, so loginByV never
                // sees an empty or malformed phone.
                if (checkInput(phoneEtxt, codeEtxt)) {
                    loginByV(phoneEtxt.getText().toString().trim(), codeEtxt.getText().toString().trim());
                }
                break;
            case R.id.forgetPwdBtn://忘记密码
                // Inflation and listener setup run once; on later clicks only the two visibility
                // changes below happen.
                if (forgetpwdLayout == null) {
                    forgetpwdLayout = forgetpwd_layout.inflate();
                    forgetpwdloginCancle = (TextView) view.findViewById(R.id.forgetpwdloginCancle);
                    forgetpwdloginCancle.setOnClickListener(this);
                    forget_phoneEtxt = (ClearEditText) view.findViewById(R.id.forget_phoneEtxt);
                    forget_codeEtxt = (ClearEditText) view.findViewById(R.id.forget_codeEtxt);
                    forget_getCodeBtn = (Button) view.findViewById(R.id.forget_getCodeBtn);
                    forget_getCodeBtn.setOnClickListener(this);
                    forget_pwdEdit = (ClearEditText) view.findViewById(R.id.forget_pwdEdit);
                    forget_beginBtn = (Button) view.findViewById(R.id.forget_beginBtn);
                    forget_beginBtn.setOnClickListener(this);
                }
                forgetpwd_layout.setVisibility(View.VISIBLE);
                accountlogin_layout.setVisibility(View.GONE);
                break;
            case R.id.loginWeichat:
                // The SDK is initialized on each tap before the WeChat platform is fetched.
                // Setting type here is what thirdLogin later sends.
                ShareSDK.initSDK(getActivity());
                type = "wxquick";
                thirdLoginGetInfo(ShareSDK.getPlatform(Wechat.NAME));
                break;
            case R.id.pwdLoginTxt:
                // Inflates the password-login stub once and wires its buttons, including
                // forgot-password and its own WeChat entry, which behaves like loginWeichat.
                if (accLoginLayout == null) {
                    accLoginLayout = accountlogin_layout.inflate();
                    accountloginCancle = (TextView) view.findViewById(R.id.accountloginCancle);
                    accountloginCancle.setOnClickListener(this);
                    accountloginReginster = (TextView) view.findViewById(R.id.accountloginReginster);
                    accountloginReginster.setOnClickListener(this);
                    forgetPwdBtn = (TextView) view.findViewById(R.id.forgetPwdBtn);
                    forgetPwdBtn.setOnClickListener(this);
                    accountlogin_phoneEtxt = (ClearEditText) view.findViewById(R.id.accountlogin_phoneEtxt);
                    accountlogin_pwdEtxt = (ClearEditText) view.findViewById(R.id.accountlogin_pwdEtxt);
                    accountlogin_beginBtn = (Button) view.findViewById(R.id.accountlogin_beginBtn);
                    accountlogin_beginBtn.setOnClickListener(this);
                    accountlogin_loginWeichat = (TextView) view.findViewById(R.id.accountlogin_loginWeichat);
                    accountlogin_loginWeichat.setOnClickListener(this);
                }
                codelogin_layout.setVisibility(View.GONE);
                accountlogin_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.getCodeBtn://快捷登录获取验证码
                // A code is requested only for a well-formed phone; checkPhone shows the toast
                // otherwise.
                if (checkPhone(phoneEtxt)) {
                    getVerifyCode(phoneEtxt, getCodeBtn, "4");
                }
                break;
            case R.id.accountloginCancle:
                codelogin_layout.setVisibility(View.VISIBLE);
                accountlogin_layout.setVisibility(View.GONE);
                break;
            case R.id.accountloginReginster:
                initRegistLayout();
                accountlogin_layout.setVisibility(View.GONE);
                regist_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.accountlogin_beginBtn://账号密码登录
                // Checks run in order: phone format first, then phone non-empty and password
                // length 6 to 16. The first failure shows its toast and stops the login.
                if (checkPhone(accountlogin_phoneEtxt) && checkRegistInfo(accountlogin_phoneEtxt, accountlogin_pwdEtxt)) {
                    loginRequest(accountlogin_phoneEtxt.getText().toString().trim(), accountlogin_pwdEtxt.getText().toString().trim());
                }
                break;
            case R.id.accountlogin_loginWeichat:
                ShareSDK.initSDK(getActivity());
                type = "wxquick";
                thirdLoginGetInfo(ShareSDK.getPlatform(Wechat.NAME));
                break;
            case R.id.bind_loginCancle:
                bind_layout.setVisibility(View.GONE);
                codelogin_layout.setVisibility(View.VISIBLE);
                accountlogin_layout.setVisibility(View.GONE);
                break;
            case R.id.bind_getcodeBtn:
                // Same check as the other code buttons; the bind screen sends type "3".
                if (checkPhone(bind_phoneEtxt)) {
                    getVerifyCode(bind_phoneEtxt, bind_getcodeBtn, "3");
                }
                break;
            case R.id.bind_beginBtn:
                // An empty code field stops here with a toast. Otherwise bindPhone reads the phone
                // and code fields itself.
                if (TextUtils.isEmpty(bind_codeEtxt.getText().toString())) {
                    Toast.makeText(getActivity(), "请填写验证码", Toast.LENGTH_SHORT).show();
                } else {
                    bindPhone();
                }
                break;
            case R.id.meigoo_licensetxt_bind:
                // Opens the terms page in WebViewDetail. The register screen's agreement text does
                // the same.
                Intent intent = new Intent(getContext(), WebViewDetail.class);
                intent.putExtra("normalUrl", meigoLisence);
                startActivity(intent);
                break;
            case R.id.forgetpwdloginCancle:
                accountlogin_layout.setVisibility(View.VISIBLE);
                forgetpwd_layout.setVisibility(View.GONE);
                break;
            case R.id.forget_getCodeBtn:
                // The forgot screen requests its code with type "1", and its own button runs the
                // countdown.
                if (checkPhone(forget_phoneEtxt)) {
                    getVerifyCode(forget_phoneEtxt, forget_getCodeBtn, "1");
                }
                break;
            case R.id.forget_beginBtn:
                // The reset request goes out when the phone is non-empty and the new password is 6
                // to 16 characters.
                if (checkRegistInfo(forget_phoneEtxt, forget_pwdEdit)) {
                    forget();
                }
                break;
            case R.id.registCancle:
                regist_layout.setVisibility(View.GONE);
                codelogin_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.regist_beginBtn:
                // The same phone and password checks as the forgot screen; the agreement checkbox
                // only enables or disables this button.
                if (checkRegistInfo(regist_phoneEtxt, regist_pwdEdit)) {
                    regist();
                }
                break;
            case R.id.regist_getCodeBtn:
                if (checkPhone(regist_phoneEtxt)) {
                    // The register screen requests its code with type "2".
                    getVerifyCode(regist_phoneEtxt, regist_getCodeBtn, "2");
                }
                break;
            case R.id.meigoo_licensetxt_resist:
                Intent intent2 = new Intent(getContext(), WebViewDetail.class);
                intent2.putExtra("normalUrl", meigoLisence);
                startActivity(intent2);
                break;
        }
    }

    /**
     * Inflates the register stub on the first call and wires its buttons, agreement text and
     * checkbox. Callers then set its visibility.
     */
    private void initRegistLayout() {
        if (registlayout == null) {
            registlayout = regist_layout.inflate();
            registCancle = (TextView) view.findViewById(R.id.registCancle);
            registCancle.setOnClickListener(this);
            regist_phoneEtxt = (ClearEditText) view.findViewById(R.id.regist_phoneEtxt);
            regist_codeEdit = (ClearEditText) view.findViewById(R.id.regist_codeEdit);
            regist_getCodeBtn = (Button) view.findViewById(R.id.regist_getCodeBtn);
            regist_getCodeBtn.setOnClickListener(this);
            regist_pwdEdit = (ClearEditText) view.findViewById(R.id.regist_pwdEdit);
            regist_beginBtn = (Button) view.findViewById(R.id.regist_beginBtn);
            regist_beginBtn.setOnClickListener(this);
            meigoo_licensetxt_resist = (TextView) view.findViewById(R.id.meigoo_licensetxt_resist);
            meigoo_licensetxt_resist.setOnClickListener(this);
            String str = "我已仔细阅读并同意<font color='#87CEFA'>《示例商城服务与条款协议》</font>";
            meigoo_licensetxt_resist.setText(Html.fromHtml(str));
            regist_checkbox = (CheckBox) view.findViewById(R.id.regist_checkbox);
            // Same gating as the bind checkbox: the register button is enabled only while the
            // agreement box is checked.
            regist_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!isChecked) {
                        regist_beginBtn.setEnabled(false);
                        regist_beginBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.gry_font));
                    } else {
                        regist_beginBtn.setEnabled(true);
                        regist_beginBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    }
                }
            });
        }
    }


    @Override
    public void onComplete(Platform platform) {
        // Reads the authorized user's unionid, user id, name and icon from the platform's stored
        // data into fields, then starts the server login with the current type.
        if (platform != null) {
            unionid = (String) platform.getDb().get("unionid");
            RbLog.i("unionid=" + unionid);
            thirdKey = platform.getDb().getUserId();
            nickName = platform.getDb().getUserName();
            portrait = platform.getDb().getUserIcon();
            // thirdKey is sent as the uid, and bindPhone reuses the same fields if the account
            // turns out to be unbound.
            thirdLogin(type, thirdKey);
        }
    }

    @Override
    public void onError(Platform platform) {

    }

    @Override
    public void onCancel(Platform platform) {

    }

    /**
     * 设置登录成功之后的回调
     *
     * @param callback
     */
    public LoginDialog setOnLoginCallBack(OnLoginCallBack callback) {
        // Returns this so the setter can be chained after the constructor. The callback is read
        // only in the login success listeners.
        this.callback = callback;
        return this;
    }

    /**
     * Chainable like setOnLoginCallBack; the listener is read only in onDismiss.
     */
    public LoginDialog setOnCancleListener(OnCancleLoginListener oncancleListener) {
        this.oncancleListener = oncancleListener;
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // A cancel is reported only when no login succeeded, so a successful login followed by
        // dismiss() does not also fire onLoginCancle.
        if (!isNomalExit && oncancleListener != null) {
            oncancleListener.onLoginCancle();
        }
    }

}
