/*
 * Sends an invitation code typed by the user to the member gift service and, on success, moves to
 * the coupon screen. The button calls exchangeInvitationCode, which sends the text as entered. A
 * failure is logged, then reported with either a connectivity hint or the server's message,
 * whichever networkStatusOK selects.
 */
package com.quavivik.modules.personCenter;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.quavivik.app.R;
import com.quavivik.app.activity.person.CouponActivity;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.RbLog;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.member.MemberGiftService;
import com.quavivik.services.member.model.MemberGiftExchangeCodeRequest;
import com.quavivik.services.member.model.MemberGiftExchangeCodeResponse;
import com.peldanor.core.http.RemoteServiceListener;

/**
 * 输入邀请码
 * 
 */
public class InputInvitationCodeActivity extends BaseActivity {
	private EditText invitationCodeEditTxt;
	private Button exchangeButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invitationcode_input);
		initViews();
	}

	private void initViews() {
		setLeftTxt(R.string.back);
		setTitleTxt(R.string.inputinvitationcode);
		hideRightImage();
		invitationCodeEditTxt = (EditText)findViewById(R.id.input_invitation_et);
		exchangeButton = (Button)findViewById(R.id.exchange_invitationcode_btn);
		exchangeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				exchangeInvitationCode();
			}
		});
	}
	private void exchangeInvitationCode(){
		MemberGiftService service = RemoteServiceFactory.getInstance().getMemberGiftService(mContext);
		MemberGiftExchangeCodeRequest request = new MemberGiftExchangeCodeRequest();
		// The text is sent as typed, with no trimming or empty check here.
		request.setVcode(invitationCodeEditTxt.getText().toString());
		service.exchangeCode(request, new RemoteServiceListener<MemberGiftExchangeCodeResponse>() {
			
			@Override
			public void ok(MemberGiftExchangeCodeResponse response) {
				BaseToast.showCenterToast("提交成功！",false);
				startActivity(new Intent(InputInvitationCodeActivity.this,CouponActivity.class));
				// Finishing removes this screen, so going back from the coupon list skips it.
				finish();
			}
			
			@Override
			public void failue(int errorCode, String errorMessage) {
				RbLog.i("提交失败---------"+errorMessage);
				// The message depends only on local connectivity, not on errorCode. With a network
				// present, the server's error message is shown.
				if (!networkStatusOK(mContext)) {
					Toast.makeText(mContext, "请检查网络连接是否正常", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	/**
	 * 判断网络连接是否可用
	 * 
	 * @param mContext
	 * @return true 可用 false 不可用
	 */
	public static boolean networkStatusOK(Context mContext) {
		boolean netStatus = false;
		try {
			ConnectivityManager connectManager = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectManager.getActiveNetworkInfo();
			// All three checks must pass: there is an active network, it is available and it is
			// connected. No active network yields false.
			if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected()) {
				netStatus = true;
			}
		} catch (Exception e) {
			// Any exception during the lookup is printed and reported as no network, because
			// netStatus is still false.
			e.printStackTrace();
		}
		return netStatus;
	}
}
