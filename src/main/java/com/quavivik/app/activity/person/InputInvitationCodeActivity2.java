/*
 * Lets the user type an invitation code and redeem it through the member gift service. onCreate
 * reads the headPhotoUrl extra before initViews so the round avatar can be loaded. The exchange
 * button then sends the text field's content as the vcode. On success it opens CouponActivity and
 * closes itself; on failure networkStatusOK decides whether to show a connectivity hint or the
 * server's message.
 */
package com.quavivik.app.activity.person;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavivik.app.R;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.FrescoImageLoader;
import com.quavivik.app.widget.AllCapTransformationMethod;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.member.MemberGiftService;
import com.quavivik.services.member.model.MemberGiftExchangeCodeRequest;
import com.quavivik.services.member.model.MemberGiftExchangeCodeResponse;
import com.peldanor.core.http.RemoteServiceListener;

/**
 * 输入邀请码
 */
public class InputInvitationCodeActivity2 extends BaseActivity {
	private EditText invitationCodeEditTxt ;
	private Button exchangeButton;
	private String headPhotoUrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pan mode shifts the window so the focused input stays visible above the soft keyboard,
		// instead of resizing the layout.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_input_code);
		headPhotoUrl = getIntent().getStringExtra("headPhotoUrl");
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void initViews(){
		hideTitle();
		hideLine();
		
		// 加载圆形头像
		SimpleDraweeView headerImg = (SimpleDraweeView) findViewById(R.id.headerImg);
		// The default user image is used both while loading and when loading fails; corners are
		// rounded with a 35dp radius.
		new FrescoImageLoader.LoadImageFrescoBuilder(this, headerImg, headPhotoUrl)
				.setFailureImage(R.drawable.user_defaul)
				.setPlaceHolderImage(R.drawable.user_defaul)
				.setIsRadius(true, CommonUtils.dip2px(this, 35)).build();
		
		invitationCodeEditTxt =(EditText) findViewById(R.id.input_invitation_et);
		// The transformation changes only how the code is displayed. getText still returns the
		// characters as typed, so the request carries their original case.
		invitationCodeEditTxt.setTransformationMethod(new AllCapTransformationMethod());
		exchangeButton = (Button) findViewById(R.id.exchange_invitationcode_btn);
		exchangeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				exchangeInvitationCode();
			}
		});
		
		
		
		TextView backCodeBtn = (TextView) findViewById(R.id.backCodeBtn);
		backCodeBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	/**
	 * 兑换邀请码
	 */
	private void exchangeInvitationCode() {
		MemberGiftService service = RemoteServiceFactory.getInstance().getMemberGiftService(mContext);
		MemberGiftExchangeCodeRequest request = new MemberGiftExchangeCodeRequest();
		// The text is sent as typed, so any validity check happens in the service and comes back
		// through failue.
		request.setVcode(invitationCodeEditTxt.getText().toString());
		service.exchangeCode(request, new RemoteServiceListener<MemberGiftExchangeCodeResponse>() {
			
			@Override
			public void ok(MemberGiftExchangeCodeResponse t) {
				BaseToast.showCenterToast("提交成功！",false);
				startActivity(new Intent(InputInvitationCodeActivity2.this, CouponActivity.class));
				// Finishing removes this screen, so pressing back from the coupon list does not
				// return to the code input.
				finish();
			}
			
			@Override
			public void failue(int errorCode, String errorMessage) {
				// Connectivity is checked only after a failure. A missing connection shows a fixed
				// hint in place of the service's error message.
				if(!networkStatusOK(mContext)){
					Toast.makeText(mContext, "请检查网络连接是否正常", Toast.LENGTH_SHORT).show();
				}else{
				Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	
	/**
	 * Returns true only when an active network exists and reports itself both available and
	 * connected. No active network, or any exception while querying, yields false.
	 */
	public static boolean networkStatusOK(Context mContext) {
		boolean netStatus = false;

		try {

			ConnectivityManager connectManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo activeNetworkInfo = connectManager.getActiveNetworkInfo();

			if (activeNetworkInfo != null) {

				if (activeNetworkInfo.isAvailable()) {

					if (activeNetworkInfo.isConnected()) {

						netStatus = true;

					}
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return netStatus;
	}
}
