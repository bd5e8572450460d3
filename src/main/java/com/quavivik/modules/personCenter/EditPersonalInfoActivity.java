/*
 * Shows the member's profile screen, where the user can change the avatar, nickname and sex or
 * open address management. initInfo fetches the avatar, nickname and sex from the member info
 * service and fills the three views. It runs at creation and again on every resume, so edits made
 * in other screens appear on return. Sex changes go out through initValue, using the shared value
 * field, and a new nickname comes back through onActivityResult under request code 20. A new
 * avatar goes from the TuSdk camera or picker into the crop editor; its async callback compresses
 * the saved image, uploads it, registers the returned path and then fetches the profile again.
 */
package com.quavivik.modules.personCenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.FileUtils;
import com.quavivik.app.util.PictureUtil;
import com.quavivik.app.util.RbImageLoader;
import com.quavivik.app.util.TuSdkUtils;
import com.quavivik.app.util.UpLoadFile;
import com.quavivik.app.vo.UpFileResult1;
import com.quavivik.app.widget.ActionSheetWindow;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.member.model.MemberInfoGetRequest;
import com.quavivik.services.member.model.MemberInfoGetResponse;
import com.quavivik.services.member.model.MemberInfoUpAvatarRequest;
import com.quavivik.services.member.model.MemberInfoUpAvatarResponse;
import com.quavivik.services.member.model.MemberInfoUpByRequest;
import com.quavivik.services.member.model.MemberInfoUpByResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.camera.TuCameraFragment;
import org.lasque.tusdk.impl.components.edit.TuEditTurnAndCutFragment;

public class EditPersonalInfoActivity extends BaseActivity implements View.OnClickListener, TuEditTurnAndCutFragment.TuEditTurnAndCutFragmentDelegate, TuCameraFragment.TuCameraFragmentDelegate {
	private View view;
	/**
	 * The sheet now on screen; each click on the photo or sex row replaces it with a new one.
	 */
	private ActionSheetWindow pop;
	private RelativeLayout changeName, addressManage, changePic, changeSex;
	/**
	 * Sex code from the last pick in the sex sheet: "1" for the first item and "2" for the second.
	 * initValue sends it, and its success callback reads it again to set the label.
	 */
	private String value = "";
	private TextView userName, gender;
	private ImageView headPhoto;
	private Uri uri;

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
		initInfo();
	}

	private void initViews() {
		setLeftTxt(R.string.mine);
		setTitleTxt(R.string.personprofile);
		hideRightImage();
		gender = (TextView)findViewById(R.id.sex);
		userName = (TextView)findViewById(R.id.username);
		headPhoto = (ImageView)findViewById(R.id.personal_pic);
		changeName = (RelativeLayout) findViewById(R.id.changeName_lay);
		changePic = (RelativeLayout) findViewById(R.id.changePic_lay);
		changeSex = (RelativeLayout) findViewById(R.id.chooseSex_lay);
		addressManage = (RelativeLayout) findViewById(R.id.addressManage_lay);
		changeName.setOnClickListener(this);
		changePic.setOnClickListener(this);
		changeSex.setOnClickListener(this);
		addressManage.setOnClickListener(this);
		// The upload code reads this same file through FileUtils.TEMP_IMAGE.
		uri = Uri.fromFile(new File(FileUtils.TEMP_IMAGE));
	}
    /**
     * Both server callbacks arrive after this method returns. On failure the views keep what they
     * already showed.
     */
    private void  initInfo(){
    	MemberInfoGetRequest request = new MemberInfoGetRequest();
		RemoteServiceFactory.getInstance().getMemberInfoService(this)
				.get(request, new RemoteServiceListener<MemberInfoGetResponse>() {

					@Override
					public void ok(MemberInfoGetResponse response) {
						RbImageLoader.displayImage(response.getAvatar(), CommonUtils.dip2px(mContext, 30.0F), headPhoto);
						userName.setText(response.getNickname());
						// Sex 1 shows 男 and 2 shows 女; any other code leaves the gender label
						// unchanged.
						int sex = response.getSex();
					    if(sex == 1){
					    	gender.setText("男");
					    }else if(sex == 2){
					    	gender.setText("女");
					    }
					}

					@Override
					public void failue(int errorCode, String errorMessage) {

					}
				});
    }
	/**
	 * Sends the sex code in value under type "2". The label changes only after the server
	 * confirms, with "1" mapping to 男 and every other value to 女. On failure the server's message
	 * is shown and the label stays as it was.
	 */
	protected void initValue() {
		MemberInfoUpByRequest request = new MemberInfoUpByRequest();
		request.setType("2");
		request.setValue(value);
		RemoteServiceFactory
				.getInstance()
				.getMemberInfoService(this)
				.upBy(request, new RemoteServiceListener<MemberInfoUpByResponse>() {

					@Override
					public void ok(MemberInfoUpByResponse response) {
						BaseToast.showCenterToast("修改成功", false);
						gender.setText(value.equals("1")?"男":"女");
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
		// Item 0 opens the camera and item 1 the picture picker. Both pass this activity as
		// delegate, so captures and edits come back to the TuSdk callbacks below.
		case R.id.changePic_lay:
			List<String> photoItems = new ArrayList<String>();
			photoItems.add("拍照");
			photoItems.add("从相册选择");
			pop = new ActionSheetWindow(this, photoItems);
			pop.setOnActionSheetItemClickedListener(new ActionSheetWindow.ActionSheetItemClickedListener() {

				@Override
				public void onItemClicked(int position) {
					if (position == 0) {
						TuSdkUtils.toTakePicture(EditPersonalInfoActivity.this,
								EditPersonalInfoActivity.this);
					}
					else if(position ==1){
						TuSdkUtils.choosePicture( EditPersonalInfoActivity.this,EditPersonalInfoActivity.this);
					}

				}
			});
			pop.show();
			break;
		case R.id.changeName_lay:
			Intent intent = new Intent(this,ChangeNameActivity.class);
			// Request code 20 must match the case in onActivityResult that copies the returned
			// name into the label.
			startActivityForResult(intent, 20);
			break;
		case R.id.chooseSex_lay:
			List<String> sexItems = new ArrayList<String>();
			sexItems.add("男");
			sexItems.add("女");
			pop = new ActionSheetWindow(this, sexItems);
			pop.setOnActionSheetItemClickedListener(new ActionSheetWindow.ActionSheetItemClickedListener() {

				@Override
				public void onItemClicked(int position) {
					// A position other than 0 or 1 leaves value as it was, yet initValue still
					// sends it.
					if (position == 0) {
						value = "1";
				} else if (position == 1) {
						value = "2";
						}
					initValue();
					
				}
			});
			pop.show();
			break;
		case R.id.addressManage_lay:
			startActivity(new Intent(this,AddressActivity.class));
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			 Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result is handled, so a cancelled name change leaves the label untouched.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 20:
				// ChangeNameActivity must put the new nickname under the "name" extra. The label
				// shows it at once, without fetching the profile again.
				String name = data.getStringExtra("name");
				userName.setText(name);
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onTuEditTurnAndCutFragmentEdited(
			TuEditTurnAndCutFragment fragment, TuSdkResult result) {
		// With no result preview, the editor's progress hub and activity close at once; with a
		// preview, both stay open.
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
    	// The task below reads and rewrites this file, the same path initViews turns into uri.
    	final File f = new File(FileUtils.TEMP_IMAGE);
    	// Compress the edited image, upload it, then set it as the avatar
    	new AsyncTask<String, String, UpFileResult1>(){

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				try {
					Bitmap bm = PictureUtil.getSmallBitmap(FileUtils.TEMP_IMAGE);
					OutputStream os;
					BufferedOutputStream bos;
					os = new FileOutputStream(f);
					bos = new BufferedOutputStream(os);
					bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);  
					bos.close();
				} catch (IOException e) {
					
					e.printStackTrace();
				}
				// The loading dialog opened here is closed on every outcome of onPostExecute:
				// missing upload body, avatar update success and avatar update failure.
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						showLoadingDialog("上传图片中...");
						
					}
				});
			}

			@Override
			protected UpFileResult1 doInBackground(String... params) {
				 // Runs off the UI thread. A null result, or one without a body, counts as a
				 // failed upload in onPostExecute.
				 return UpLoadFile.uploadFile1(f, "https://m.shop.example/member/info/upAvatar");
			}

			@Override
			protected void onPostExecute(UpFileResult1 result) {
				super.onPostExecute(result);
				MemberInfoUpAvatarRequest request = new MemberInfoUpAvatarRequest();
				if(result != null && result.getBody() != null){
				// The avatar value from the upload's body is what upAvatar receives as the new
				// avatar.
				request.setFile(result.getBody().getAvatar());
				RemoteServiceFactory.getInstance().getMemberInfoService(EditPersonalInfoActivity.this)
				.upAvatar(request, new RemoteServiceListener<MemberInfoUpAvatarResponse>() {

					@Override
					public void ok(MemberInfoUpAvatarResponse response) {
						dismissLoadingDialog();
						BaseToast.showCenterToast("图片更换成功", false);
						initInfo();
						
						
					}

					@Override
					public void failue(int errorCode, String errorMessage) {
						// A failed avatar update still refreshes the profile but shows no message,
						// unlike success, which shows a toast.
						dismissLoadingDialog();
						initInfo();
					}
				});
				}else{
					dismissLoadingDialog();
					BaseToast.showCenterToast("图片上传失败", true);
				}
			}
    	}.execute();
		// Returned as soon as the task starts, before the upload has finished.
		return true;
	}

	@Override
	public void onTuCameraFragmentCaptured(TuCameraFragment fragment,
			TuSdkResult result) {
		// This activity is the editor's delegate, so the cropped result arrives in
		// onTuEditTurnAndCutFragmentEditedAsync.
		TuSdkUtils.openTuEditTurnAndCut0(EditPersonalInfoActivity.this, result, null, fragment, this);
	}

	@Override
	public boolean onTuCameraFragmentCapturedAsync(TuCameraFragment fragment,
			TuSdkResult result) {
		Log.i("onTuCameraFragmentCapturedAsync: %s", result.toString());
		return false;
	}
	
}
