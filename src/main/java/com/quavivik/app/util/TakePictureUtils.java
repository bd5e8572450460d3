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
import com.quavivik.app.widget.ActionSheetWindow;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能: 加载图片
 * 
 * 
 */
public class TakePictureUtils {

	private ActionSheetWindow actionSheet;
	/**
	 * Records where the image came from, 0 for camera and 1 for gallery. onClipPhotoFinished reads
	 * it to pick the file to upload.
	 */
	private int photoSource = 0;
	/**
	 * The camera writes here. Gallery crops are later saved to this same path, so each new image
	 * replaces the last one.
	 */
	private File mOutputFile = new File(Environment.getExternalStorageDirectory(),"quavivik.png");
	/**
	 * The Request code take photo.
	 */
	private static final int REQUEST_CODE_TAKE_PHOTO = 0;

	/**
	 * The Request code clip photo.
	 */
	private static final int REQUEST_CODE_CLIP_PHOTO = 1;

	/**
	 * The Request code pick photo from gallery.
	 */
	private static final int PHOTO_REQUEST_GALLERY = 2;

	private Context context;
	private List<String> strs = new ArrayList<String>();

	private OnLoadsuccessListener listener;

	/**
	 * 显示对话框
	 * 
	 * @param context
	 */
	public void showDialog(final Context context) {
		// context must be an Activity, because every request is started through a cast to
		// Activity.
		this.context = context;
		// The options are added only when the sheet is first built, so calling this again does not
		// add duplicate entries.
		if (actionSheet == null) {
			strs.add("拍照");
			strs.add("相册选择");
			actionSheet = new ActionSheetWindow(context, strs);
		}
		actionSheet.show();
		actionSheet.setOnActionSheetItemClickedListener(new ActionSheetWindow.ActionSheetItemClickedListener() {
			@Override
			public void onItemClicked(int position) {
				/**
				 * 0 拍照   1相册选择
				 */
				if (position == 0) {
					photoSource = 0;
					// 拍照注册到本地
					takePhoto();
				} else if (position == 1) {
					photoSource = 1;
					// 相册选择图片
					getFromGallery();
				}
			}
		});
	}

	/**
	 * Take photo.
	 */
	private void takePhoto() {
		// The camera opens only if the device reports a rear or front camera. Otherwise the user
		// sees a toast and nothing launches.
		if (hasCarema()) {
			Uri uri = Uri.fromFile(mOutputFile);
			Intent newIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			newIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			((Activity) context).startActivityForResult(newIntent,
					REQUEST_CODE_TAKE_PHOTO);
		}
	}

	/**
	 * Gets the from gallery.
	 */
	private void getFromGallery() {
		// 创建intent对象来处理选择从相册找图片
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		// 启动图片选择页
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		((Activity) context).startActivityForResult(intent,
				PHOTO_REQUEST_GALLERY);
	}

	/**
	 * Whether, by the way, device can take photos. Usually this is a parameter
	 * that determines whether the camera can be opened
	 *
	 * @return true, if successful
	 */
	private boolean hasCarema() {
		boolean hasCamera = false;
		PackageManager pm = context.getPackageManager();
		if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)
				|| pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
			hasCamera = true;
		} else {
			hasCamera = false;
			Toast.makeText(context, "no camera found", Toast.LENGTH_SHORT)
					.show();
		}
		return hasCamera;
	}

	// methods called from context.
	/**
	 * On activity for result.
	 *
	 * @param requestCode
	 *            the request code
	 * @param resultCode
	 *            the result code
	 * @param data
	 *            the data
	 * @return if processed.
	 */
	public boolean onActivityForResult(int requestCode, int resultCode,
			Intent data) {
		// The host activity must forward its results here. This returns false for any other
		// request code, so the host can handle it.
		boolean processed = true;
		if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
			onTakePhotoFinished(resultCode, data);
		} else if (requestCode == REQUEST_CODE_CLIP_PHOTO) {
			onClipPhotoFinished(resultCode, data);
		} else if (requestCode == PHOTO_REQUEST_GALLERY) {
			// data is null when the gallery pick was canceled
			if (data != null) {
				// The picked image goes straight to the crop screen, and only missing data stops
				// it.
				clipPhoto(data.getData());
			}
		} else {
			processed = false;
		}
		return processed;
	}

	/**
	 * On take photo finished.
	 *
	 * @param resultCode
	 *            the result code
	 * @param data
	 *            the data
	 */
	private void onTakePhotoFinished(int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_CANCELED) {
			Toast.makeText(context, "take photo canceled", Toast.LENGTH_SHORT)
					.show();
		} else if (resultCode != Activity.RESULT_OK) {
			Toast.makeText(context, "take photo failed", Toast.LENGTH_SHORT)
					.show();
		} else {
			// clip photo. use [ACTION_CROP]
			Uri uri=Uri.fromFile(mOutputFile);
			// The crop screen receives the full camera file.
			clipPhoto(uri);
		}
	}

	/**
	 * On clip photo finished.
	 *
	 * @param resultCode
	 *            the result code
	 * @param data
	 *            the data
	 */
	private void onClipPhotoFinished(int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_CANCELED) {
			Toast.makeText(context, "clip photo canceled", Toast.LENGTH_SHORT)
					.show();
		} else {
			if (resultCode != Activity.RESULT_OK) {
				Toast.makeText(context, "take photo failed", Toast.LENGTH_SHORT)
						.show();
			}
			Bundle extras = data.getExtras();
			// Because the crop request set return-data, the cropped 300x300 bitmap arrives in the
			// "data" extra. A crop app that returns none leaves the avatar as it was.
			if (extras != null && extras.getParcelable("data") != null) {
				Bitmap photo = extras.getParcelable("data");
				Log.i("hp", "photo=" + photo.getWidth());
				// For the camera and the gallery alike, the cropped bitmap is what is uploaded.
				if (photoSource == 0 || photoSource == 1) {
					// 保存到本地选择原图
					File f = new File(Environment.getExternalStorageDirectory(),
							"quavivik.png");
					try {
						BufferedOutputStream bos = new BufferedOutputStream(
								new FileOutputStream(f));
						// The cropped bitmap is written at quality 100 to the shared path (the
						// camera's capture file too), and that file is uploaded.
						photo.compress(Bitmap.CompressFormat.JPEG, 100, bos);
						bos.flush();
						bos.close();
						loadPicture(f);
					} catch (IOException e) {
						e.printStackTrace();
					}

				}

			}

		}
	}

	/**
	 * Clip photo.
	 *
	 * @param uri
	 *            the uri
	 */
	private void clipPhoto(Uri uri) {
		// The crop is asked for a 1:1 aspect at 300x300 pixels.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		((Activity) context).startActivityForResult(intent,
				REQUEST_CODE_CLIP_PHOTO);
	}

	private void loadPicture(final File file) {
		RbLog.i("hp", "loadPicture");
		AsyncTask<String,String,UpFileResult1> task=new AsyncTask<String, String, UpFileResult1>() {
			protected void onPreExecute() {
				super.onPreExecute();
				    // This runs on the main thread before doInBackground. The file is shrunk and
				    // rewritten in place as a quality-80 JPEG, so the upload reads the smaller
				    // image.
				    Bitmap bm=PictureUtil.getSmallBitmap(file.getAbsolutePath());
				    try {
						BufferedOutputStream bos=new BufferedOutputStream(new FileOutputStream(file));
						bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
						bos.flush();
						bos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
			};

			protected UpFileResult1 doInBackground(String... params) {
				return  UpLoadFile.uploadFile1(file,"https://v4.store.example/member/info/upAvatar");
			};

			@Override
			protected void onPostExecute(UpFileResult1 result) {
				super.onPostExecute(result);
				// A result counts as success only when both the result and its body are non-null.
				// listener must be set before the upload finishes, since it is called without a
				// null check.
				if(result != null && result.getBody() != null){
					listener.OnSuccess();
				}else{
					listener.OnFailed();
				}

			}
		};
		// No parameters are passed, because the task uses the captured file.
		task.execute();
	}

	/**
	 * OnLoadsuccessListener
	 *
	 */
	public interface OnLoadsuccessListener {
		public void OnSuccess();
		public void OnFailed();
	}

	public void setOnLoadsuccessListener(OnLoadsuccessListener listener) {
		this.listener = listener;
	}

}
