// Stand-in for WeChat's WXAPIFactory: makes the IWXAPI handle. WeChat is a billing service that
// can't be had here: the handle says WeChat is not installed unless a test's own call to
// setWXAppInstalled(true) says so, and sendReq never reports a payment (it reports nothing at all).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

	private static boolean wxAppInstalled;

	/** Test hook: whether the WeChat app counts as installed (false by default). */
	public static void setWXAppInstalled(boolean installed) {
		wxAppInstalled = installed;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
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
				return wxAppInstalled;
			}
		};
	}
}
