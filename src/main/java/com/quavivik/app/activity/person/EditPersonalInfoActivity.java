/*
 * Shows the member's avatar, nickname and sex from the member info service and lets the user
 * change each, or open address management. initInfo fetches the profile, fills the views and
 * stores the nickname in name; it runs on create, on every resume and after a successful picture
 * change. Sex is changed in place: the action sheet position sets sexValue, then initValue posts
 * it and updates the label once the server confirms. Nickname editing goes to ChangeNameActivity
 * with request code 20, and onActivityResult routes any other OK result to the shared
 * TakePictureUtils instance.
 */
package com.quavivik.app.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavivik.app.R;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.FrescoImageLoader;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.util.TakePictureUtils;
import com.quavivik.app.widget.ActionSheetWindow;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.member.model.MemberInfoGetRequest;
import com.quavivik.services.member.model.MemberInfoGetResponse;
import com.quavivik.services.member.model.MemberInfoUpByRequest;
import com.quavivik.services.member.model.MemberInfoUpByResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息设置
 */
public class EditPersonalInfoActivity extends BaseActivity implements View.OnClickListener{
	private TextView userName;
	private RelativeLayout changeName;
	private RelativeLayout changePic;
	private RelativeLayout changeSex;
	private RelativeLayout addressManage;
	/**
	 * Holds "1" or "2" as picked in the action sheet; initValue sends it, and its success callback
	 * reads it again to choose the label.
	 */
	private String sexValue ="";
	private TextView gender;
	private SimpleDraweeView headPhoto;
	/**
	 * Last nickname returned by the service, passed to ChangeNameActivity as the "name" extra so
	 * that screen can start from the current value.
	 */
	private String name = "";
	private ActionSheetWindow pop;
	/**
	 * Created on the first avatar tap and then kept, so onActivityResult can hand picture results
	 * back to the same instance.
	 */
	private TakePictureUtils takePictureUtils;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_info_fragment);
		initViews();
		initInfo();
	}
	
		@Override
		protected void onResume() {
			super.onResume();
			// Runs on every return to the foreground, including right after onCreate, so changes
			// made in other screens are re-fetched and shown.
			initInfo();
		}
	
	private void initViews(){
		setLeftTxt(R.string.mine);
		setTitleTxt(R.string.personprofile);
		hideRightImage();
		gender = (TextView) findViewById(R.id.sex);
		userName = (TextView) findViewById(R.id.username);
		headPhoto = (SimpleDraweeView) findViewById(R.id.personal_pic);
		changeName=(RelativeLayout) findViewById(R.id.changeName_lay);
		changePic=(RelativeLayout) findViewById(R.id.changePic_lay);
		changeSex=(RelativeLayout) findViewById(R.id.chooseSex_lay);
		addressManage = (RelativeLayout) findViewById(R.id.addressManage_lay);
		changeName.setOnClickListener(this);
		changePic.setOnClickListener(this);
		changeSex.setOnClickListener(this);
		addressManage.setOnClickListener(this);
	}
	
	 private void initInfo(){
		 // The request is sent without any fields set. On success the avatar is drawn with a 30dp
		 // corner radius and the nickname is both shown and stored. On failure only the server
		 // message is toasted, and the views keep their previous values.
		 MemberInfoGetRequest request = new MemberInfoGetRequest();
		 RemoteServiceFactory.getInstance()
		.getMemberInfoService(this).get(request, new RemoteServiceListener<MemberInfoGetResponse>() {
			
			@Override
			public void ok(MemberInfoGetResponse t) {
				// 加载网络图片
				new FrescoImageLoader.LoadImageFrescoBuilder(EditPersonalInfoActivity.this, headPhoto, t.getAvatar())
						.setIsRadius(true, CommonUtils.dip2px(mContext, 30))
						.setHasProgressBar(false).build();
				name = t.getNickname();
				userName.setText(t.getNickname());
				int sex = t.getSex();
				// Sex 1 shows 男 and 2 shows 女; any other value leaves the label as it was.
				if (sex == 1) {
					gender.setText("男");
				} else if (sex == 2) {
					gender.setText("女");
				}
			}
			
			@Override
			public void failue(int errorCode, String errorMessage) {
				BaseToast.showCenterToast(errorMessage, true);
			}
		});
	 }
	 /**
	  * 修改性别
	  */
	 protected void initValue(){
		 // Sends type "2" with sexValue to upBy. The label changes only in the success callback,
		 // so a failed update keeps the old text.
		 MemberInfoUpByRequest request = new MemberInfoUpByRequest();
		 request.setType("2");
		 request.setValue(sexValue);
		 RemoteServiceFactory.getInstance()
		.getMemberInfoService(this).upBy(request, new RemoteServiceListener<MemberInfoUpByResponse>() {
			
			@Override
			public void ok(MemberInfoUpByResponse t) {
				BaseToast.showCenterToast("修改成功", false);
				// Reads the field at callback time: "1" shows 男, and any other value shows 女.
				gender.setText(sexValue.equals("1") ? "男" : "女");
			}
			
			@Override
			public void failue(int errorCode, String errorMessage) {
				BaseToast.showCenterToast(errorMessage, true);
			}
		});
	 }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.changePic_lay:
			if (takePictureUtils == null) {
				takePictureUtils = new TakePictureUtils();
			}
			takePictureUtils.showDialog(mContext);
			// The listener is set again on every tap. On success, initInfo re-fetches the profile
			// so the new avatar is loaded from the server rather than from local data.
			takePictureUtils.setOnLoadsuccessListener(new TakePictureUtils.OnLoadsuccessListener() {

				@Override
				public void OnSuccess() {
					RbLog.i("hp", "activity OnSuccess");
					
					initInfo();
					BaseToast.showCenterToast("图片更换成功", false);
				}

				@Override
				public void OnFailed() {
					RbLog.i("hp", "activity OnFailed");
					BaseToast.showCenterToast("图片更换失败,请重试", true);
				}
			});
			break;
		case R.id.changeName_lay:
			Intent intent = new Intent(this, ChangeNameActivity.class);
			intent.putExtra("name", name);
			// Request code 20 is the value onActivityResult checks to take the edited name back.
			startActivityForResult(intent, 20);
			break;
		case R.id.chooseSex_lay://性别选择
			List<String> list1 = new ArrayList<String>();
			list1.add("男");
			list1.add("女");
			// A new sheet is built on each tap with 男 at position 0 and 女 at 1, matching the "1"
			// and "2" values assigned below.
			pop = new ActionSheetWindow(this,list1);
			//设置回调
			pop.setOnActionSheetItemClickedListener(new ActionSheetWindow.ActionSheetItemClickedListener() {
				
				@Override
				public void onItemClicked(int position) {
					if (position == 0) {
						sexValue="1";
					} else if (position == 1) {
						sexValue="2";
					}
					initValue();
				}
			});
			pop.show();
			break;
		case R.id.addressManage_lay:
			Intent intent1 = new Intent(this, AddressActivity.class);
			startActivity(intent1);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Cancelled results are ignored. Code 20 shows the returned "name" extra directly; this
		// local shadows the field, so the field is refreshed only by the initInfo call in the
		// onResume that follows. Every other code goes to TakePictureUtils, if one was ever
		// created.
		if (resultCode == RESULT_OK) {
			if (requestCode == 20) {
				String name = intent.getStringExtra("name");
				userName.setText(name);
			} else if (takePictureUtils != null) {
				takePictureUtils.onActivityForResult(requestCode, resultCode, intent);
			}
		}
	}
	
}
