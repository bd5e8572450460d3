/*
 * Fetches payment parameters for an order from the shop server on an AsyncTask, then builds a
 * WeChat PayReq from the returned JSON and sends it through the registered IWXAPI. The activity's
 * loading dialog covers the request, and every failure is shown as a centered toast.
 */
package com.quavivik.app.wechatpay;

import android.os.AsyncTask;
import android.util.Log;

import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.util.BaseToast;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class WechatPayUtils {
	
	public static final String TAG = WechatPayUtils.class.getSimpleName();

	private IWXAPI api;

	private BaseActivity activity;

	public WechatPayUtils(BaseActivity activity) {
		this.activity = activity;
		// The app is registered right after the API is created, so later sendReq calls go out
		// under that id.
		api = WXAPIFactory.createWXAPI(this.activity, "YOUR_WECHAT_APP_ID");
		api.registerApp("YOUR_WECHAT_APP_ID");
	}

	public void pay(String orderNo) {
		final String token_url = "http://www.shop.example/openapi/ectools_payment/parse/b2c/ectools_payment_plugin_appwxpay/callback/" + orderNo;

		// The task parameters are not used; the URL comes from the captured token_url, and the
		// argument to execute is ignored.
		new AsyncTask<String, Integer, byte[]>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				activity.showLoadingDialog("正在获取订单信息&#8230;");
			}

			@Override
			protected byte[] doInBackground(String... params) {
				return Util.httpGet(token_url);
			}

			@Override
			protected void onPostExecute(byte[] result) {
				activity.dismissLoadingDialog();
				try {
					// A null or empty body takes the outer else branch and shows a server-busy
					// toast.
					if (null != result && result.length > 0) {
						String content = new String(result);
						JSONObject json = new JSONObject(content);
						// retcode 0 means success; any other value shows the server's retmsg. A
						// missing key such as prepayid throws a JSONException, and its message is
						// toasted by the catch below.
						if (null != json && json.getInt("retcode") == 0) {
							PayReq req = new PayReq();
							req.appId = "YOUR_WECHAT_APP_ID";
							req.partnerId = "YOUR_WECHAT_PARTNER_ID";
							req.prepayId = json.getString("prepayid");
							req.nonceStr = json.getString("noncestr");
							req.timeStamp = json.getString("timestamp");
							req.packageValue = json.getString("package");
							req.sign = json.getString("sign");
							req.extData = "app data"; // optional
							api.sendReq(req);
						} else {
							Log.d("PAY_GET_TOKEN", "返回错误" + json.getString("retmsg"));
							BaseToast.showCenterToast(json.getString("retmsg"), true);
						}
					} else {
						Log.d("PAY_GET_TOKEN", "服务器请求错误");
						BaseToast.showCenterToast("服务器繁忙", true);
					}
				} catch (Exception e) {
					Log.e("TASK_GET_TOKEN", "异常：" + e.getMessage());
					BaseToast.showCenterToast(e.getMessage(), true);
				}
			}
		}.execute("");
	}

}
