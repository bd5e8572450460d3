/*
 * Shows an action sheet offering camera or gallery as soon as the object is constructed. The host
 * activity must pass its results to onActivityForResult. A camera shot or gallery pick goes to the
 * system crop activity. The cropped bitmap is then written to quavivik.png on external storage,
 * shrunk and recompressed in a background task, and uploaded. The outcome is reported to the
 * OnLoadsuccessListener. The context must be an Activity, because intents are started through a
 * cast.
 */
package com.quavivik.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.quavivik.app.vo.UpFileResult1;
import com.quavivik.app.widget.ActionSheetDialog;

import java.io.File;
import java.io.IOException;

/**
 * 售后申请图片上传
 * 
 */
public class AfterSaleTakePhotoDialog {
	Context c;

	/**
	 * onActivityForResult routes results by these three codes, so they must stay distinct.
	 */
	private static final int REQUEST_CODE_TAKE_PHOTO = 0;
	private static final int REQUEST_CODE_CLIP_PHOTO = 1;
	private static final int PHOTO_REQUEST_GALLERY = 2;

	/**
	 * Target file for the camera. The same path is later overwritten with the cropped image and
	 * then the compressed one, and its Uri is what OnSuccess reports.
	 */
	private File mOutputFile;
	private ActionSheetDialog dialog;

	/**
	 * 0 means camera and 1 means gallery; both take the same path after cropping.
	 */
	private int photoSource = 0;

	public AfterSaleTakePhotoDialog(Context c) {
		this.c = c;
		mOutputFile = new File(Environment.getExternalStorageDirectory(),
				"quavivik.png");
		// dialog is always null in a new instance, so the sheet is built and shown on every
		// construction.
		if (dialog == null) {
			dialog = new ActionSheetDialog(c).builder().setTitle("添加图片")
					.setCancelable(true).setCanceledOnTouchOutside(true)
					.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							photoSource = 0;
							takePhoto();

						}
					})
					.addSheetItem("相册", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							photoSource = 1;
							getFromGallery();
						}
					});
			dialog.show();
		}
	}

	/**
	 * Appended verbatim to the upload URL; empty by default. It is read in the background task, so
	 * set it before a result arrives.
	 */
	private String type = "";

	public void setType(String type) {
		this.type = type;
	}

	private void takePhoto() {
		if (hasCarema()) {
			Uri uri = Uri.fromFile(mOutputFile);
			Intent newIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// With EXTRA_OUTPUT, the camera writes the full image to mOutputFile instead of
			// returning it in the result intent.
			newIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			((Activity) c).startActivityForResult(newIntent,
					REQUEST_CODE_TAKE_PHOTO);
		}
	}

	private void getFromGallery(){
		Intent intent=new Intent(Intent.ACTION_PICK,null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		((Activity)c).startActivityForResult(intent,PHOTO_REQUEST_GALLERY);
	}


	private boolean hasCarema() {
		PackageManager pm = c.getPackageManager();
		boolean hasCamera = false;
		if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)
				|| pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
			hasCamera = true;
		} else {
			Toast.makeText(c, "no camera found", Toast.LENGTH_SHORT).show();
		}
		return hasCamera;
	}

	/**
	 * Returns true for any of the three request codes, whatever the result code, and false for any
	 * other code.
	 */
	public boolean onActivityForResult(int requestCode, int resultCode,
			Intent data) {
		boolean ret = true;
		if (requestCode == REQUEST_CODE_TAKE_PHOTO) {// 拍照请求
			onTakePhotoFinished(resultCode, data);
		} else if (requestCode == REQUEST_CODE_CLIP_PHOTO) {// 照片裁剪后回调

			onClipPhotoFinished(resultCode, data);
		} else if(requestCode==PHOTO_REQUEST_GALLERY){
			// A gallery result with no data is ignored without any message, and resultCode is not
			// checked here.
			if (data != null && data.getData() != null) {
				clipPhoto(data.getData());
			}
		} else {
			ret = false;
		}
		return ret;
	}

	/**
	 * 拍照获取图片结束
	 * 
	 * @param resultCode
	 * @param data
	 */
	private void onTakePhotoFinished(int resultCode, Intent data) {
		// Cancelled and other non-OK results each show a toast and stop; only RESULT_OK goes on to
		// crop the file the camera wrote.
		if (resultCode == Activity.RESULT_CANCELED) {
			Toast.makeText(c, "take photo canceled", Toast.LENGTH_SHORT).show();
		} else if (resultCode != Activity.RESULT_OK) {
			Toast.makeText(c, "take photo failed", Toast.LENGTH_SHORT).show();
		} else {
			// 返回的是原图  再调用图片裁切
			clipPhoto(Uri.fromFile(mOutputFile));
		}
	}

	/**
	 * 照片裁剪结束
	 * 
	 * @param resultCode
	 * @param data
	 */
	private void onClipPhotoFinished(int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_CANCELED) {
			Toast.makeText(c, "clip photo canceled", Toast.LENGTH_SHORT).show();
		} else {
			// A code that is neither cancelled nor OK shows a toast, but processing continues; the
			// null checks below decide whether anything is saved.
			if (resultCode != Activity.RESULT_OK) {
				Toast.makeText(c, "take photo failed", Toast.LENGTH_SHORT)
						.show();
			}
			// Reads the bitmap that the crop activity returns under "data", because clipPhoto
			// requested return-data. A missing bundle or bitmap ends here without calling the
			// listener.
			Bundle bundle = data.getExtras();
			if (bundle == null) {
				return;
			}
			Bitmap photo = bundle.getParcelable("data");
			if (photo == null) {
				return;
			}
			Log.i("hp", "photo="+photo.getWidth());

			// Always true for the two values that the sheet items set.
			if (photoSource == 0 || photoSource == 1) {//相机及相册回调处理
				File file=new File(Environment.getExternalStorageDirectory(),
						"quavivik.png");
				//将bitmap保存为file
				try {
					// Saves the cropped bitmap at quality 100 to the same path as mOutputFile. An
					// IOException is reported to the listener as a failure.
					FileUtils.writeBitmap(photo, file, Bitmap.CompressFormat.JPEG, 100);
					loadPicture(file);
				} catch (IOException e) {
					e.printStackTrace();
					if (listener != null) {
						listener.OnFailed();
					}
				}
			}
		}
	}


	/**
	 * 裁剪图片
	 * 
	 * @param uri
	 */
	private void clipPhoto(Uri uri) {
		// Requests a square 300x300 crop returned as bitmap data, which onClipPhotoFinished reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true"); // 是否可裁剪
		intent.putExtra("aspectX", 1); // 裁剪框的比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300); // 输出图片大小
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);// 返回裁剪后的数据
		((Activity) c).startActivityForResult(intent, REQUEST_CODE_CLIP_PHOTO);
	}

	private void loadPicture(final File file) {
		RbLog.i("hp", "loadPicture");
		// Resizes and uploads off the main thread; onPostExecute reports back on the main thread.
		new AsyncTask<String, String, UpFileResult1>() {
			protected void onPreExecute() {
				super.onPreExecute();
			};

			@Override
			protected UpFileResult1 doInBackground(String... strings) {
				// PictureUtil reloads the file as a smaller bitmap; if it returns null, the task
				// ends and the listener gets a failure.
				Bitmap bm = PictureUtil.getSmallBitmap(file.getAbsolutePath());
				if (bm == null) {
					return null;
				}
				//将bitmap保存为file
				try {
					// Overwrites the same file at quality 80 before uploading it.
					FileUtils.writeBitmap(bm, file, Bitmap.CompressFormat.JPEG, 80);
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}
				// The endpoint is the avatar path with type appended; for example, type "2" makes
				// the path end in upAvatar2.
				return UpLoadFile.uploadFile1(file,
						"http://v4.api.example/member/info/upAvatar" + type);
			}

			@Override
			protected void onPostExecute(UpFileResult1 fileResult) {
				super.onPostExecute(fileResult);
				// A null result or a null body counts as a failure.
				if (fileResult == null || fileResult.getBody() == null) {
					if (listener != null) {
						listener.OnFailed();
					}
					return;
				}
				if (listener != null) {
					// Reports the local file Uri together with the avatar value from the response
					// body.
					listener.OnSuccess(Uri.fromFile(mOutputFile), fileResult
							.getBody().getAvatar());
				}
			}
		}.execute();
	}

	/**
	 * Optional; each report checks for null, so without a listener results are dropped.
	 */
	public void setOnLoadsuccessListener(OnLoadsuccessListener listener) {
		this.listener = listener;
	}

	private OnLoadsuccessListener listener;

	public interface OnLoadsuccessListener {
		public void OnSuccess(Uri mOutput, String avatar);

		public void OnFailed();
	}
}
