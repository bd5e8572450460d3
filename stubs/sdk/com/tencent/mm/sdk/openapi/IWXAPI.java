// Stand-in for WeChat's IWXAPI: the app's handle on the WeChat app, used for sign-in and billing.
// WeChat can't be had here: see WXAPIFactory for what the stand-in answers.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	boolean isWXAppSupportAPI();

	/** Hands req to WeChat; true when it was handed on. */
	boolean sendReq(BaseReq req);

	/** Hands WeChat's answer carried by intent (if any) to handler; true when there was one. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
