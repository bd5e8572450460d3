/*
 * Decides whether to download a hot-fix patch. It compares the version in CommonUtils.hotfix with
 * the one saved under "patchVersion". On Wi-Fi it starts the download service and stops the chain
 * there; otherwise it passes control to the successor.
 */
package com.quavivik.app.handler;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.quavivik.app.handler.handler.DownLoadHandler;
import com.quavivik.app.patch.download.service.DownLoadPatchService;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.util.SharedPreferenceUtils;

public class PatchHandler extends DownLoadHandler {
	Activity activity;
	int patchVersion;
	int oldVersion;

	@Override
	public void handlerRequest(FragmentActivity mActivity) {
		activity = mActivity;
		if (!TextUtils.isEmpty(CommonUtils.hotfix)) {
			// When hotfix is empty, patchVersion keeps its previous value (0 on first use), so an
			// empty value never triggers a download. A non-numeric string throws
			// NumberFormatException.
			patchVersion = Integer.parseInt(CommonUtils.hotfix);
		}
		oldVersion = SharedPreferenceUtils.getValueByKeyForInt(activity,
				"patchVersion");
		if (patchVersion > oldVersion) {
			RbLog.e("hp","补丁文件存在");
			if (CommonUtils.isWifi(mActivity)) {
				// The chain ends here on this path, because no successor is called.
				startDownLoadService();
			} else {
				getSuccessor().handlerRequest(mActivity);
			}
		} else {
			RbLog.e("hp","补丁文件不存在");
			getSuccessor().handlerRequest(mActivity);
			// This branch runs only when patchVersion is not above the saved value, so this line
			// never stores a newer patch version.
			SharedPreferenceUtils.putValueAndKeyForInt(activity, "patchVersion",
					patchVersion);
		}
	}

	private void startDownLoadService() {
		// Starts the service only when no instance exists or the running one reports flag 0.
		if (DownLoadPatchService.getInstance() == null
				|| DownLoadPatchService.getInstance().getFlag() == 0) {
			Intent it = new Intent(activity, DownLoadPatchService.class);
			it.putExtra("flag", "start");
			it.putExtra("url", CommonUtils.hotfix_link);
			activity.startService(it);
		}
	}
}
