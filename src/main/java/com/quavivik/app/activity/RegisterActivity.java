/*
 * Registers a member by phone number, SMS code and password, or signs in through Weibo, WeChat or
 * QQ via ShareSDK. For phone registration, a successful send-code call unlocks registration. The
 * register request then stores session values in shared preferences and opens LoginActivity. For a
 * third-party sign-in, a button click records a type string and starts authorization. onComplete
 * then sends the platform user id with that type to authLogin. On success the profile is saved to
 * the local user database and MainActivity opens. An unknown user is sent to BindPhoneActivity
 * instead.
 */
package com.quavivik.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.quavivik.app.R;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.db.RbDBManager;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.ClearEditText;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.util.SharedPreferenceUtils;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.account.model.AccountAuthLoginRequest;
import com.quavivik.services.account.model.AccountAuthLoginResponse;
import com.quavivik.services.account.model.AccountLoginResponse;
import com.quavivik.services.account.model.AccountRegisterRequest;
import com.quavivik.services.account.model.AccountRegisterResponse;
import com.quavivik.services.account.model.AccountSendVcodeRequest;
import com.quavivik.services.account.model.AccountSendVcodeResponse;
import com.peldanor.core.http.RemoteServiceListener;
import com.peldanor.core.services.ThirdPartLoginService;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, ThirdPartLoginService.AuthorizeListener {
	private RbDBManager mDBManager;

	private Button registerBtn, getcodeBtn;

	private EditText codeEtxt, phoneEtxt, pwdTxt;

	private CheckBox cb;

	/**
	 * True means the password is masked. It flips on each tap of hideenPwdBtn.
	 */
	private boolean isHidden = true;

	/**
	 * Set only in the send-code success callback and never cleared. One successful request
	 * therefore unlocks registration for the rest of this screen's life, even if the phone number
	 * is edited afterwards.
	 */
	private boolean hasgetcode = false;
	
	/**
	 * Type string sent with authLogin. onClick writes it just before authorization starts, and
	 * onComplete reads it back, so it must be set before thirdLoginGetInfo runs.
	 */
	private String type="";
    private String returnMode = "";
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mDBManager = new RbDBManager(this);
		setContentView(R.layout.activity_register);
		init();
	}

	private void init() {
		hideTitle();
		phoneEtxt = (EditText) findViewById(R.id.phoneEtxt);
		pwdTxt = (EditText) findViewById(R.id.pwdTxt);
		ImageView hideenPwdBtn = (ImageView) findViewById(R.id.hideenPwdBtn);
		hideenPwdBtn.setOnClickListener(this);
		@SuppressWarnings("unused")
		ClearEditText text = (ClearEditText) findViewById(R.id.phoneEtxt);

		getcodeBtn = (Button) findViewById(R.id.getcodeBtn);
		getcodeBtn.setOnClickListener(this);
		registerBtn = (Button) findViewById(R.id.registerBtn);
		registerBtn.setOnClickListener(this);

		codeEtxt = (EditText) findViewById(R.id.codeEtxt);
		cb = (CheckBox) findViewById(R.id.agreeBox);

		TextView registerBackBtn = (TextView) findViewById(R.id.registerBackBtn);
		registerBackBtn.setOnClickListener(this);

		ImageView login_sina = (ImageView) findViewById(R.id.login_sina);
		ImageView login_weichat = (ImageView) findViewById(R.id.login_weichat);
		ImageView login_qq = (ImageView) findViewById(R.id.login_qq);

		login_sina.setOnClickListener(this);
		login_weichat.setOnClickListener(this);
		login_qq.setOnClickListener(this);

		// Hide WeChat login when the WeChat app is missing or too old
		IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",
				false);
		if (!(api.isWXAppInstalled() && api.isWXAppSupportAPI()))
			login_weichat.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.registerBtn:
			if (checkRegistInfo()) {
				regist();
			}
			break;
		case R.id.getcodeBtn:
			if (checkPhone()) {
				getVerifyCode();
			}

			break;
		// Each third-party button initialises ShareSDK, records the type string for its platform
		// and then starts authorization. QQ goes through the QZone platform.
		case R.id.login_sina:
			ShareSDK.initSDK(this);
			type = "weiboquick";
			thirdLoginGetInfo(ShareSDK.getPlatform(SinaWeibo.NAME));
			break;
		case R.id.login_weichat:
			ShareSDK.initSDK(this);
			type = "wxquick";
			thirdLoginGetInfo(ShareSDK.getPlatform(Wechat.NAME));
			break;
		case R.id.login_qq:
			ShareSDK.initSDK(this);
			type = "qqquick";
			thirdLoginGetInfo(ShareSDK.getPlatform(QZone.NAME));
			break;

		case R.id.registerBackBtn:
			finish();
			break;

		case R.id.hideenPwdBtn:
			if (isHidden) {
				pwdTxt.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				isHidden = false;
			} else {
				pwdTxt.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				isHidden = true;
			}

			// Changing the input type resets the cursor, so it is moved back to the end of the
			// text.
			pwdTxt.setSelection(pwdTxt.getText().length());

			break;

		}
	}

	private boolean checkPhone() {
		// The trimmed input must be eleven digits: a 1, then one of 3 to 9, then nine more. For
		// example, "13812345678" passes, while "12812345678" and any ten-digit number fail.
		String telRegex = "[1][3456789]\\d{9}";
		boolean result = true;
		if (!phoneEtxt.getText().toString().trim().matches(telRegex)) {
			BaseToast.showCenterToast(R.string.pleaseinputcorrectphone, true);
			result = false;
		}
		return result;
	}

	/**
	 * 检测密码
	 */
	private boolean checkPwd() {
		String pwd = pwdTxt.getText().toString().trim();
		// Length is counted after trimming, so 6 to 16 characters inclusive pass. "abc12" (5)
		// fails and "abc123" passes.
		if (TextUtils.isEmpty(pwd) || pwd.length() < 6 || pwd.length() > 16)
			return false;
		return true;
	}

	/**
	 * 检测注册信息
	 */
	private boolean checkRegistInfo() {
		// Checks run in a fixed order and only the first failure is toasted: code requested, code
		// entered, password length, agreement box. Whether the code is correct is left to the
		// server.
		boolean result = false;
		if (hasgetcode) {
			if (TextUtils.isEmpty(codeEtxt.getText().toString().trim())) {
				BaseToast.showCenterToast(R.string.pleaseinputveritycode, true);
			} else if (!checkPwd()) {
				BaseToast.showCenterToast(R.string.pleaseinputcorrectpwd, true);
			} else if (!cb.isChecked()) {
				BaseToast.showNomalToast(R.string.mustagreetips);
			} else {
				result = true;
			}
		} else {
			BaseToast.showCenterToast(R.string.pleasegetveritycodefirst, true);
		}
		return result;
	}

	/**
	 * 获取验证码
	 */
	private void getVerifyCode() {
		final AccountSendVcodeRequest r = new AccountSendVcodeRequest();
		// Sends the same trimmed number that checkPhone validated.
		r.setPhone(phoneEtxt.getText().toString().trim());
		r.setType("2");
		RemoteServiceFactory.getInstance().getAccountService(this)
				.sendVcode(r, new RemoteServiceListener<AccountSendVcodeResponse>() {

					@Override
					public void ok(AccountSendVcodeResponse t) {
						hasgetcode = true;
						BaseToast.showCenterToast(
								R.string.veritycodesendsuccess, false);
					}

					@Override
					public void failue(int errorCode, String errorMessage) {
						BaseToast.showCenterToast(errorMessage, true);
					}
				});
	}

	/**
	 * 注册
	 */
	private void regist() {
		// Both register callbacks dismiss this dialog.
		showLoadingDialog("注册中...");
		final AccountRegisterRequest r = new AccountRegisterRequest();
		r.setPhone(phoneEtxt.getText().toString().trim());
		r.setVcode(codeEtxt.getText().toString().trim());
		r.setPassword(pwdTxt.getText().toString().trim());
		RemoteServiceFactory.getInstance().getAccountService(this)
				.register(r, new RemoteServiceListener<AccountRegisterResponse>() {

					@Override
					public void ok(AccountRegisterResponse t) {
						dismissLoadingDialog();
						BaseToast.showCenterToast(R.string.registsuccess, false);
						RbLog.i(t.toString());
						// On success this saves the session token held by RemoteServiceFactory,
						// the new member id and an isLoaded flag of "1", and clears
						// CommonUtils.isExited. Only then does it switch to LoginActivity and
						// close this screen.
						SharedPreferenceUtils.putValueAndKey(mContext, "userToken",
								RemoteServiceFactory.getInstance()
										.getUserToken());
						SharedPreferenceUtils.putValueAndKey(mContext, "memberId",
								t.getMemberId());
						CommonUtils.isExited = false;
						SharedPreferenceUtils.putValueAndKey(mContext,
								"isLoaded", "1");
						startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
						finish();
					}

					@Override
					public void failue(int errorCode, String errorMessage) {
						dismissLoadingDialog();
						RbLog.i("errorMessage=" + errorMessage);
						BaseToast.showCenterToast(errorMessage, true);
					}
				});
	}

	public void thirdLoginGetInfo(Platform platform) {
		ThirdPartLoginService thirdPartLoginService = new ThirdPartLoginService();
		thirdPartLoginService.setAuthorizeListener(this);
		thirdPartLoginService.authorize(platform);
	}

	@Override
	public void onComplete(Platform temPlatform) {
	    	// Runs when ShareSDK authorization succeeds, and a null platform is ignored. Only the
	    	// platform user id and the type chosen in onClick reach the server. Name, avatar and
	    	// gender are only logged.
	    	if(temPlatform != null){
        	String thirdKey = temPlatform.getDb().getUserId();
            String thirdType = temPlatform.getName();
            String nickName = temPlatform.getDb().getUserName();
            String portrait = temPlatform.getDb().getUserIcon();
            String sex = temPlatform.getDb().getUserGender();
            RbLog.i("", " type="+type+" thirdType="+thirdType+",thirdKey="+thirdKey+",sex="+sex+",nickName="+nickName+",portrait="+portrait);
 
            thirdLogin(type, thirdKey);
        }

		
	}
	
	private void thirdLogin(String type, final String uid){
		final AccountAuthLoginRequest r = new AccountAuthLoginRequest();		
		r.setUid(uid);
		r.setType(type);
		RemoteServiceFactory.getInstance().getAccountService(mContext)
				.authLogin(r, new RemoteServiceListener<AccountAuthLoginResponse>() {

					@Override
					public void ok(AccountAuthLoginResponse t) {
						dismissLoadingDialog();
						BaseToast.showCenterToast(R.string.loadsuccess, false);
						// The returned profile is copied into an AccountLoginResponse so the local
						// user database stores it the same way as a password login.
						AccountLoginResponse tt = new AccountLoginResponse();
						tt.setAvatar(t.getAvatar());
						tt.setMemberId(t.getMemberId());
						tt.setNickname(t.getNickname());
						tt.setSex(t.getSex());
						mDBManager.saveUser(tt);
						SharedPreferenceUtils.putValueAndKey(mContext,"memberId", t.getMemberId());
						// Saves the phone field's current text as the account and an empty pwd,
						// since no password was entered for this sign-in.
						SharedPreferenceUtils.putValueAndKey(mContext,"account", phoneEtxt.getText().toString().trim());
						SharedPreferenceUtils.putValueAndKey(mContext,"pwd", "");
						startActivity(new Intent(RegisterActivity.this, MainActivity.class));
						finish();
					}

					@Override
					public void failue(int errorCode, String errorMessage) {
						dismissLoadingDialog();
						// An unknown third-party user has to bind a phone number first
						if ("用户不存在。".equals(errorMessage)) {
							Intent toBindPhone = new Intent(getApplicationContext(), BindPhoneActivity.class);
							toBindPhone.putExtra("uid", uid);
							startActivity(toBindPhone);
						} else {
							BaseToast.showCenterToast(errorMessage, true);
						}
					}
				});	
	}

	@Override
	public void onCancel(Platform temPlatform) {
		
	}

	@Override
	public void onError(Platform temPlatform) {
		
	}

}
