package com.quavivik.app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.WindowManager;
import android.webkit.WebView;

import com.quavivik.app.base.RbApplication;
import com.quavivik.services.refund.model.AfterSaleOrder;

import java.io.File;
import java.lang.reflect.Field;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * App-wide state shared between screens, and small helpers (formatting, device and network
 * information).
 */
public class CommonUtils {

	/** Distribution channel, sent as RudderMarket and with checkVersion. */
	public static String market = ChannelUtil.getChannel(RbApplication.getContext());
	/** Session cookie value, refreshed by the HTTP layer from the stored Set-Cookie. */
	public static String cookie = "";
	/** Sent as the RudderPageId header. */
	public static String RudderPageId = "";
	/** Time stamp of this launch, appended to H5 addresses as _t=. */
	public static long TIMELAP = System.currentTimeMillis();

	/** Last WeChat pay outcome: -1 none, 1 paid, 2 cancelled, 3 failed. */
	public static int wechatPayState = -1;
	/** Last Alipay outcome: 0 none, 1 paid or under review, 2 cancelled, 3 network error, 4 failed. */
	public static int alipayState = 0;
	/** Success page of the order being paid from an H5 screen. */
	public static String pinhaohuoPaySuccessURL = "";

	public static boolean isExited = false;
	public static boolean isWelcomBackFlag = false;
	public static boolean refreshShopCart = false;
	public static boolean publishSuccess = false;
	public static boolean isPublished = false;
	public static boolean isAfterSaleListChanged = false;
	public static int warehouseStatus = 0;
	public static int warehouseNum = 0;

	/** Orders that can go to after-sales, and their ids in the same order. */
	public static List<AfterSaleOrder> aftersaleOrders = new ArrayList<AfterSaleOrder>();
	public static List<String> afterSaleIds = new ArrayList<String>();

	/** Values from member/setting/checkVersion. */
	public static String showCycleBuy = "0";
	public static String apkUrl = "";
	public static String hotfix = "";
	public static String hotfix_link = "";

	private static final String DEVICE_ID_KEY = "deviceId";

	private static CommonUtils instance;

	private final String activityId = UUID.randomUUID().toString().replace("-", "");

	public static synchronized CommonUtils getInstance() {
		if (instance == null) {
			instance = new CommonUtils();
		}
		return instance;
	}

	/** Id of this run of the app, sent as RudderActivityId. */
	public String getActivityId() {
		return activityId;
	}

	/** A stable id for this install: ANDROID_ID, or a random id, kept in preferences. */
	public static String getDeviceId(Context context) {
		String id = SharedPreferenceUtils.getValueByKey(context, DEVICE_ID_KEY);
		if (TextUtils.isEmpty(id)) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (TextUtils.isEmpty(id) || "9774d56d682e549c".equals(id)) {
				id = UUID.randomUUID().toString().replace("-", "");
			}
			SharedPreferenceUtils.putValueAndKey(context, DEVICE_ID_KEY, id);
		}
		return id;
	}

	/** Device model, e.g. "Pixel 6". */
	public static String getInfo(Context context) {
		return Build.MODEL;
	}

	/** Android release, e.g. "13". */
	public static String getSystemInfo(Context context) {
		return Build.VERSION.RELEASE;
	}

	/** versionName of the app ("" when unknown). */
	public static String getVersion(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	/** versionCode of the app (0 when unknown, e.g. before the Application has started). */
	public static int getVersionCode() {
		PackageInfo info = getPackageInfo(RbApplication.getContext());
		return info == null ? 0 : info.versionCode;
	}

	private static PackageInfo getPackageInfo(Context context) {
		if (context == null) {
			return null;
		}
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * Clears the WebView's static hold on a window manager (old WebView releases leak the
	 * activity through it); pass null on destroy. Does nothing where those classes are absent.
	 */
	public static void setConfigCallback(WindowManager windowManager) {
		try {
			Field field = WebView.class.getDeclaredField("mWebViewCore");
			field = field.getType().getDeclaredField("mBrowserFrame");
			field = field.getType().getDeclaredField("sConfigCallback");
			field.setAccessible(true);
			Object configCallback = field.get(null);
			if (configCallback == null) {
				return;
			}
			field = field.getType().getDeclaredField("mWindowManager");
			field.setAccessible(true);
			field.set(configCallback, windowManager);
		} catch (Throwable e) {
			// not available on this WebView
		}
	}

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** Height of the status bar in pixels. */
	public static int getStatusHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	// ---------------------------------------------------------------- network

	private static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected();
	}

	/** True for a link to one of the shop's own hosts: shop.example and *.shop, *.mall, *.groupbuy and *.store.example. */
	public static boolean isShopUrl(String url) {
		String host = url == null ? null : Uri.parse(url).getHost();
		return host != null && (host.equals("shop.example") || host.endsWith(".shop.example") || host.endsWith(".mall.example")
				|| host.endsWith(".groupbuy.example") || host.endsWith(".store.example"));
	}

	public static boolean isWifi(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/** ConnectivityManager type of the active network (0 mobile, 1 Wi-Fi), -1 when offline. */
	public static int getNetWorkType(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected() ? info.getType() : -1;
	}

	/** "WIFI", "2G", "3G", "4G", "MOBILE" or "" when offline. */
	public static String GetNetworkType(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		if (info == null || !info.isConnected()) {
			return "";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "WIFI";
		}
		if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
			return info.getTypeName();
		}
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return "2G";
		case TelephonyManager.NETWORK_TYPE_UMTS:
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
		case TelephonyManager.NETWORK_TYPE_EHRPD:
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			return "3G";
		case TelephonyManager.NETWORK_TYPE_LTE:
			return "4G";
		default:
			return "MOBILE";
		}
	}

	/** Opens the system installer on a downloaded apk. */
	public static void install(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	// ---------------------------------------------------------------- numbers and prices

	private static String format(String pattern, double value) {
		DecimalFormat df = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
		df.setRoundingMode(RoundingMode.HALF_UP);
		return df.format(value);
	}

	/** Two decimals: 40 gives "40.00". */
	public static String formatPrice(String price) {
		return formatPrice(Double.parseDouble(price));
	}

	public static String formatPrice(double price) {
		return format("0.00", price);
	}

	/** Whole number: "12.6" gives "13". */
	public static String formatPrice0(String price) {
		return formatPrice0(Double.parseDouble(price));
	}

	public static String formatPrice0(double price) {
		return format("0", price);
	}

	/** One decimal: 8.46 gives "8.5". */
	public static String formatPrice1(String price) {
		return format("0.0", Double.parseDouble(price));
	}

	/** Two decimals: "12.5" gives "12.50". */
	public static String formatPrice2(String price) {
		return format("0.00", Double.parseDouble(price));
	}

	/** At most two decimals, no trailing zeros: "199.00" gives "199", 12.5 gives "12.5". */
	public static String formatPrice3(String price) {
		return formatPrice3(Double.parseDouble(price));
	}

	public static String formatPrice3(double price) {
		return format("0.##", price);
	}

	/** The amount as a double rounded to two decimals. */
	public static double formatDouble(String price) {
		return Double.parseDouble(format("0.00", Double.parseDouble(price)));
	}

	/** At most two decimals, no trailing zeros: "500.00" gives "500". */
	public static String getFormateNum(String num) {
		return format("0.##", Double.parseDouble(num));
	}

	/**
	 * "￥" plus the price (formatPrice3), the sign at fontSize1 dp and the digits at fontSize2 dp,
	 * struck through for a market price; empty text for an empty price.
	 */
	public static Spannable getFormatePriceFont(Context context, String price, int fontSize1, int fontSize2,
			boolean isMktPrice) {
		return getFormatePriceFont0(context, price, fontSize1, fontSize2, isMktPrice, false);
	}

	/** As getFormatePriceFont; isLowest adds "起" (from) at fontSize1 after the digits. */
	public static Spannable getFormatePriceFont0(Context context, String price, int fontSize1, int fontSize2,
			boolean isMktPrice, boolean isLowest) {
		if (TextUtils.isEmpty(price)) {
			return new SpannableString("");
		}
		String digits = "￥" + formatPrice3(price);
		String text = isLowest ? digits + "起" : digits;
		Spannable span = new SpannableString(text);
		span.setSpan(new AbsoluteSizeSpan(dip2px(context, fontSize1)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new AbsoluteSizeSpan(dip2px(context, fontSize2)), 1, digits.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (isLowest) {
			span.setSpan(new AbsoluteSizeSpan(dip2px(context, fontSize1)), digits.length(), text.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if (isMktPrice) {
			span.setSpan(new StrikethroughSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return span;
	}

	/** num left-padded with zeros to length: ("3", 4) gives "0003", ("", 6) "000000". */
	public static String getNumStr(String num, int length) {
		StringBuilder sb = new StringBuilder();
		for (int i = num.length(); i < length; i++) {
			sb.append('0');
		}
		return sb.append(num).toString();
	}

	/** length zeros. */
	public static String getZeroStr(int length) {
		return getNumStr("", length);
	}

	// ---------------------------------------------------------------- dates

	/** Milliseconds as "yyyy-MM-dd". */
	public static String transferLongToDate(Long millSec) {
		return transferLongToDate("yyyy-MM-dd", millSec);
	}

	public static String transferLongToDate(String dateFormat, Long millSec) {
		return new SimpleDateFormat(dateFormat, Locale.CHINA).format(new Date(millSec));
	}

	/** label followed by the current time, for pull-to-refresh headers. */
	public static String getLastUpdateTime(String label) {
		return label + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	/** True on working days (Monday to Friday). */
	public static boolean isAvaliableWeek(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		int day = c.get(Calendar.DAY_OF_WEEK);
		return day != Calendar.SATURDAY && day != Calendar.SUNDAY;
	}

	// ---------------------------------------------------------------- text

	/** Lower-case hex MD5 of the UTF-8 text. */
	public static String MD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Wraps an HTML fragment (a goods intro) into a page that fits the screen width. */
	public static String loadWebView(String content) {
		return "<html><head><meta charset=\"utf-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,user-scalable=no\">"
				+ "<style>body{margin:0;padding:0;}img{max-width:100%;height:auto;}</style>"
				+ "</head><body>" + content + "</body></html>";
	}

	/** Splits text into a modifiable list; empty text gives an empty list. */
	public static List<String> stringToList(String text, String separator) {
		List<String> list = new ArrayList<String>();
		if (!TextUtils.isEmpty(text)) {
			list.addAll(Arrays.asList(text.split(separator)));
		}
		return list;
	}

	/** Joins with ",". */
	public static String listToString(List<String> list) {
		return TextUtils.join(",", list);
	}
}
