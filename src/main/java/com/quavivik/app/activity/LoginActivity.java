/*
 * Signs the user in either with a phone number and password or through a third-party platform
 * authorization. On the phone path, checkInput validates the fields and login sends the request.
 * On success, login saves the user to the database, writes session values to shared preferences,
 * and leaves the screen according to returnMode. On the third-party path, a button click stores a
 * platform tag in type and starts ThirdPartLoginService. onComplete then reads the platform user
 * id and unionid and calls thirdLogin. The type and unionid fields carry state across these
 * asynchronous callbacks.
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
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class LoginActivity extends BaseActivity implements View.OnClickListener, ThirdPartLoginService.AuthorizeListener {
	private RbDBManager mDBManager;
	private boolean isHidden = true;
	private EditText phoneTxt, pwdTxt;
	private ImageView login_sina, login_weichat, login_qq;
	/**
	 * type is the server-side platform tag set by each social button; returnMode comes from the
	 * "type" intent extra and chooses where to go after cancel or login; unionid is filled in
	 * onComplete and reused by thirdLogin and the bind screen.
	 */
	private String type = "", returnMode = "", unionid = "";

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mDBManager = new RbDBManager(this);
		setContentView(R.layout.activity_login);
		// The extra may be absent, so returnMode can be null; every later comparison checks for
		// null first.
		returnMode = getIntent().getStringExtra("type");
		init();
	}

	private void init() {
		hideTitle();
		phoneTxt = (EditText) findViewById(R.id.phoneEtxt);
		String phone = getIntent().getStringExtra("phone");
		if (!TextUtils.isEmpty(phone)) {
			phoneTxt.setText(phone);
		}
		pwdTxt = (EditText) findViewById(R.id.pwdEtxt);
		ImageView hidePwdView = (ImageView) findViewById(R.id.pwdLook);
		// 隐藏显示密码
		hidePwdView.setOnClickListener(this);
		// 忘记密码
		TextView forgotPwdTxt = (TextView) findViewById(R.id.forgotPwdTxt);
		forgotPwdTxt.setOnClickListener(this);
		// 注册
		Button registerBtn = (Button) findViewById(R.id.registerBtn);
		registerBtn.setOnClickListener(this);
		// 登录按钮
		Button loginBtn = (Button) findViewById(R.id.loginBtn);
		loginBtn.setOnClickListener(this);

		TextView cancel = (TextView) findViewById(R.id.tv_cancel);
		cancel.setOnClickListener(this);

		// The remembered account fills the field only when no phone came in the intent, so an
		// explicit phone takes priority.
		if (TextUtils.isEmpty(phone)) {
			phoneTxt.setText(SharedPreferenceUtils.getValueByKey(mContext, "account"));
		}
		// A successful login writes an empty string under "pwd", so this restores that empty value
		// after any earlier successful login.
		pwdTxt.setText(SharedPreferenceUtils.getValueByKey(mContext, "pwd"));

		login_sina = (ImageView) findViewById(R.id.login_sina);
		login_weichat = (ImageView) findViewById(R.id.login_weichat);
		login_qq = (ImageView) findViewById(R.id.login_qq);
		login_sina.setOnClickListener(this);
		login_weichat.setOnClickListener(this);
		login_qq.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.registerBtn:// 注册
				startActivity(new Intent(getApplicationContext(), RegisterActivity.class));
				break;
			case R.id.tv_cancel: {

				// returnMode 为 "2" 时跳回首页
				if (returnMode != null && returnMode.equals("2")) {
					Intent intent = new Intent(this, MainActivity.class);
					intent.putExtra("TURNBACKFIRST", "1");// 用来标识登录返回到首页
					startActivity(intent);
					finish();
				} else {
					// Any other value, including null or "1", just closes this screen and returns
					// to whatever launched it.
					finish();
				}
			}
			break;
			case R.id.pwdLook:// 隐藏显示密码
				// isHidden starts true to match a masked field, and each tap swaps the input type
				// and flips the flag.
				if (isHidden) {
					pwdTxt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					isHidden = false;
				} else {
					pwdTxt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					isHidden = true;
				}
				// Moves the cursor after the last character so typing continues at the end after
				// the type switch.
				pwdTxt.setSelection(pwdTxt.getText().length());
				break;
			case R.id.forgotPwdTxt:// 忘记密码
				startActivity(new Intent(getApplicationContext(), ForgetPwdActivity.class));
				break;
			case R.id.loginBtn:// 登录
				if (checkInput()) {
					// Both values are trimmed the same way as in checkInput, so the validated text
					// is exactly what gets sent.
					login(phoneTxt.getText().toString().trim(), pwdTxt.getText().toString().trim());
				}
				break;
			case R.id.login_sina: {
				// Each social button records its type tag before authorizing, because onComplete
				// later reads the field to call thirdLogin.
				ShareSDK.initSDK(this);
				type = "weiboquick";
				Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
				thirdLoginGetInfo(weibo);
				break;
			}
			case R.id.login_weichat: {
				ShareSDK.initSDK(this);
				type = "wxquick";
				Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
				thirdLoginGetInfo(wechat);
				break;
			}
			case R.id.login_qq: {
				ShareSDK.initSDK(this);
				type = "qqquick";
				Platform qzone = ShareSDK.getPlatform(QZone.NAME);
				thirdLoginGetInfo(qzone);
				break;
			}
		}
	}

	// 检验输入
	private boolean checkInput() {
		boolean isRight = false;
		// Eleven digits: a 1, then a digit from 3 to 9, then nine more; matches() needs the whole
		// string to fit, so "13812345678" passes while "12812345678" and a ten-digit number fail.
		String telRegex = "[1][3456789]\\d{9}";// 自定义手机号格式
		String pho = phoneTxt.getText().toString().trim();
		String pwd = pwdTxt.getText().toString().trim();
		// The checks run in order, so only the first problem found is shown.
		if (TextUtils.isEmpty(pho)) {
			BaseToast.showCenterToast(R.string.phonenoempty, true);
		} else if (!pho.matches(telRegex)) {
			BaseToast.showCenterToast(R.string.pleaseinputcorrectphone, true);
		} else if (TextUtils.isEmpty(pwd)) {
			BaseToast.showCenterToast(R.string.pwdnoempty, true);
		} else {
			isRight = true;
		}
		return isRight;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 判断是否安装了微信
		IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		// This runs on every resume and hides the WeChat button when the app is missing or its API
		// is unsupported; nothing here shows it again.
		if (!api.isWXAppInstalled() || !api.isWXAppSupportAPI()) {
			login_weichat.setVisibility(View.GONE);
		}
	}

	/**
	 * 第三方登录 获取第三方信息。
	 */
	public void thirdLoginGetInfo(Platform platform) {
		// The dialog stays up until an authorization callback or the thirdLogin response dismisses
		// it.
		this.showLoadingDialog();
		ThirdPartLoginService tpls = new ThirdPartLoginService();
		tpls.setAuthorizeListener(this);
		tpls.authorize(platform);
	}

	@Override
	public void onComplete(Platform platform) {
		if (platform != null) {
			// unionid comes from the platform's stored data and is kept in the field, not passed
			// as an argument, because thirdLogin and the bind screen both need it.
			unionid = platform.getDb().get("unionid");
			RbLog.i("unionid=" + unionid);
			String thirdKey = platform.getDb().getUserId();
			String thirdType = platform.getName();
			String nickName = platform.getDb().getUserName();
			String portrait = platform.getDb().getUserIcon();
			String sex = platform.getDb().getUserGender();

			RbLog.i("", " type=" + type + " thirdType=" + thirdType + ",thirdKey=" + thirdKey + ",sex=" + sex + ",nickName=" + nickName + ",portrait=" + portrait);

			// Only the platform user id and the type tag go on to the server; nickname, portrait
			// and sex are only logged.
			thirdLogin(type, thirdKey);
		}
	}

	@Override
	public void onCancel(Platform platform) {
		// Cancel and error both just close the dialog, with no message shown.
		dismissLoadingDialog();
	}

	@Override
	public void onError(Platform platform) {
		dismissLoadingDialog();
	}

	/**
	 * 登录请求
	 */
	private void login(String username, String password) {
		showLoadingDialog("登录中...");
		AccountLoginRequest request = new AccountLoginRequest();
		request.setPhone(username);
		request.setPassword(password);
		RemoteServiceFactory.getInstance().getAccountService(this).login(request, new RemoteServiceListener<AccountLoginResponse>() {
			@Override
			public void failue(int errorCode, String errorMessage) {
				dismissLoadingDialog();
				BaseToast.showCenterToast(errorMessage, true);
			}

			@Override
			public void ok(AccountLoginResponse response) {
				dismissLoadingDialog();
				mDBManager.saveUser(response);
				// The session token is read from the shared RemoteServiceFactory instance, not
				// from the response.
				SharedPreferenceUtils.putValueAndKey(mContext, "userToken", RemoteServiceFactory.getInstance().getUserToken());
				SharedPreferenceUtils.putValueAndKey(mContext, "memberId", response.getMemberId());
				//记住帐号
				SharedPreferenceUtils.putValueAndKey(mContext, "account", phoneTxt.getText().toString().trim());
				// The account is remembered, but the stored password is cleared.
				SharedPreferenceUtils.putValueAndKey(mContext, "pwd", "");
				SharedPreferenceUtils.putValueAndKey(mContext, "isLoaded", "1");
				CommonUtils.isExited = false;
				// "1" just finishes and returns to the caller, "2" opens MainActivity with the
				// TURNBACKFIRST flag, and anything else, including null, opens MainActivity
				// plainly.
				if (returnMode != null && returnMode.equals("1")) {
					finish();
				} else {
					if (returnMode != null && returnMode.equals("2")) {
						// returnMode 为 "2" 时跳回首页
						Intent intent = new Intent(LoginActivity.this, MainActivity.class);
						intent.putExtra("TURNBACKFIRST", "1");// 用来标识登录返回到首页
						startActivity(intent);
						finish();
					} else {
						startActivity(new Intent(LoginActivity.this, MainActivity.class));
						LoginActivity.this.finish();
					}

				}
			}
		});
	}

	/**
	 * 第三方登录
	 */
	private void thirdLogin(String type, final String uid) {
		AccountAuthLoginRequest request = new AccountAuthLoginRequest();
		request.setUid(uid);
		request.setType(type);
		// unionid here is whatever onComplete last stored.
		request.setUnionId(unionid);
		RemoteServiceFactory.getInstance().getAccountService(mContext).authLogin(request, new RemoteServiceListener<AccountAuthLoginResponse>() {

			@Override
			public void ok(AccountAuthLoginResponse ret) {
				dismissLoadingDialog();
				BaseToast.showCenterToast(R.string.loadsuccess, false);
				// The auth response is copied into an AccountLoginResponse holding avatar, member
				// id, nickname and sex, so saveUser stores it the same way as a phone login.
				AccountLoginResponse tt = new AccountLoginResponse();
				tt.setAvatar(ret.getAvatar());
				tt.setMemberId(ret.getMemberId());
				tt.setNickname(ret.getNickname());
				tt.setSex(ret.getSex());
				mDBManager.saveUser(tt);
				SharedPreferenceUtils.putValueAndKey(mContext, "memberId", ret.getMemberId());
				CommonUtils.isExited = false;
				SharedPreferenceUtils.putValueAndKey(mContext, "isLoaded", "1");
				SharedPreferenceUtils.putValueAndKey(mContext, "userToken", RemoteServiceFactory.getInstance().getUserToken());
				//记住帐号
				SharedPreferenceUtils.putValueAndKey(mContext, "account", phoneTxt.getText().toString().trim());
				SharedPreferenceUtils.putValueAndKey(mContext, "pwd", "");
				// Unlike login, this path ignores returnMode and always opens MainActivity.
				startActivity(new Intent(LoginActivity.this, MainActivity.class));
				LoginActivity.this.finish();
			}

			@Override
			public void failue(int errorCode, String errorMessage) {
				dismissLoadingDialog();
				// A failure whose message equals this exact server text sends the platform tag,
				// uid and unionid to BindPhoneActivity and leaves this screen open; any other
				// failure only shows a toast.
				if ("用户不存在。".equals(errorMessage)) {
					Intent intent = new Intent(getApplicationContext(), BindPhoneActivity.class);
					// LoginActivity.this.type is needed because the parameter named type shadows
					// the field; both hold the same tag here.
					intent.putExtra("source", LoginActivity.this.type);
					intent.putExtra("uid", uid);
					intent.putExtra("unionid", unionid);
					startActivity(intent);
				} else {
					BaseToast.showCenterToast(errorMessage, true);
				}
			}
		});
	}
}
