/*
 * Changes the user's password. The button sends the old and new passwords from the two fields to
 * the member info service. It then shows a toast and closes on success, or shows the server's
 * error and stays open on failure. Two eye icons each toggle their own field between masked and
 * readable text, and oldPwdVisible and newPwdVisible record the current mode. The toggles change
 * only how the text is displayed, not the text that is sent.
 */
package com.quavivik.modules.personCenter;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.util.BaseToast;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.member.model.MemberInfoUpPwdRequest;
import com.quavivik.services.member.model.MemberInfoUpPwdResponse;
import com.peldanor.core.http.RemoteServiceListener;

/**
 * 设置-修改密码
 * @Comment 点击修改密码后跳转到修改界面
 * 
 */

public class ChangePasswordActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView backSetting;
	private EditText oldPwd;
	private EditText newPwd;
	private ImageView watchNow;
	private ImageView watchOld;
	/**
	 * Display mode of the old-password field: 0 is masked, 1 is readable. It starts at 0, so the
	 * first tap on watch_old shows the text.
	 */
	int oldPwdVisible = 0;
	/**
	 * Display mode of the new-password field, using the same 0 and 1 values as oldPwdVisible.
	 */
	int newPwdVisible = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_code);
		initviews();
	}


	private void initviews() {
		setLeftTxt(R.string.setting);
		setTitleTxt(R.string.change_psd);
		hideRightImage();
		// The change button is kept only as a local, since its listener is the only thing that
		// uses it.
		Button changeButton = (Button) findViewById(R.id.btn_change);
		oldPwd = (EditText) findViewById(R.id.old_pwd);
		newPwd = (EditText) findViewById(R.id.new_pwd);
		watchNow = (ImageView) findViewById(R.id.watch_now);
		watchOld = (ImageView) findViewById(R.id.watch_old);
		watchOld.setOnClickListener(this);
		watchNow.setOnClickListener(this);

		changeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MemberInfoUpPwdRequest request = new MemberInfoUpPwdRequest();
				// Both values are read at the moment of the tap, whichever display mode the fields
				// are in.
				request.setOldPassword(oldPwd.getText().toString());
				request.setPassword(newPwd.getText().toString());
				RemoteServiceFactory.getInstance()
						.getMemberInfoService(ChangePasswordActivity.this)
						.upPwd(
								request,
								new RemoteServiceListener<MemberInfoUpPwdResponse>() {

									@Override
									public void failue(int errorCode,
											String errorMessage) {
										// On failure both fields keep their text so the user can
										// correct them.
										BaseToast.showCenterToast(errorMessage, true);
									}

									@Override
									public void ok(MemberInfoUpPwdResponse t) {
										// On success the screen closes and returns to the previous
										// one without setting a result.
										BaseToast.showCenterToast("修改成功", false);
										finish();
									}
								});
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.watch_old:
			// Each tap swaps the old-password field between shown and masked and flips oldPwdVisible to
			// match.
			if (oldPwdVisible == 0) {
				// 设置输入状态为可视状态
				oldPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				oldPwdVisible = 1;
			} else {
				// 设置输入状态为密码状态
				oldPwd.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				oldPwdVisible = 0;
			}
			/*获取文本框的长度，将光标置于文本框的末端*/
			oldPwd.setSelection(oldPwd.getText().length());
			break;
		case R.id.watch_now:
			// Same toggle as above, for the new-password field and newPwdVisible.
			if (newPwdVisible == 0) {
				// 设置输入状态为可视状态
				newPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				newPwdVisible = 1;
			} else {
				// 设置输入状态为密码状态
				newPwd.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				newPwdVisible = 0;
			}
			/*获取文本框的长度，将光标置于文本框的末端*/
			newPwd.setSelection(newPwd.getText().length());
			break;
		default:
			break;
		}

	}
}
