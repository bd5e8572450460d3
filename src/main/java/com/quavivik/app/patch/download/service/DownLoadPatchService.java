/*
 * Downloads one patch at a time. onStartCommand accepts a start only while the flag is 0, sets it
 * to 1 and runs download on a new thread. The listener's success, cancel and fail handlers call
 * finish, which resets the flag and stops the service. The static instance lets other code read
 * getFlag while the service is alive.
 */
package com.quavivik.app.patch.download.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import com.quavivik.app.patch.download.listener.DownloadListener;
import com.quavivik.app.util.RbLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the hot-fix patch named by the "url" extra (with "flag" = "start") into the app's
 * files/patch directory on a background thread, reporting through a DownloadListener. The flag is
 * 1 while a download runs and 0 otherwise; the service stops itself when the download ends.
 */
public class DownLoadPatchService extends Service {

	private static DownLoadPatchService instance;

	/**
	 * Volatile because the download thread clears it through finish while onStartCommand reads it
	 * on the main thread.
	 */
	private volatile int flag = 0;

	private final DownloadListener listener = new DownloadListener() {
		@Override
		public void onStart(int max) {
			RbLog.i("hp", "patch download start, size " + max);
		}

		@Override
		public void onProgress(int progress) {
		}

		@Override
		public void onSuccess(File file) {
			RbLog.i("hp", "patch downloaded to " + file.getAbsolutePath());
			finish();
		}

		@Override
		public void onPause() {
		}

		@Override
		public void onResume() {
		}

		@Override
		public void onCancel() {
			finish();
		}

		@Override
		public void onFail() {
			RbLog.e("hp", "patch download failed");
			finish();
		}
	};

	public static DownLoadPatchService getInstance() {
		return instance;
	}

	public int getFlag() {
		return flag;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final String url = intent == null ? null : intent.getStringExtra("url");
		// A start that arrives while a download runs is ignored, and the service is not stopped
		// because the running download still needs it.
		if (intent != null && "start".equals(intent.getStringExtra("flag")) && flag == 0
				&& !TextUtils.isEmpty(url)) {
			flag = 1;
			new Thread(new Runnable() {
				@Override
				public void run() {
					download(url);
				}
			}).start();
		} else if (flag == 0) {
			stopSelf(startId);
		}
		// START_NOT_STICKY: if the process is killed, the system does not recreate the service to
		// resume the download.
		return START_NOT_STICKY;
	}

	private void download(String url) {
		String name = Uri.parse(url).getLastPathSegment();
		File file = new File(new File(getFilesDir(), "patch"), TextUtils.isEmpty(name) ? "patch" : name);
		HttpURLConnection conn = null;
		try {
			file.getParentFile().mkdirs();
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				listener.onFail();
				return;
			}
			// getContentLength is -1 when the server sends no length, and that value is passed on
			// unchanged.
			listener.onStart(conn.getContentLength());
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(file);
			try {
				byte[] buf = new byte[8192];
				int total = 0;
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
					total += n;
					listener.onProgress(total);
				}
			} finally {
				out.close();
				in.close();
			}
			listener.onSuccess(file);
		} catch (Exception e) {
			// The partly written file is deleted, so a failed download leaves no truncated patch
			// in files/patch.
			file.delete();
			listener.onFail();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void finish() {
		flag = 0;
		stopSelf();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The static reference is cleared only if no newer instance has already replaced it.
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
