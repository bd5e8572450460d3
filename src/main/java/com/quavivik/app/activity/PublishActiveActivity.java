/*
 * Lets the user compose a post over the picture stored at FileUtils.TEMP_IMAGE. Tapping the
 * picture places text tags, a text box shows a countdown from 140, and a linked activity can be
 * picked from another screen. Publishing shrinks and rewrites that image file, uploads it on a
 * background thread, then submits the returned image id with the activity id, the tag positions
 * and the text. onAddTag stores the tap position in x and y, which the confirm button later uses
 * to place the tag. The static tagCount counts added tags across the class and is reset in
 * onDestroy.
 */
package com.quavivik.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.FileUtils;
import com.quavivik.app.util.PictureUtil;
import com.quavivik.app.util.UpLoadFile;
import com.quavivik.app.vo.UpFileResult;
import com.quavivik.app.widget.PictureTagLayout;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.moments.model.MomentsMomentsSubmitRequest;
import com.quavivik.services.moments.model.MomentsMomentsSubmitResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 发布界面
 */
public class PublishActiveActivity extends BaseActivity implements
		View.OnClickListener,PictureTagLayout.OnAddNewTagListener,PictureTagLayout.OnClickedListener {
	/**
	 * Shows the picture as its background. It also collects the placed tags, which getAllXYs
	 * returns for the submit request.
	 */
	private PictureTagLayout mainIv;//主图
	private LinearLayout addtagLay;//添加标签区域
	private LinearLayout tag_tipslay;
	private TextView publish_tag_cancle;//取消按钮
	private TextView publish_tag;//确定按钮
	private EditText addtag_et;
	private TextView publishwords_remain;
	private TextView addactive;
	private TextView publish;
	private EditText publish_et;
	private Uri uri;
	private InputMethodManager imm;
	/**
	 * Stays empty unless ChooseActiveActivity returns a result; it is sent as is in the submit
	 * request.
	 */
	private String activityId = "";
	public static int tagCount = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.publishactive);
		initViews();
	}

	private void initViews() {
		setLeftTxt(R.string.fistpage_circle);
		setTitleTxt(R.string.adddesc);
		hideRightImage();
		imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		mainIv = (PictureTagLayout) findViewById(R.id.publish_iv);
		mainIv.setOnClickedListener(this);
		addtagLay = (LinearLayout) findViewById(R.id.addtagLay);
		publish_tag_cancle = (TextView) findViewById(R.id.publish_tag_cancle);
		publish_tag_cancle.setOnClickListener(this);
		tag_tipslay = (LinearLayout)findViewById(R.id.tag_tipslay);
		// Area around the post text box. It is hidden while a tag is being typed and shown again
		// on confirm or cancel.
		public_et_rl = (RelativeLayout)findViewById(R.id.public_et_rl);//文字输入框顶层
		addtag_et = (EditText) findViewById(R.id.addtag_et);
		publish_tag = (TextView) findViewById(R.id.publish_tag);
		publish_tag.setOnClickListener(this);
		mainIv.setOnAddNewTagListener(this);
		publish_et = (EditText) findViewById(R.id.publish_et);
		publishwords_remain = (TextView) findViewById(R.id.publishwords_remain);
		addactive = (TextView) findViewById(R.id.publish_addactive);
		publish = (TextView) findViewById(R.id.publish);
		addactive.setOnClickListener(this);
		publish.setOnClickListener(this);
		uri = Uri.fromFile(new File(FileUtils.TEMP_IMAGE));
		// The picture is read straight from the temp image path. publish later reads and rewrites
		// that same file.
		mainIv.setBackgroundDrawable(Drawable.createFromPath(uri.getPath()));
		publish_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Shows 140 minus the current length, followed by the words label. For example, 25
				// characters show 115.
				publishwords_remain.setText(140 - s.length()
						+ getResources().getString(R.string.words));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.publish_tag:
			// A blank or all-space tag leaves the input panel open. Otherwise the panel closes and
			// the tag is placed at the x and y stored by the last onAddTag.
			if (!addtag_et.getText().toString().trim().equals("")) {
				addtag_et.clearFocus();
				imm.hideSoftInputFromWindow(addtag_et.getWindowToken(),0);
				addtagLay.setVisibility(View.GONE);
				publish.setVisibility(View.VISIBLE);
				public_et_rl.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(addtag_et.getText().toString())) {
					tagCount++;
					mainIv.addItem(x, y, addtag_et.getText().toString());
				}
				addtag_et.setText("");
			}
			break;
		case R.id.publish_tag_cancle:
			// Same restore as confirm, but no tag is added and the typed text is discarded.
			addtag_et.clearFocus();
			imm.hideSoftInputFromWindow(addtag_et.getWindowToken(),0);
			addtagLay.setVisibility(View.GONE);
			publish.setVisibility(View.VISIBLE);
			public_et_rl.setVisibility(View.VISIBLE);
			addtag_et.setText("");
			break;
		case R.id.publish_addactive:
			// Request code 1 is the one onActivityResult checks for.
			startActivityForResult(new Intent(this, ChooseActiveActivity.class), 1);
			break;
		case R.id.publish:
			publish();
			break;
		default:
			break;
		}
	};


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// ChooseActiveActivity returns the chosen activity's id; the post is submitted with it.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			activityId = data.getStringExtra("activityId");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// tagCount is static, so it is reset here so the next publish screen starts counting from
		// zero.
		tagCount = 0;
	}

	/**
	 * 发布
	 */
	private void publish() {
		// One file is both the source and the upload: onPreExecute, on the UI thread, loads a
		// reduced bitmap from it and overwrites it as JPEG at quality 80. On an IOException the
		// upload still goes ahead with the file as it stands.
		final File f = new File(FileUtils.TEMP_IMAGE);
		new AsyncTask<String, String, UpFileResult>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showLoadingDialog("正在上传图片...");
				Bitmap bm;
				try {
					bm = PictureUtil.getSmallBitmap(FileUtils.TEMP_IMAGE);
					BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
					bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
					// 写完后刷新并关闭，保证上传的是完整文件
					bos.flush();
					bos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			@Override
			protected UpFileResult doInBackground(String... params) {
			   // Runs off the UI thread. A null result, or one without a body, is handled as a
			   // failed upload in onPostExecute.
			   return UpLoadFile.uploadFile(
					   f, "https://m.store.example/moments/moments/uploadPic");
			}
			@Override
			protected void onPostExecute(UpFileResult result) {
				super.onPostExecute(result);
				if (result != null && result.getBody() != null) {
					// The submit runs only after the upload returned an image id. Tags and text
					// are read at this point, not when publish was tapped.
					MomentsMomentsSubmitRequest r1 = new MomentsMomentsSubmitRequest();
					r1.setMainPic(result.getBody().getImageId());
					r1.setActivityId(activityId);
					r1.setTags(mainIv.getAllXYs());
					r1.setContent(publish_et.getText().toString());
					RemoteServiceFactory.getInstance().getMomentsService(mContext).submit(r1,
							new RemoteServiceListener<MomentsMomentsSubmitResponse>() {
								@Override
								public void ok(MomentsMomentsSubmitResponse t) {
									dismissLoadingDialog();
									BaseToast.showCenterToast("发布成功!",false);
									// Flag set on the shared CommonUtils class before finishing,
									// for other screens to read.
									CommonUtils.isPublished = true;
									finish();
								}

								@Override
								public void failue(int errorCode,String errorMessage) {
									dismissLoadingDialog();
									BaseToast.showCenterToast(errorMessage,true);
								}
							});
				} else {
					// A submitted post closes the dialog on its answer instead, so publish cannot
					// be tapped again before then.
					dismissLoadingDialog();
				}
			}
		}.execute();
	}
	/**
	 * Last tag position reported by onAddTag, kept until the user confirms the tag text.
	 */
	private int x = 0;
	private int y = 0;
	private RelativeLayout public_et_rl;
	@Override
	public void onAddTag(int x, int y) {
		addtagLay.setVisibility(View.VISIBLE);
		publish.setVisibility(View.INVISIBLE);
		addtag_et.requestFocus();
		public_et_rl.setVisibility(View.INVISIBLE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		this.x = x;
		this.y = y;
		
		
	}

	@Override
	public void onClicked() {
		// Any click on the picture hides the tag hint area.
		tag_tipslay.setVisibility(View.GONE);
	}

}
