/*
 * Shows a progress dialog that cannot be dismissed by back press or outside touch, downloads an
 * APK on a background thread, and then hands the file to CommonUtils.install. update() builds the
 * dialog and either starts the download at once or, on mobile data, first asks for confirmation.
 * The worker thread writes the file and posts message codes to mHandler, which updates the
 * progress views and rebinds the button on error or completion. progress, mApkFile and
 * interceptFlag are shared between the worker thread and the handler's thread.
 */
package com.quavivik.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavivik.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateManager {
	public static final String TAG = "UpdateManager";
	/* 下载中 */
	private static final int DOWN_UPDATE = 1024 * 64 + 1;
	/* 下载结束 */
	private static final int DOWN_OVER = 1024 * 64 + 2;
	/**
	 * Sent from the worker's catch block; the handler then deletes any partly written file and
	 * shows the failure state.
	 */
	protected static final int DOWN_ERROR = 1024 * 64 + 3;
	/**
	 * Read once from CommonUtils when the manager is constructed, so later changes to
	 * CommonUtils.apkUrl do not affect this instance.
	 */
	private String apkUrl = CommonUtils.apkUrl;
	private TextView mProgressText;
	private ProgressBar mProgress;
	private TextView mButton;
	/**
	 * Percentage written by the worker just before each DOWN_UPDATE message and read by the
	 * handler's downloading().
	 */
	private int progress;
	private Context mContext;
	private Dialog mDialog;
	private Thread downLoadThread;
	private File mApkFile;
	/**
	 * Set by the button; the worker checks it after each chunk is written and leaves the loop
	 * without sending DOWN_OVER.
	 */
	private boolean interceptFlag = false;

	public UpdateManager(Context context) {
		mContext = context;
	}

	/**
	 * The dismiss listener is optional; when given, it fires on every dismissal, whether from the
	 * button, a declined mobile-data prompt, or later cancellation.
	 */
	public void update(DialogInterface.OnDismissListener onDismissListener) {

		mDialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
		mDialog.setContentView(R.layout.dialog_tips_update);
		mProgress = (ProgressBar) mDialog.findViewById(R.id.progress);
		mProgressText = (TextView) mDialog.findViewById(R.id.msg);
		mButton = (TextView) mDialog.findViewById(R.id.ok_sure);
		mButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Raising the flag first makes the worker stop after its current chunk; the partly
				// written file is then removed.
				interceptFlag = true;
				if (mApkFile != null && mApkFile.exists()) {
					mApkFile.delete();
				}
				mDialog.dismiss();
			}
		});

		if (onDismissListener != null) {
			mDialog.setOnDismissListener(onDismissListener);
		}
		BaseDialog.initDialog(mContext, mDialog, 1);
		mDialog.setCancelable(false);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.show();

		L.d("show3GTipsDialog ");
		int netWorkType = CommonUtils.getNetWorkType(mContext);
		// Only TYPE_MOBILE asks for confirmation; every other network type starts the download
		// straight away.
		Boolean is3g = netWorkType == ConnectivityManager.TYPE_MOBILE;
		if (!is3g) {
			downloadApk();
		} else // 移动数据
		{
			BaseDialog.showUpdateDialog(mContext, 1, mContext.getResources().getString(R.string.nettypetxt) + "14.58M",
					mContext.getResources().getString(R.string.flowtiptxt), mContext.getResources().getString(R.string.ok), "", new BaseDialog.IOnClickListener.IDoubleDialogClick() {

						@Override
						public void onOk() {
							downloadApk();
						}

						@Override
						public void onCancle() {
							// Declining closes the progress dialog without starting any thread.
							mDialog.dismiss();
						}
					});
		}
	}

	private void downloadApk() {
		// Each call starts a fresh thread running the same shared runnable.
		downLoadThread = new Thread(mdownApkRunnable);
		downLoadThread.start();
	}

	private Runnable mdownApkRunnable = new Runnable() {
		@Override
		public void run() {
			HttpURLConnection conn = null;
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				URL url = new URL(apkUrl);
				conn = (HttpURLConnection) url.openConnection();
				conn.connect();
				int length = conn.getContentLength();
				is = conn.getInputStream();
				mApkFile = FileUtils.createFile("quavivik", "update_quavivikApp.apk");
				RbLog.v(TAG, "mapkfile=====" + mApkFile);
				fos = new FileOutputStream(mApkFile);
				int count = 0;
				byte buf[] = new byte[1024];
				// Example: with length 2048, the first 1024-byte read gives count 1024 and
				// progress (1024 / 2048) * 100 = 50.
				do {
					int numread = is.read(buf);
					count += numread;
					progress = (int) (((float) count / length) * 100);
					mHandler.sendEmptyMessage(DOWN_UPDATE);
					// read returns -1 at end of stream, which is where DOWN_OVER is posted and the
					// loop ends.
					if (numread <= 0) {
						mHandler.sendEmptyMessage(DOWN_OVER);
						break;
					}
					// 写入文件
					fos.write(buf, 0, numread);
				} while (!interceptFlag);
				// Closes on the normal path; the finally block closes again and ignores any
				// exception from that.
				fos.close();
				is.close();
			} catch (Exception e) {
				// Any failure, including a malformed URL, a connection error or a file error,
				// lands here.
				mHandler.sendEmptyMessage(DOWN_ERROR);
				e.printStackTrace();
			} finally {
				try {
					if (fos != null) fos.close();
				} catch (Exception ignored) {
				}
				try {
					if (is != null) is.close();
				} catch (Exception ignored) {
				}
				if (conn != null) conn.disconnect();
			}
		}
	};

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs UpdateManager, so
	 * the view updates below run on that thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case DOWN_ERROR:
					dowloadError(mApkFile);
					break;
				case DOWN_UPDATE:
					downloading();
					break;
				case DOWN_OVER:
					mProgressText.setText("100%");
					if (mApkFile != null) {
						dowloadComplete(mApkFile);
					} else {
						dowloadError(mApkFile);
					}
					break;
			}
		}

		private void downloading() {
			mProgress.setProgress(progress);
			mProgressText.setText(progress + "%");
		}

		// Besides cleanup, this makes the dialog cancelable and rebinds the button to finish the
		// host, which requires mContext to be an Activity.
		private void dowloadError(final File file) {
			if (file != null && file.exists()) {
				file.delete();
			}
			mProgress.setVisibility(View.GONE);
			mProgressText.setText("下载失败");
			mButton.setText(mContext.getResources().getString(R.string.ok));
			mDialog.setCancelable(true);
			mButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((Activity) mContext).finish();
				}
			});
		}

		// Install starts as soon as the download ends; the rebound button lets the user start the
		// install again with the same file.
		private void dowloadComplete(final File file) {
			CommonUtils.install(mContext, file);
			mProgress.setVisibility(View.GONE);
			mProgressText.setText("下载完成");
			mButton.setText("下载完成");
			mDialog.setCancelable(true);
			mButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CommonUtils.install(mContext, file);
				}
			});
		}
	};
}
