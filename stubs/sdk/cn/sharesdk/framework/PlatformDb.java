// Stand-in for ShareSDK's PlatformDb: the signed-in user a Platform keeps. It is filled only by a
// successful outcome that a test has set (ShareSDK.setNextResult) or by a test's own put().
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {

	private final HashMap<String, String> values = new HashMap<String, String>();
	private boolean valid;

	public String get(String key) {
		return values.get(key);
	}

	/** Stores a field of the signed-in user (e.g. "unionid", "gender"); also a test hook. */
	public void put(String key, String value) {
		values.put(key, value);
	}

	public String getUserId() {
		return values.get("userId");
	}

	public String getUserName() {
		return values.get("userName");
	}

	public String getUserIcon() {
		return values.get("userIcon");
	}

	public String getUserGender() {
		return values.get("gender");
	}

	boolean isValid() {
		return valid;
	}

	void signIn(String userId, String userName, String userIcon) {
		values.put("userId", userId);
		values.put("userName", userName);
		values.put("userIcon", userIcon);
		valid = true;
	}

	void removeAccount() {
		values.clear();
		valid = false;
	}

	HashMap<String, Object> toMap() {
		return new HashMap<String, Object>(values);
	}
}
