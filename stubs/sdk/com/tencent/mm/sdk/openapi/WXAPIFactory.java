// Stand-in for WeChat's WXAPIFactory: makes the IWXAPI handle. WeChat is a billing service that
// can't be had here: the handle says WeChat is not installed unless a test's own call to
// setWXAppInstalled(true) says so. When "installed", sendReq(PayReq) answers as WeChat does, by
// starting the app's <package>.wxapi.WXPayEntryActivity with the result in its extras; the result
// is cancelled (-2, unpaid) unless a test's own call to setNextPayResult set the next one.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

	private static final String EXTRA_TYPE = "_wxapi_command_type";
	private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
	private static final String EXTRA_ERR_STR = "_wxapi_baseresp_errstr";
	private static final int CANCELLED = -2;

	private static boolean wxAppInstalled;
	private static int nextPayResult = CANCELLED;

	/** Test hook: whether the WeChat app counts as installed (false by default). */
	public static void setWXAppInstalled(boolean installed) {
		wxAppInstalled = installed;
	}

	/** Test hook: the errCode the next payment answers (used once; then cancelled again). */
	public static void setNextPayResult(int errCode) {
		nextPayResult = errCode;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return wxAppInstalled;
			}

			@Override
			public boolean isWXAppInstalled() {
				return wxAppInstalled;
			}

			@Override
			public boolean isWXAppSupportAPI() {
				return wxAppInstalled;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				if (!wxAppInstalled) {
					return false;
				}
				if (req instanceof PayReq) {
					int errCode = nextPayResult;
					nextPayResult = CANCELLED;
					String pkg = context.getPackageName();
					context.startActivity(new Intent().setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity")
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
							.putExtra(EXTRA_TYPE, ConstantsAPI.COMMAND_PAY_BY_WX)
							.putExtra(EXTRA_ERR_CODE, errCode)
							.putExtra(EXTRA_ERR_STR, errCode == CANCELLED ? "cancelled" : null));
				}
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || intent.getIntExtra(EXTRA_TYPE, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
					return false;
				}
				PayResp resp = new PayResp();
				resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, CANCELLED);
				resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
