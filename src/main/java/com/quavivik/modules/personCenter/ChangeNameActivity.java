/*
 * Lets the user edit their nickname and save it through the member info service. The save button
 * sends an update request of type "1" carrying the text field's value. On success the screen
 * returns the name to its caller as an extra called "name" with RESULT_OK and closes. On failure
 * it shows the server's error message and stays open.
 */
package com.quavivik.modules.personCenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quavivik.app.R;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.util.BaseToast;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.member.model.MemberInfoUpByRequest;
import com.quavivik.services.member.model.MemberInfoUpByResponse;
import com.peldanor.core.http.RemoteServiceListener;

/**
 * 个人资料-修改昵称
 * @Comment 点击用户昵称，跳转到修改界面
 * 
 */

public class ChangeNameActivity extends BaseActivity {
	private Button changeNameBtn;
	String nickName;
	private EditText editText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_name);

		setLeftTxt(R.string.personprofile);
		setTitleTxt(R.string.change_name);
		hideRightImage();
		editText = (EditText) findViewById(R.id.et_name);
		changeNameBtn = (Button) findViewById(R.id.btn_save);
		changeNameBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				initNickName();
			}

			private void initNickName() {
				MemberInfoUpByRequest request = new MemberInfoUpByRequest();
				request.setType("1");
				request.setValue(editText.getText().toString());
				RemoteServiceFactory.getInstance()
						.getMemberInfoService(ChangeNameActivity.this)
						.upBy(request,
						new RemoteServiceListener<MemberInfoUpByResponse>() {
							@Override
							public void ok(MemberInfoUpByResponse t) {
								Intent intent = new Intent();
								// The returned name is read from the field again when the reply
								// arrives.
								intent.putExtra("name", editText.getText()
										.toString());
								setResult(Activity.RESULT_OK, intent);
								BaseToast.showCenterToast("修改成功", false);
								finish();
							}
	
							@Override
							public void failue(int errorCode, String errorMessage) {
								// The screen stays open with the text kept, so the user can edit
								// and retry.
								BaseToast.showCenterToast(errorMessage, true);
							}
						});
			}
		});

	}
}
