/*
 * Fragment form of the profile editing screen: it inflates the same layout and wires the same four
 * rows but loads no member data into them. A sex pick sends the code through initValue and then
 * opens EditPersonalInfoActivity. A nickname change opens ChangeNameActivity without asking for a
 * result. A new avatar goes from the TuSdk camera or picker into the crop editor. Its async
 * callback saves the image, runs changePhoto's upload and avatar update on that same thread, then
 * opens EditPersonalInfoActivity. Server outcomes are only logged, not shown to the user.
 */
package com.quavivik.modules.personCenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.quavivik.app.R;
import com.quavivik.app.base.BaseFragment;
import com.quavivik.app.util.FileUtils;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.util.TuSdkUtils;
import com.quavivik.app.util.UpLoadFile;
import com.quavivik.app.vo.UpFileResult1;
import com.quavivik.app.widget.ActionSheetWindow;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.member.model.MemberInfoUpAvatarRequest;
import com.quavivik.services.member.model.MemberInfoUpAvatarResponse;
import com.quavivik.services.member.model.MemberInfoUpByRequest;
import com.quavivik.services.member.model.MemberInfoUpByResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.camera.TuCameraFragment;
import org.lasque.tusdk.impl.components.edit.TuEditTurnAndCutFragment;

public class EditPersonalInfoFragment extends BaseFragment implements View.OnClickListener, TuEditTurnAndCutFragment.TuEditTurnAndCutFragmentDelegate, TuCameraFragment.TuCameraFragmentDelegate {
	private View view;
	private ActionSheetWindow pop;
	private RelativeLayout changeName, addressManage, changePic, changeSex;
	/**
	 * Sex code set by the sex sheet just before initValue reads it; null until the first pick.
	 */
	private String value = null;
	private Uri uri;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.personal_info_fragment, null);
		changeName = (RelativeLayout) view.findViewById(R.id.changeName_lay);
		changePic = (RelativeLayout) view.findViewById(R.id.changePic_lay);
		changeSex = (RelativeLayout) view.findViewById(R.id.chooseSex_lay);
		addressManage = (RelativeLayout) view.findViewById(R.id.addressManage_lay);
		changeName.setOnClickListener(this);
		changePic.setOnClickListener(this);
		changeSex.setOnClickListener(this);
		addressManage.setOnClickListener(this);
        // The saved image's file; changePhoto uploads it and logs this URI when that fails.
        uri = Uri.fromFile(new File(FileUtils.TEMP_IMAGE));
		return view;
	}

	/**
	 * Sends value under type "2", the same request the activity uses for sex. Both outcomes are
	 * only logged, so this screen never learns whether the change took effect.
	 */
	protected void initValue() {
		MemberInfoUpByRequest request = new MemberInfoUpByRequest();
		request.setType("2");
		request.setValue(value);
		RemoteServiceFactory
				.getInstance()
				.getMemberInfoService(getActivity())
				.upBy(request, new RemoteServiceListener<MemberInfoUpByResponse>() {

					@Override
					public void ok(MemberInfoUpByResponse response) {
						RbLog.i("更新性别成功");

					}

					@Override
					public void failue(int errorCode, String errorMessage) {
						RbLog.i("更新性别失败-----"+errorMessage);
					}
				});
	}
	/**
	 * Uploads the saved image, then sends the avatar path that the upload returns, as
	 * EditPersonalInfoActivity does. It runs on the editor's background thread, and the result
	 * is only logged.
	 */
	private void changePhoto(){
		UpFileResult1 result = UpLoadFile.uploadFile1(new File(FileUtils.TEMP_IMAGE), "https://m.shop.example/member/info/upAvatar");
		// A null result or missing body stops here with a log line, so upAvatar is not called.
		if (result == null || result.getBody() == null) {
			RbLog.i("上传头像失败: " + uri.toString());
			return;
		}
		MemberInfoUpAvatarRequest request = new MemberInfoUpAvatarRequest();
		request.setFile(result.getBody().getAvatar());
		// The update is only sent here; its callback arrives after changePhoto has returned.
		RemoteServiceFactory.getInstance().getMemberInfoService(getActivity())
				.upAvatar(request, new RemoteServiceListener<MemberInfoUpAvatarResponse>() {

					@Override
					public void ok(MemberInfoUpAvatarResponse response) {
						RbLog.i("上传头像成功");
		
					}
		
					@Override
					public void failue(int errorCode, String errorMessage) {
						RbLog.i("上传头像失败: "+ uri.toString() +"   "+errorMessage);
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.changePic_lay:
			List<String> photoItems = new ArrayList<String>();
			photoItems.add("拍照");
			photoItems.add("从相册选择");
			pop = new ActionSheetWindow(getActivity(), photoItems);
			pop.setOnActionSheetItemClickedListener(new ActionSheetWindow.ActionSheetItemClickedListener() {

				@Override
				public void onItemClicked(int position) {
					// Passing this fragment as delegate routes captures and edits back to its
					// TuSdk callbacks.
					if (position == 0) {
						TuSdkUtils.toTakePicture(getActivity(),
								EditPersonalInfoFragment.this);
					}
					else if(position ==1){
						TuSdkUtils.choosePicture(getActivity(),EditPersonalInfoFragment.this);
					}

				}
			});
			pop.show();
			break;
		case R.id.changeName_lay:
			// Started without a request code, so the new name is never read back here.
			startActivity(new Intent(getActivity(),ChangeNameActivity.class));
			break;
		case R.id.chooseSex_lay:
			List<String> sexItems = new ArrayList<String>();
			sexItems.add("男");
			sexItems.add("女");
			pop = new ActionSheetWindow(getActivity(), sexItems);
			pop.setOnActionSheetItemClickedListener(new ActionSheetWindow.ActionSheetItemClickedListener() {

				@Override
				public void onItemClicked(int position) {
					if (position == 0) {
						value = "1";
						initValue();
				} else if (position == 1) {
						value = "2";
						initValue();
						}
					// Opened as soon as the request is sent, without waiting for its callback,
					// after either pick.
					startActivity(new Intent(getActivity(),EditPersonalInfoActivity.class));
					
				}
			});
			pop.show();
			break;
		case R.id.addressManage_lay:
			startActivity(new Intent(getActivity(),AddressActivity.class));
			break;
		}
	}

	@Override
	public void onTuEditTurnAndCutFragmentEdited(
			TuEditTurnAndCutFragment fragment, TuSdkResult result) {
		// With no result preview, the editor's hub and activity close at once.
		if (!fragment.isShowResultPreview())
    	{
    		fragment.hubDismissRightNow();
    		fragment.dismissActivityWithAnim();    		
    	}
	}

	@Override
	public void onComponentError(TuFragment fragment, TuSdkResult result,
			Error error) {
	}

	@Override
	public boolean onTuEditTurnAndCutFragmentEditedAsync(
			TuEditTurnAndCutFragment fragment, TuSdkResult result) {
    	FileUtils.saveBitmap(result.image);
    	// The upload blocks this thread until it returns. The activity opens after the avatar
    	// update has been sent but possibly before it completes, so the activity's own fetch shows
    	// whatever the server holds by then.
    	changePhoto();
		Intent intent = new Intent(getActivity(),EditPersonalInfoActivity.class);
		startActivity(intent);
		return true;
	}

	@Override
	public void onTuCameraFragmentCaptured(TuCameraFragment fragment,
			TuSdkResult result) {
		// The crop result comes back to onTuEditTurnAndCutFragmentEditedAsync on this fragment.
		TuSdkUtils.openTuEditTurnAndCut0(getActivity(), result, null, fragment, this);
	}

	@Override
	public boolean onTuCameraFragmentCapturedAsync(TuCameraFragment fragment,
			TuSdkResult result) {
		
		Log.i("onTuCameraFragmentCapturedAsync: %s", result.toString());
		
		return false;
	}

}
