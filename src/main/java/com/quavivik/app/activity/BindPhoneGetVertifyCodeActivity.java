/*
 * Binds a phone number to an account identified by the uid, source and unionid passed in the
 * intent. The user first requests a code for a phone that passes checkPhone. Only after that
 * request succeeds does hasgetcode let the register tap call bindMobile with the phone, the typed
 * code and the three ids. On success the returned profile is saved locally, the member id and
 * current user token go to shared preferences, and the login screen replaces this one.
 */
package com.quavivik.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quavivik.app.R;
import com.quavivik.app.db.RbDBManager;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.SharedPreferenceUtils;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.account.model.AccountBindMobileRequest;
import com.quavivik.services.account.model.AccountBindMobileResponse;
import com.quavivik.services.account.model.AccountLoginResponse;
import com.quavivik.services.account.model.AccountSendVcodeRequest;
import com.quavivik.services.account.model.AccountSendVcodeResponse;
import com.peldanor.core.http.RemoteServiceListener;

public class BindPhoneGetVertifyCodeActivity extends Activity implements View.OnClickListener {
	private EditText phoneEtxt;
	private EditText codeEtxt;
	private Button getcodeBtn;
	private Button registerBtn;
	private RbDBManager mDBManager;

	/**
	 * Set only by a successful code request and never cleared, so a register tap before that does
	 * nothing and shows no message.
	 */
	private boolean hasgetcode = false;
	private String uid = "";
	private String source = "";
	private String unionid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bindphone);
		uid = this.getIntent().getStringExtra("uid");
		source = this.getIntent().getStringExtra("source");
		unionid = this.getIntent().getStringExtra("unionid");
		phoneEtxt = (EditText) findViewById(R.id.phoneEtxt);
		getcodeBtn = (Button) findViewById(R.id.getcodeBtn);
		getcodeBtn.setOnClickListener(this);
		codeEtxt = (EditText) findViewById(R.id.codeEtxt);
		registerBtn = (Button) findViewById(R.id.registerBtn);
		registerBtn.setOnClickListener(this);
		mDBManager = new RbDBManager(this);
		findViewById(R.id.backTxt).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BindPhoneGetVertifyCodeActivity.this.finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.registerBtn:
				if (hasgetcode) {
					bindPhone();
				}
				break;
			case R.id.getcodeBtn:
				if (checkPhone()) {
					getVerifyCode();
				}
				break;
		}
	}

	private void bindPhone() {
		AccountBindMobileRequest r = new AccountBindMobileRequest();
		// Both fields are trimmed here, as in checkPhone, so surrounding spaces don't change what
		// is sent.
		r.setPhone(phoneEtxt.getText().toString().trim());
		r.setVcode(codeEtxt.getText().toString().trim());
		r.setUnionId(unionid);
		r.setUid(uid);
		r.setSource(source);
		RemoteServiceFactory.getInstance().getAccountService(BindPhoneGetVertifyCodeActivity.this).bindMobile(r, new RemoteServiceListener<AccountBindMobileResponse>() {
			@Override
			public void ok(AccountBindMobileResponse t) {
				BaseToast.showCenterToast("注册成功",false);
				// saveUser is given a login response, so the bind response is copied into one
				// field by field; only avatar, member id, nickname and sex are set.
				AccountLoginResponse loginResponse = new AccountLoginResponse();
				loginResponse.setAvatar(t.getAvatar());
				loginResponse.setMemberId(t.getMemberId());
				loginResponse.setNickname(t.getNickName());
				loginResponse.setSex(t.getSex());
				mDBManager.saveUser(loginResponse);
				SharedPreferenceUtils.putValueAndKey(BindPhoneGetVertifyCodeActivity.this, "memberId", t.getMemberId());
				// The token is read from the service factory after the bind call has returned, not
				// from the response.
				SharedPreferenceUtils.putValueAndKey(BindPhoneGetVertifyCodeActivity.this, "userToken", RemoteServiceFactory.getInstance().getUserToken());
				startActivity(new Intent(BindPhoneGetVertifyCodeActivity.this, LoginActivity.class));
				finish();
			}

			@Override
			public void failue(int errorCode, String errorMessage) {
				// A failed bind shows the server's message in a toast and leaves the screen as it
				// was.
				BaseToast.showCenterToast(errorMessage,true);
			}
		});
	}

	/**
	 * Returns false and shows a toast when the trimmed phone text doesn't match the pattern below.
	 */
	private boolean checkPhone() {
		boolean b = true;
		// The whole trimmed input must be 11 digits: 1, then a digit from 3 to 9, then nine more.
		// For example 13812345678 passes, while 12812345678 and 1381234567 fail.
		String TEL_REGEX = "[1][3456789]\\d{9}";// 验证手机号
		if (!phoneEtxt.getText().toString().trim().matches(TEL_REGEX)) {
			BaseToast.showCenterToast(R.string.pleaseinputcorrectphone,true);
			b = false;
		}
		return b;
	}

	private void getVerifyCode() {
		AccountSendVcodeRequest r = new AccountSendVcodeRequest();
		r.setPhone(phoneEtxt.getText().toString().trim());
		r.setType("3");
		RemoteServiceFactory.getInstance().getAccountService(BindPhoneGetVertifyCodeActivity.this).sendVcode(r, new RemoteServiceListener<AccountSendVcodeResponse>() {
			@Override
			public void ok(AccountSendVcodeResponse t) {
				hasgetcode = true;
				BaseToast.showCenterToast(R.string.veritycodesendsuccess,false);
			}

			@Override
			public void failue(int errorCode, String errorMessage) {
				BaseToast.showCenterToast(errorMessage,true);
			}

		});
	}
}
