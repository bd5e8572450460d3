package com.quavivik.app.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.quavivik.app.util.RbLog;

import java.util.Map;

/**
 * Pays an order through the Alipay SDK: the SDK call runs on a background thread and its
 * resultStatus is reported to the listener on the main thread (9000 paid, 8000 under review,
 * 6001 cancelled, 6002 network error, anything else failed).
 */
public class AlipayUtils {

	public static final String PARTNER = "YOUR_ALIPAY_PARTNER_ID";
	public static final String SELLER = "YOUR_ALIPAY_SELLER_ID";

	private final String notifyUrl;

	private AlipayListener listener;

	public AlipayUtils() {
		this("");
	}

	/** notifyUrl: the server address Alipay reports the payment to. */
	public AlipayUtils(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public void setAlipayListener(AlipayListener listener) {
		this.listener = listener;
	}

	/**
	 * The order text of a mobile payment for order tradeNo: subject, body and the amount in yuan
	 * with two decimals (e.g. "99.00").
	 */
	public String getOrderInfo(String tradeNo, String subject, String body, String price) {
		StringBuilder sb = new StringBuilder();
		sb.append("partner=\"").append(PARTNER).append("\"");
		sb.append("&seller_id=\"").append(SELLER).append("\"");
		sb.append("&out_trade_no=\"").append(tradeNo).append("\"");
		sb.append("&subject=\"").append(subject).append("\"");
		sb.append("&body=\"").append(body).append("\"");
		sb.append("&total_fee=\"").append(price).append("\"");
		if (!TextUtils.isEmpty(notifyUrl)) {
			sb.append("&notify_url=\"").append(notifyUrl).append("\"");
		}
		sb.append("&service=\"mobile.securitypay.pay\"");
		sb.append("&payment_type=\"1\"");
		sb.append("&_input_charset=\"utf-8\"");
		sb.append("&it_b_pay=\"30m\"");
		return sb.toString();
	}

	/** Pays with an order text made by getOrderInfo. */
	public void pay(Activity activity, String orderInfo) {
		startPay(activity, orderInfo);
	}

	/** Pays with an order string the server has already signed; orderId is only logged. */
	public void pay(Activity activity, String orderString, String orderId) {
		RbLog.i("AlipayUtils", "pay order " + orderId);
		startPay(activity, orderString);
	}

	private void startPay(final Activity activity, final String orderInfo) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				PayTask task = new PayTask(activity);
				final Map<String, String> result = task.payV2(orderInfo, true);
				main.post(new Runnable() {
					@Override
					public void run() {
						report(result == null ? null : result.get("resultStatus"));
					}
				});
			}
		}).start();
	}

	private void report(String resultStatus) {
		RbLog.i("AlipayUtils", "resultStatus=" + resultStatus);
		if (listener == null) {
			return;
		}
		if ("9000".equals(resultStatus)) {
			listener.paySuccess();
		} else if ("8000".equals(resultStatus)) {
			listener.payAudit();
		} else if ("6001".equals(resultStatus)) {
			listener.payCancel();
		} else if ("6002".equals(resultStatus)) {
			listener.payNetError();
		} else {
			listener.payFail();
		}
	}

	/** The outcome of a payment, called on the main thread. */
	public interface AlipayListener {
		/** Paid (9000). */
		void paySuccess();

		/** Paid, the result is still being confirmed (8000). */
		void payAudit();

		/** The user cancelled (6001). */
		void payCancel();

		/** Network error (6002). */
		void payNetError();

		/** Any other failure. */
		void payFail();
	}
}
