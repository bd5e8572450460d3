// Stand-in for JPush's JPushInterface: a push-message service that can't be had here. No message
// ever arrives; setAliasAndTags only records the alias and tags (readable through getAlias/getTags).
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

	/** The broadcast actions a push receiver would listen for. */
	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.api.ACTION_REGISTRATION_ID";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.api.ACTION_MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.api.ACTION_NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.api.ACTION_NOTIFICATION_OPENED";
	public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.api.ACTION_RICHPUSH_CALLBACK";
	public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.api.ACTION_CONNECTION_CHANGE";

	private static boolean debugMode;
	private static boolean stopped;
	private static String alias;
	private static Set<String> tags;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context context) {
		stopped = false;
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void stopPush(Context context) {
		stopped = true;
	}

	/** Records alias and tags; a null argument leaves that one as it was. */
	public static synchronized void setAliasAndTags(Context context, String alias, Set<String> tags) {
		if (alias != null) {
			JPushInterface.alias = alias;
		}
		if (tags != null) {
			JPushInterface.tags = new LinkedHashSet<String>(tags);
		}
	}

	/** Test hook: the alias last set, or null. */
	public static synchronized String getAlias() {
		return alias;
	}

	/** Test hook: the tags last set, or null. */
	public static synchronized Set<String> getTags() {
		return tags == null ? null : Collections.unmodifiableSet(tags);
	}

	/** Test hook: whether stopPush was called since the last init. */
	public static boolean isPushStopped() {
		return stopped;
	}
}
