/*
 * Binds a phone number to an account coming from a third-party login. It receives source, uid,
 * unionid, avatar and nickname as intent extras, sends a verification code to the entered phone,
 * and submits the phone, the code and those extras to the bind service. The code button validates
 * the phone first and starts a countdown when the code is sent; the submit button does nothing
 * until a code has been sent. After a successful bind it stores the member id and user token and
 * opens CodeLoginActivity in place of this screen.
 */
package com.quavivik.app.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.CountDownButtonHelper;
import com.quavivik.app.util.L;
import com.quavivik.app.util.SharedPreferenceUtils;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.account.model.AccountBindMobileRequest;
import com.quavivik.services.account.model.AccountBindMobileResponse;
import com.quavivik.services.account.model.AccountSendVcodeRequest;
import com.quavivik.services.account.model.AccountSendVcodeResponse;
import com.peldanor.core.http.RemoteServiceListener;

public class BindPhoneNumActivity extends BaseActivity {
    private EditText phoneEtxt, codeEtxt;// 手机号text
    private Button getcodeBtn, beginBtn, registerBtn;// 获取验证码，注册
    /**
     * Set once a code request succeeds; it gates the submit button and is never reset in this
     * screen.
     */
    private boolean hasgetcode = false;
    /**
     * These values are copied from the launching intent in onCreate and sent unchanged with the
     * bind request; any extra that is missing stays null.
     */
    private String source;
    private String uid;
    private String unionid;
    private String avatar;
    private String nickName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.d("BindPhoneNumActivity onCreate");
        setContentView(R.layout.activity_bind_phone);
        // The extras are read before initViews, so they are in place before any click can reach
        // bindPhone.
        uid = getIntent().getStringExtra("uid");
        source = getIntent().getStringExtra("source");
        unionid = getIntent().getStringExtra("unionid");
        avatar = getIntent().getStringExtra("avatar");
        nickName = getIntent().getStringExtra("nickName");
        hideTitle();
        initViews();
    }

    private void initViews() {
        TextView loginCancle = (TextView) findViewById(R.id.loginCancle);
        phoneEtxt = (EditText) findViewById(R.id.phoneEtxt);

        getcodeBtn = (Button) findViewById(R.id.getcodeBtn);
        getcodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkPhone()) {
                    getVerifyCode();
                }
            }
        });

        codeEtxt = (EditText) findViewById(R.id.codeEtxt);
        beginBtn = (Button) findViewById(R.id.beginBtn);
        beginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click before a code has been sent is ignored without a message; the code
                // itself is not checked locally.
                if (hasgetcode) {
                    bindPhone();
                }
            }
        });
        // 取消登录
        loginCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void bindPhone() {
        L.d("BindPhoneNumActivity bindPhone:");
        AccountBindMobileRequest request = new AccountBindMobileRequest();
        // Phone and code are read when the user submits, so if the phone was edited after the code
        // was requested, the edited value is sent.
        request.setPhone(phoneEtxt.getText().toString().trim());
        request.setVcode(codeEtxt.getText().toString().trim());
        request.setUnionId(unionid);
        request.setUid(uid);
        request.setSource(source);
        request.setAvatar(avatar);
        request.setNickName(nickName);

        RemoteServiceFactory.getInstance().getAccountService(this)
                .bindMobile(request, new RemoteServiceListener<AccountBindMobileResponse>() {

                    @Override
                    public void ok(AccountBindMobileResponse response) {
                        BaseToast.showCenterToast("注册成功", false);
                        SharedPreferenceUtils.putValueAndKey(BindPhoneNumActivity.this, "memberId",
                                response.getMemberId());
                        // The token is taken from RemoteServiceFactory, not from the response.
                        SharedPreferenceUtils.putValueAndKey(BindPhoneNumActivity.this, "userToken",
                                RemoteServiceFactory.getInstance().getUserToken());
                        // Opens CodeLoginActivity and finishes, so Back does not return to this
                        // screen.
                        startActivity(new Intent(BindPhoneNumActivity.this, CodeLoginActivity.class));
                        finish();
                    }

                    @Override
                    public void failue(int errorCode, String errorMessage) {
                        BaseToast.showCenterToast(errorMessage, true);

                    }
                });

    }

    /**
     * 检查手机号的格式是否正确
     */
    private boolean checkPhone() {
        boolean isValid = true;
        // Same rule as the password login: exactly 11 digits, the first being 1 and the second 3
        // to 9.
        String telRegex = "[1][3456789]\\d{9}";
        if (!phoneEtxt.getText().toString().trim().matches(telRegex)) {
            BaseToast.showCenterToast(R.string.pleaseinputcorrectphone, true);
            isValid = false;

        }
        return isValid;
    }

    /**
     * 获取验证码
     */
    private void getVerifyCode() {
        AccountSendVcodeRequest request = new AccountSendVcodeRequest();
        request.setPhone(phoneEtxt.getText().toString().trim());
        // Every code request from this screen sends the same fixed type value.
        request.setType("3");
        RemoteServiceFactory.getInstance().getAccountService(this)
                .sendVcode(request, new RemoteServiceListener<AccountSendVcodeResponse>() {

                    @Override
                    public void ok(AccountSendVcodeResponse response) {
                        // The flag is set before the countdown starts, so submitting works as soon
                        // as the send succeeds.
                        hasgetcode = true;

                        BaseToast.showCenterToast(R.string.veritycodesendsuccess, false);
                        // The helper is given the button, the label to show, a 60-second length
                        // and a step of 1; its finish listener adds no action.
                        CountDownButtonHelper helper = new CountDownButtonHelper(getcodeBtn, "获取验证码", 60, 1);
                        helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
                            @Override
                            public void finish() {
                            }
                        });
                        helper.start();
                    }

                    @Override
                    public void failue(int errorCode, String errorMessage) {
                        BaseToast.showCenterToast(errorMessage, true);
                    }
                });

    }
}
