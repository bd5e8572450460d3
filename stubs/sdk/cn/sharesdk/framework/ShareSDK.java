// Stand-in for ShareSDK's entry class: a sign-in and sharing service that can't be had here. It
// hands out one Platform per name; every action on it is cancelled unless a test's own call to
// setNextResult has set its outcome.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

	public static final int RESULT_CANCEL = 0;
	public static final int RESULT_COMPLETE = 1;
	public static final int RESULT_ERROR = 2;

	private static final Map<String, Platform> platforms = new HashMap<String, Platform>();
	private static final Map<String, Outcome> nextResults = new HashMap<String, Outcome>();

	/** Nothing to set up here. */
	public static void initSDK(Context context) {
	}

	public static synchronized Platform getPlatform(String name) {
		Platform p = platforms.get(name);
		if (p == null) {
			if (Wechat.NAME.equals(name)) {
				p = new Wechat();
			} else if (QZone.NAME.equals(name)) {
				p = new QZone();
			} else if (SinaWeibo.NAME.equals(name)) {
				p = new SinaWeibo();
			} else {
				p = new Platform(name);
			}
			platforms.put(name, p);
		}
		return p;
	}

	public static Platform getPlatform(Context context, String name) {
		return getPlatform(name);
	}

	/**
	 * Test hook: the next showUser() or share() on the named platform reports result (RESULT_*)
	 * instead of onCancel. A RESULT_COMPLETE with a userId signs that user into the platform's db.
	 */
	public static synchronized void setNextResult(String platformName, int result, String userId,
			String userName, String userIcon) {
		nextResults.put(platformName, new Outcome(result, userId, userName, userIcon));
	}

	public static void setNextResult(String platformName, int result) {
		setNextResult(platformName, result, null, null, null);
	}

	/** Test hook: forgets every platform (signed-in users, listeners) and pending outcomes. */
	public static synchronized void reset() {
		platforms.clear();
		nextResults.clear();
	}

	static synchronized Outcome takeNextResult(String platformName) {
		return nextResults.remove(platformName);
	}

	static final class Outcome {
		final int result;
		final String userId;
		final String userName;
		final String userIcon;

		Outcome(int result, String userId, String userName, String userIcon) {
			this.result = result;
			this.userId = userId;
			this.userName = userName;
			this.userIcon = userIcon;
		}
	}
}
