/*
 * Resets an account password through a phone verification code. The get-code button checks the
 * phone format and asks the account service for a code of type "1". Only a successful send sets
 * hasgetcode, and submit then requires that flag, a non-blank code and a 6 to 16 character
 * password. A successful reset opens LoginActivity with the phone number as the "phone" extra and
 * closes this screen. Every failure shows the server's message.
 */
package com.quavivik.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.quavivik.app.R;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.RbLog;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.account.model.AccountForgetRequest;
import com.quavivik.services.account.model.AccountForgetResponse;
import com.quavivik.services.account.model.AccountSendVcodeRequest;
import com.quavivik.services.account.model.AccountSendVcodeResponse;
import com.peldanor.core.http.RemoteServiceListener;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {

	private EditText phoneEtxt;
	private EditText codeEtxt;
	private EditText pwdTxt;
	private Button getCodeButton;
	private Button submitBtn;
	/**
	 * True while the password field masks its text; each tap on the hidden button flips it.
	 */
	private boolean isHidden = true;
	/**
	 * Set only when a code send succeeds and never cleared afterwards, so later submits on this
	 * screen keep passing this check.
	 */
	private boolean hasgetcode = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pwd);
		init();
	}

	private void init() {
		hideTitle();
		ImageView hiddenBtn = (ImageView) findViewById(R.id.hiddenBtn);
		hiddenBtn.setOnClickListener(this);
		getCodeButton = (Button) findViewById(R.id.getcodeBtn);
		phoneEtxt = (EditText) findViewById(R.id.phoneEtxt);
		codeEtxt = (EditText) findViewById(R.id.codeEtxt);
		pwdTxt = (EditText) findViewById(R.id.pwdTxt);
		submitBtn = (Button) findViewById(R.id.submitBtn);
		submitBtn.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.getcodeBtn:
			if (checkPhone()) {
				getVerifyCode();
			}
			break;
		case R.id.hiddenBtn:
			if (isHidden) {
				pwdTxt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);// 显示密码
				isHidden = false;
			} else {
				pwdTxt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);// 密码
				isHidden = true;
			}
			// Changing the input type can move the cursor, so it is put back at the end of the
			// text.
			pwdTxt.setSelection(pwdTxt.getText().length());
			break;
		case R.id.submitBtn:
			if (checkRegistInfo()) {
				forget();
			}
			break;
		}
	}

	private boolean checkPhone() {
		boolean result = true;
		// The whole trimmed input must be 11 digits: 1, then a digit from 3 to 9, then nine more.
		// "13812345678" passes; "12812345678" and "1381234567" fail.
		String telRegex = "[1][3456789]\\d{9}";
		if (!phoneEtxt.getText().toString().trim().matches(telRegex)) {
			BaseToast.showCenterToast(R.string.pleaseinputcorrectphone, true);
			result = false;
		}
		return result;
	}

	private void getVerifyCode() {
		AccountSendVcodeRequest vcodeRequest = new AccountSendVcodeRequest();
		vcodeRequest.setPhone(phoneEtxt.getText().toString().trim());
		vcodeRequest.setType("1");
		RemoteServiceFactory.getInstance().getAccountService(this).sendVcode(vcodeRequest, new RemoteServiceListener<AccountSendVcodeResponse>() {

			@Override
			public void ok(AccountSendVcodeResponse data) {
				hasgetcode = true;
				BaseToast.showCenterToast(R.string.veritycodesendsuccess, false);

			}

			@Override
			public void failue(int errorCode, String errorMessage) {
				BaseToast.showCenterToast(errorMessage, true);
			}
		});

	}

	/**
	 * True only when the trimmed password is 6 to 16 characters long, inclusive. "abc12" fails at
	 * 5, "abc123" passes at 6, and any 17-character entry fails.
	 */
	private boolean checkPwd() {
		CharSequence s = pwdTxt.getText().toString().trim();
		if (TextUtils.isEmpty(s) || s.length() < 6 || s.length() > 16) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * The checks run in order: a code was sent, the code field is not blank, and the password
	 * passes checkPwd. The first one that fails shows its own toast, and the method returns false.
	 */
	private boolean checkRegistInfo() {
		boolean result = false;
		if (hasgetcode) {
			if (TextUtils.isEmpty(codeEtxt.getText().toString().trim())) {
				BaseToast.showCenterToast(R.string.pleaseinputveritycode, true);
			} else if (!checkPwd()) {
				BaseToast.showCenterToast(R.string.pleaseinputcorrectpwd, true);
			} else {
				result = true;
			}
		} else {
			BaseToast.showCenterToast(R.string.pleasegetveritycodefirst, true);
		}
		return result;
	}

	private void forget() {
		// The dialog opened here is dismissed in both callbacks below.
		showLoadingDialog();
		AccountForgetRequest forgetRequest = new AccountForgetRequest();
		// All three values are trimmed, which matches the checks above that also ran on trimmed
		// text.
		forgetRequest.setPhone(phoneEtxt.getText().toString().trim());
		forgetRequest.setVcode(codeEtxt.getText().toString().trim());
		forgetRequest.setPassword(pwdTxt.getText().toString().trim());
		RemoteServiceFactory.getInstance().getAccountService(mContext).forget(forgetRequest, new RemoteServiceListener<AccountForgetResponse>() {

			@Override
			public void ok(AccountForgetResponse data) {
				dismissLoadingDialog();
				BaseToast.showCenterToast(R.string.welldone, false);
				RbLog.i(data.toString());
				Intent intent = new Intent(ForgetPwdActivity.this, LoginActivity.class);
				// The login screen receives the same trimmed phone number as the "phone" extra.
				intent.putExtra("phone", phoneEtxt.getText().toString().trim());
				startActivity(intent);
				finish();
			}

			@Override
			public void failue(int errorCode, String errorMessage) {
				dismissLoadingDialog();
				BaseToast.showCenterToast(errorMessage, true);
			}
		});

	}

}
