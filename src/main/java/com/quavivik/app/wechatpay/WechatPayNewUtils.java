package com.quavivik.app.wechatpay;

import android.content.Context;
import android.widget.Toast;

import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbLog;
import com.quavivik.services.shopping.model.WeichatResponse;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Locale;
import java.util.UUID;

/**
 * Starts a WeChat app payment. The outcome comes back through WeChat's pay callback, which sets
 * CommonUtils.wechatPayState; the paying screen reads it in onResume.
 */
public class WechatPayNewUtils {

	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	public static final String PARTNER_ID = "YOUR_WECHAT_PARTNER_ID";
	public static final String API_KEY = "YOUR_WECHAT_API_KEY";

	private final Context context;
	private final IWXAPI api;

	public WechatPayNewUtils(Context context) {
		this.context = context;
		api = WXAPIFactory.createWXAPI(context, APP_ID);
		api.registerApp(APP_ID);
	}

	/** Pays with the pay parameters the server signed (getPrePayId's wxPaymentInfo). */
	public void pay(WeichatResponse info) {
		PayReq req = new PayReq();
		req.appId = info.getAppid();
		req.partnerId = info.getPartnerid();
		req.prepayId = info.getPrepayid();
		req.nonceStr = info.getNoncestr();
		req.timeStamp = info.getTimestamp();
		req.packageValue = info.getPackageValue();
		req.sign = info.getSign();
		send(req);
	}

	/**
	 * Pays a prepay id the server made, signing the request here. totalFee is in fen and attach
	 * names the order; payType is passed on as the request's extData.
	 */
	public void pay(String prePayId, String totalFee, String attach, String payType) {
		RbLog.i("WechatPayNewUtils", "pay " + attach + " prepayId=" + prePayId + " totalFee=" + totalFee);
		PayReq req = new PayReq();
		req.appId = APP_ID;
		req.partnerId = PARTNER_ID;
		req.prepayId = prePayId;
		req.nonceStr = UUID.randomUUID().toString().replace("-", "");
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		req.packageValue = "Sign=WXPay";
		req.extData = payType;
		// WeChat's app-pay signature: the fields sorted by name, then the merchant key, MD5 in
		// upper case.
		String text = "appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package=" + req.packageValue
				+ "&partnerid=" + req.partnerId + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp
				+ "&key=" + API_KEY;
		req.sign = CommonUtils.MD5(text).toUpperCase(Locale.US);
		send(req);
	}

	private void send(PayReq req) {
		if (!api.sendReq(req)) {
			Toast.makeText(context, "无法调起微信支付，请确认已安装微信", Toast.LENGTH_SHORT).show();
		}
	}
}
