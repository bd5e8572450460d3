/*
 * The intent that WeChat sends, or a later one passed to onNewIntent, goes to the IWXAPI, which
 * calls onResp with the parsed response. Only pay-type responses change
 * CommonUtils.wechatPayState, but every response closes the activity.
 */
package com.quavivik.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.wechatpay.WechatPayNewUtils;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat hands a payment's result to this activity; it records it in CommonUtils.wechatPayState
 * (1 paid, 2 cancelled, 3 failed) for the paying screen's onResume, and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, WechatPayNewUtils.APP_ID);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent in step with the latest delivery.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			// errCode 0 gives 1 and -2 gives 2; any other code, such as -1, gives 3.
			CommonUtils.wechatPayState = resp.errCode == 0 ? 1 : resp.errCode == -2 ? 2 : 3;
		}
		finish();
	}
}
