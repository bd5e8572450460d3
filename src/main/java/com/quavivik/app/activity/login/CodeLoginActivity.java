/*
 * Logs a member in with a phone number and an SMS verification code. One button requests a code
 * and another submits phone and code; both first check the number against the same pattern. A
 * successful login saves the token, alias, member id, nickname and phone to shared preferences,
 * sets the push alias, posts a refresh event and closes the screen. The bottom links lead to
 * registration and to password login.
 */
package com.quavivik.app.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.quavivik.app.R;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.event.OSFRefreshEvent;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.ClearEditText;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.CountDownButtonHelper;
import com.quavivik.app.util.SharedPreferenceUtils;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.account.model.AccountLoginRequestByVcode;
import com.quavivik.services.account.model.AccountLoginResponse;
import com.quavivik.services.account.model.AccountSendVcodeRequest;
import com.quavivik.services.account.model.AccountSendVcodeResponse;
import com.peldanor.core.http.RemoteServiceListener;

import org.greenrobot.eventbus.EventBus;

/**
 * 验证码快捷登录；可带 "phone" 预填手机号
 */
public class CodeLoginActivity extends BaseActivity implements View.OnClickListener {
	private ClearEditText phoneEtxt, codeEtxt;
	private Button getCodeBtn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_code_login);
		hideTitle();
		phoneEtxt = (ClearEditText) findViewById(R.id.phoneEtxt);
		codeEtxt = (ClearEditText) findViewById(R.id.codeEtxt);
		getCodeBtn = (Button) findViewById(R.id.getCodeBtn);
		getCodeBtn.setOnClickListener(this);
		findViewById(R.id.beginBtn).setOnClickListener(this);
		findViewById(R.id.loginCancle).setOnClickListener(this);
		findViewById(R.id.loginReginster).setOnClickListener(this);
		findViewById(R.id.pwdLoginTxt).setOnClickListener(this);
		String phone = getIntent().getStringExtra("phone");
		// A phone extra is used whenever present, even if empty; otherwise the account saved by
		// the last login is shown.
		phoneEtxt.setText(phone != null ? phone : SharedPreferenceUtils.getValueByKey(this, "account"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loginCancle:
			finish();
			break;
		case R.id.loginReginster:
			startActivity(new Intent(this, PhoneRegisterActivity.class));
			break;
		case R.id.pwdLoginTxt:
			startActivity(new Intent(this, AccountLoginActivity.class));
			finish();
			break;
		case R.id.getCodeBtn:
			// The pattern needs exactly 11 digits: a 1, then one of 3 to 9, then nine more. For
			// example, 13800000000 passes and 12800000000 fails.
			if (phone().matches("[1][3456789]\\d{9}")) {
				getVerifyCode();
			} else {
				BaseToast.showCenterToast(R.string.pleaseinputcorrectphone, true);
			}
			break;
		case R.id.beginBtn:
			// Checks run in order: empty phone, bad format, then empty code. Only the first
			// failing check shows its toast.
			if (TextUtils.isEmpty(phone())) {
				BaseToast.showCenterToast(R.string.phonenoempty, true);
			} else if (!phone().matches("[1][3456789]\\d{9}")) {
				BaseToast.showCenterToast(R.string.pleaseinputcorrectphone, true);
			} else if (TextUtils.isEmpty(codeEtxt.getText().toString().trim())) {
				BaseToast.showCenterToast(R.string.pleasegetveritycodefirst, true);
			} else {
				login(phone(), codeEtxt.getText().toString().trim());
			}
			break;
		}
	}

	private String phone() {
		return phoneEtxt.getText().toString().trim();
	}

	private void getVerifyCode() {
		AccountSendVcodeRequest request = new AccountSendVcodeRequest();
		request.setPhone(phone());
		request.setType("4");
		RemoteServiceFactory.getInstance().getAccountService(this)
				.sendVcode(request, new RemoteServiceListener<AccountSendVcodeResponse>() {
					@Override
					public void ok(AccountSendVcodeResponse response) {
						BaseToast.showCenterToast(R.string.veritycodesendsuccess, false);
						// The countdown starts only after the server confirms the send, so a
						// failed request leaves the button ready to retry.
						new CountDownButtonHelper(getCodeBtn, "获取验证码", 60, 1).start();
					}

					@Override
					public void failue(int errorCode, String errorMessage) {
						BaseToast.showCenterToast(errorMessage, true);
					}
				});
	}

	private void login(final String phone, String vcode) {
		AccountLoginRequestByVcode request = new AccountLoginRequestByVcode();
		request.setPhone(phone);
		request.setVcode(vcode);
		RemoteServiceFactory.getInstance().getAccountService(this)
				.loginByVcode(request, new RemoteServiceListener<AccountLoginResponse>() {
					@Override
					public void ok(AccountLoginResponse t) {
						// The token is read from the service factory, not from the response. The
						// memberId saved next is the value the product detail screen tests for
						// emptiness to decide whether a member is logged in.
						SharedPreferenceUtils.putValueAndKey(CodeLoginActivity.this, "userToken", RemoteServiceFactory.getInstance().getUserToken());
						SharedPreferenceUtils.putValueAndKey(CodeLoginActivity.this, "alias", t.getAlias());
						SharedPreferenceUtils.putValueAndKey(CodeLoginActivity.this, "memberId", t.getMemberId());
						SharedPreferenceUtils.putValueAndKey(CodeLoginActivity.this, "userName", t.getNickname());
						// The saved phone becomes the default for the phone field the next time
						// this screen opens without a phone extra.
						SharedPreferenceUtils.putValueAndKey(CodeLoginActivity.this, "account", phone);
						JPushInterface.setAliasAndTags(CodeLoginActivity.this, t.getAlias(), null);
						SharedPreferenceUtils.putValueAndKey(CodeLoginActivity.this, "isLoaded", "1");
						CommonUtils.isExited = false;
						// Posted before finish so subscribers can reload with the new login.
						EventBus.getDefault().post(new OSFRefreshEvent("refresh"));
						BaseToast.showCenterToast("登录成功", false);
						finish();
					}

					@Override
					public void failue(int errorCode, String errorMessage) {
						BaseToast.showCenterToast(errorMessage, true);
					}
				});
	}
}
