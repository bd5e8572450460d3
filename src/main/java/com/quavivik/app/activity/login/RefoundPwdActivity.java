/*
 * Runs a password reset. The user validates a phone number, requests a verification code, then
 * sends the phone, the code and a new password to the account service's forget call. On success it
 * opens CodeLoginActivity with the phone attached and finishes; on failure the server message is
 * toasted. A send-code failure whose message contains a specific account text opens a dialog that
 * can launch the dialer. The eye icon switches the password field between masked and visible, and
 * it hides while that field is empty or cleared.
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

import com.quavivik.app.R;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.util.BaseDialog;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.ClearEditText;
import com.quavivik.app.util.CountDownButtonHelper;
import com.quavivik.app.util.RbLog;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.account.model.AccountForgetRequest;
import com.quavivik.services.account.model.AccountForgetResponse;
import com.quavivik.services.account.model.AccountSendVcodeRequest;
import com.quavivik.services.account.model.AccountSendVcodeResponse;
import com.peldanor.core.http.RemoteServiceListener;

public class RefoundPwdActivity extends BaseActivity {

	/**
	 * All three inputs are looked up as ClearEditText in initViews.
	 */
	private ClearEditText phoneEtxt, codeEtxt, pwdEtxt;
	private Button getCodeBtn;
	private ImageView pwdLook;
	/**
	 * Starts true and flips on each tap of pwdLook, choosing the next input type and icon.
	 */
	private boolean isHidden = true;
	private boolean hasgetcode = false;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refound_pwd);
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
				RefoundPwdActivity.this.finish();
			}
		});
		getCodeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A code is requested only when the number passes checkPhone, which shows its own
				// toast on failure.
				if (checkPhone()) {
					getVerifyCode();
				}
			}

		});
		beginBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// forget runs only after checkRegistInfo passes; each failing check there shows
				// its own toast.
				if (checkRegistInfo()) {
					forget();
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
				// text.
				pwdEtxt.setSelection(pwdEtxt.getText().length());
			}

		});

		pwdEtxt.setOnEditTextClearedListener(new ClearEditText.OnEditTextClearedListener() {

			@Override
			public void OnCleared() {
				// The clear control hides the eye icon, the same as the empty-text case in the
				// watcher below.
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
				// The icon is visible only while the captured text is non-empty.
				if (this.temp.length() == 0) {
					pwdLook.setVisibility(View.GONE);
				} else {
					pwdLook.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * The whole trimmed text must be 11 digits, starting with 1 and then a digit from 3 to 9. For
	 * example, 15912345678 passes and 10912345678 fails.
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

	private void getVerifyCode() {
		AccountSendVcodeRequest request = new AccountSendVcodeRequest();
		request.setPhone(phoneEtxt.getText().toString().trim());
		// This screen sends type "1", while PhoneRegisterActivity sends "2" for the same call.
		request.setType("1");
		RemoteServiceFactory.getInstance().getAccountService(this)
				.sendVcode(request, new RemoteServiceListener<AccountSendVcodeResponse>() {

					@Override
					public void failue(int errorCode, String errorMessage) {
						Spanned serviceMessage = Html.fromHtml("系统检查到您的账户异常,请联系客服:<font color=\"#3A5FCD\">000-00000000</font>");
						// Only a message containing this exact text gets the dialer dialog; all
						// other send failures are shown as a toast.
						if (errorMessage.contains("系统检查到您的账户异常,请联系客服000-00000000")) {
							BaseDialog.showCallDialog(RefoundPwdActivity.this, "提示", serviceMessage, new BaseDialog.IOnClickListener() {

								@Override
								public void OK() {
									// ACTION_DIAL fills in the number in the dialer without
									// placing the call.
									Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "000-00000000"));
									startActivity(intent);
								}
							});

						} else {
							BaseToast.showCenterToast(errorMessage, true);
						}

					}

					@Override
					public void ok(AccountSendVcodeResponse response) {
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
	 * True only for a trimmed length of 6 to 16. For example, a 17-character password fails and
	 * "pass12" passes.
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
	 * Tests that the trimmed phone is non-empty, then the password length; the first failure shows
	 * its toast and returns false.
	 */
	private boolean checkRegistInfo() {
		boolean flag = false;
		if (TextUtils.isEmpty(phoneEtxt.getText().toString().trim())) {
			BaseToast.showCenterToast(R.string.pleaseinputcorrectphone, true);
		} else if (!checkPwd()) {
			BaseToast.showCenterToast(R.string.pleaseinputcorrectpwd, true);
		} else {
			flag = true;
		}

		return flag;
	}

	private void forget() {
		// Both callbacks dismiss the loading dialog, so every reply from forget closes it.
		showLoadingDialog();
		AccountForgetRequest request = new AccountForgetRequest();
		request.setPhone(phoneEtxt.getText().toString().trim());
		request.setVcode(codeEtxt.getText().toString().trim());
		request.setPassword(pwdEtxt.getText().toString().trim());
		RemoteServiceFactory.getInstance().getAccountService(mContext)
				.forget(request, new RemoteServiceListener<AccountForgetResponse>() {
					@Override
					public void ok(AccountForgetResponse response) {
						dismissLoadingDialog();
						BaseToast.showCenterToast(R.string.welldone, false);
						RbLog.i(response.toString());
						Intent intent = new Intent(RefoundPwdActivity.this, CodeLoginActivity.class);
						// The trimmed phone is attached under the key "phone" before this activity
						// finishes.
						intent.putExtra("phone", phoneEtxt.getText().toString().trim());
						startActivity(intent);
						RefoundPwdActivity.this.finish();
					}

					@Override
					public void failue(int errorCode, String errorMessage) {
						dismissLoadingDialog();
						BaseToast.showCenterToast(errorMessage, true);
					}
				});
	}
}
