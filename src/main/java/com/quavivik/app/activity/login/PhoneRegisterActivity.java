/*
 * Runs phone-number sign-up. The user validates a mobile number, requests a verification code,
 * then submits the code and a password to the account service's register call. A successful code
 * send sets hasgetcode, and checkRegistInfo requires it before regist may run, so the code request
 * must succeed first. After registration succeeds, regist logs in at once with the same phone and
 * a hashed password, saves session and profile values to shared preferences, sets the push alias
 * and opens MainActivity. The eye icon switches the password field between masked and visible
 * input, and it is hidden while that field is empty or cleared.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.quavivik.app.R;
import com.quavivik.app.activity.MainActivity;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.util.BaseDialog;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.ClearEditText;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.CountDownButtonHelper;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.util.SharedPreferenceUtils;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.account.model.AccountLoginRequest;
import com.quavivik.services.account.model.AccountLoginResponse;
import com.quavivik.services.account.model.AccountRegisterRequest;
import com.quavivik.services.account.model.AccountRegisterResponse;
import com.quavivik.services.account.model.AccountSendVcodeRequest;
import com.quavivik.services.account.model.AccountSendVcodeResponse;
import com.peldanor.core.http.RemoteServiceListener;

/**
 * 手机号注册
 */

public class PhoneRegisterActivity extends BaseActivity {

	private EditText phoneEtxt, codeEtxt;
	private ClearEditText pwdEtxt;
	private Button getCodeBtn;
	private ImageView pwdLook;
	/**
	 * Tracks whether the password field is masked; it starts true and each tap on pwdLook flips
	 * it.
	 */
	private boolean isHidden = true;
	/**
	 * Set only in the send-code success callback and never reset, so one successful send unlocks
	 * registration for as long as this activity lives.
	 */
	private boolean hasgetcode = false;

	/**
	 * initViews must run after setContentView, because it looks up its views in that layout.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_reginster);
		hideTitle();
		initViews();
	}

	private void initViews() {
		TextView loginCancle = (TextView) findViewById(R.id.loginCancle);
		phoneEtxt = (ClearEditText) findViewById(R.id.phoneEtxt);
		codeEtxt = (ClearEditText) findViewById(R.id.codeEtxt);
		pwdEtxt = (ClearEditText) findViewById(R.id.pwdEdit);
		getCodeBtn = (Button) findViewById(R.id.getCodeBtn);
		Button beginBtn = (Button) findViewById(R.id.beginBtn);
		pwdLook = (ImageView) findViewById(R.id.pwdLook);
		loginCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		getCodeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The code request goes out only when the number passes checkPhone; otherwise
				// checkPhone has already shown its toast.
				if (checkPhone()) {
					getVerifyCode();
				}
			}

		});
		pwdLook.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (isHidden) {
					pwdEtxt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					isHidden = false;
					pwdLook.setBackgroundResource(R.drawable.icon_unlockpassword);
				} else {
					pwdEtxt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					isHidden = true;
					pwdLook.setBackgroundResource(R.drawable.icon_lockpassword);
				}
				// Changing the input type can move the cursor, so it is put back at the end of the
				// current text.
				pwdEtxt.setSelection(pwdEtxt.getText().length());
			}

		});

		// Clearing the field with its clear control hides the eye icon, the same as the empty-text
		// case in the watcher below.
		pwdEtxt.setOnEditTextClearedListener(new ClearEditText.OnEditTextClearedListener() {

			@Override
			public void OnCleared() {
				pwdLook.setVisibility(View.GONE);
			}
		});
		pwdEtxt.addTextChangedListener(new TextWatcher() {
			CharSequence temp = "";

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				this.temp = s;
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The eye icon is visible only while the captured text is non-empty.
				if (this.temp.length() == 0) {
					pwdLook.setVisibility(View.GONE);
				} else {
					pwdLook.setVisibility(View.VISIBLE);
				}
			}
		});
		beginBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Registration is sent only after checkRegistInfo passes, and that method shows
				// its own toast for each failing check.
				if (checkRegistInfo()) {
					regist();

				}

			}
		});
	}

	/**
	 * Returns true only when the trimmed password has 6 to 16 characters. For example, "  abc12  "
	 * trims to length 5 and fails, while "abc123" passes; leading and trailing spaces are not
	 * counted.
	 */
	private boolean checkPwd() {
		boolean flag = false;
		String password = pwdEtxt.getText().toString().trim();
		if (!TextUtils.isEmpty(password)) {
			if (password.length() >= 6 && password.length() <= 16) {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * Checks in order that a code was sent, that the code field is non-empty, and that the
	 * password length is valid. The first failing check shows its toast and the later checks are
	 * skipped.
	 */
	private boolean checkRegistInfo() {
		boolean flag = false;
		if (hasgetcode) {
			if (TextUtils.isEmpty(codeEtxt.getText().toString().trim())) {
				BaseToast.showCenterToast(R.string.pleaseinputveritycode, true);
			} else if (!checkPwd()) {
				BaseToast.showCenterToast(R.string.pleaseinputcorrectpwd, true);
			} else {
				flag = true;
			}

		} else {
			BaseToast.showCenterToast(R.string.pleasegetveritycodefirst, true);
		}

		return flag;
	}

	/**
	 * String.matches must match the whole trimmed text: 11 digits, the first being 1 and the
	 * second 3 to 9. For example, 13812345678 passes, 12812345678 fails on its second digit, and
	 * 1381234567 fails on length.
	 */
	private boolean checkPhone() {
		boolean temp = true;
		String p = phoneEtxt.getText().toString().trim();
		String telRegex = "[1][3456789]\\d{9}";
		if (!p.matches(telRegex)) {
			BaseToast.showCenterToast(R.string.pleaseinputcorrectphone, true);
			temp = false;
		}
		return temp;
	}

	/**
	 * Requests a code for the trimmed phone. On failure only the server's message is toasted, and
	 * hasgetcode keeps its previous value.
	 */
	private void getVerifyCode() {
		AccountSendVcodeRequest request = new AccountSendVcodeRequest();
		request.setPhone(phoneEtxt.getText().toString().trim());
		request.setType("2");
		RemoteServiceFactory.getInstance().getAccountService(this)
				.sendVcode(request, new RemoteServiceListener<AccountSendVcodeResponse>() {

					@Override
					public void failue(int errorCode, String errorMessage) {
						BaseToast.showCenterToast(errorMessage, true);
					}

					@Override
					public void ok(AccountSendVcodeResponse response) {
						// Unlocks the submit path that checkRegistInfo guards.
						hasgetcode = true;
						BaseToast.showCenterToast(R.string.veritycodesendsuccess, false);

						// A new countdown helper is built for getCodeBtn on each successful send;
						// its finish listener does nothing.
						CountDownButtonHelper helper = new CountDownButtonHelper(getCodeBtn, "获取验证码", 60, 1);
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
	 * Reads the phone, code and password from the fields when called; the login after registration
	 * reads the phone and password from the fields again.
	 */
	private void regist() {
		AccountRegisterRequest request = new AccountRegisterRequest();
		request.setPhone(phoneEtxt.getText().toString().trim());
		request.setVcode(codeEtxt.getText().toString().trim());
		request.setPassword(pwdEtxt.getText().toString().trim());
		RemoteServiceFactory.getInstance().getAccountService(this)
				.register(request, new RemoteServiceListener<AccountRegisterResponse>() {
					@Override
					public void ok(AccountRegisterResponse response) {
						BaseToast.showCenterToast(R.string.registsuccess, false);
						RbLog.i(response.toString());
						// The token is taken from RemoteServiceFactory rather than from the
						// register response.
						SharedPreferenceUtils.putValueAndKey(PhoneRegisterActivity.this, "userToken", RemoteServiceFactory.getInstance().getUserToken());
						SharedPreferenceUtils.putValueAndKey(PhoneRegisterActivity.this, "memberId", response.getMemberId());
						CommonUtils.isExited = false;
						// isLoaded and CommonUtils.isExited are set here and again after login, so
						// they are already set even if the follow-up login fails.
						SharedPreferenceUtils.putValueAndKey(PhoneRegisterActivity.this, "isLoaded", "1");
						/* 注册后登录以保存各种信息 */
						AccountLoginRequest accountLoginRequest = new AccountLoginRequest();
						accountLoginRequest.setPhone(phoneEtxt.getText().toString().trim());
						// The login request carries the CommonUtils.MD5 result of the trimmed
						// password, while register sent the trimmed password itself.
						String pwdMd5 = CommonUtils.MD5(pwdEtxt.getText().toString().trim());
						accountLoginRequest.setPasswordEnc(pwdMd5);
						RemoteServiceFactory.getInstance().getAccountService(PhoneRegisterActivity.this).login(accountLoginRequest, new RemoteServiceListener<AccountLoginResponse>() {

							@Override
							public void ok(AccountLoginResponse accountLoginResponse) {
								// Overwrites the token and memberId saved after registration with
								// values from the login, and stores an empty string under "pwd".
								SharedPreferenceUtils.putValueAndKey(PhoneRegisterActivity.this, "userToken", RemoteServiceFactory.getInstance().getUserToken());
								SharedPreferenceUtils.putValueAndKey(PhoneRegisterActivity.this, "pwd", "");
								SharedPreferenceUtils.putValueAndKey(PhoneRegisterActivity.this, "alias", accountLoginResponse.getAlias());
								SharedPreferenceUtils.putValueAndKey(PhoneRegisterActivity.this, "memberId", accountLoginResponse.getMemberId());
								SharedPreferenceUtils.putValueAndKey(PhoneRegisterActivity.this, "account", phoneEtxt.getText()
										.toString().trim());
								// 给极光发送别名用于推送
								JPushInterface.setAliasAndTags(PhoneRegisterActivity.this, SharedPreferenceUtils.getValueByKey(PhoneRegisterActivity.this, "alias"), null);

								SharedPreferenceUtils.putValueAndKey(PhoneRegisterActivity.this, "isLoaded", "1");
								CommonUtils.isExited = false;
								// is_new 第一次登录的时候弹出优惠券
								if (accountLoginResponse.getIs_new() == 1) {
									// MainActivity opens and this activity finishes only when the
									// user presses OK in the coupon dialog; for any other is_new
									// value the else branch navigates at once.
									BaseDialog.showCouponsTipsDialog2(PhoneRegisterActivity.this, "", "", new BaseDialog.IOnClickListener() {

										@Override
										public void OK() {
											startActivity(new Intent(PhoneRegisterActivity.this, MainActivity.class));
											finish();
										}
									});
								} else {
									startActivity(new Intent(PhoneRegisterActivity.this, MainActivity.class));
									finish();
								}
							}

							@Override
							public void failue(int errorCode, String errorMessage) {
								// Html.fromHtml renders the number in colour. The text is built on
								// every failure but used only in the matching branch.
								Spanned serviceMessage = Html.fromHtml("系统检查到您的账户异常,请联系客服:<font color=\"#3A5FCD\">000-00000000</font>");
								// Only a message containing this exact text opens the call dialog;
								// any other login failure falls through to a plain toast.
								if (errorMessage.contains("系统检查到您的账户异常,请联系客服000-00000000")) {
									BaseDialog.showCallDialog(PhoneRegisterActivity.this, "提示", serviceMessage, new BaseDialog.IOnClickListener() {

										@Override
										public void OK() {
											// ACTION_DIAL opens the dialer with the number filled
											// in and does not place the call itself.
											Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "000-00000000"));
											startActivity(intent);
										}
									});

								} else {
									BaseToast.showCenterToast(errorMessage, true);
								}
							}
						});
					}

					@Override
					public void failue(int errorCode, String errorMessage) {
						// A register failure ends the flow: no preferences are written and no
						// login is attempted.
						RbLog.i("errorMessage=" + errorMessage);
						BaseToast.showCenterToast(errorMessage, true);
					}
				});
	}
}
