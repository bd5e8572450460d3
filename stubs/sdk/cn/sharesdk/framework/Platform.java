// Stand-in for ShareSDK's Platform: a sign-in and sharing service that can't be had here. Each
// showUser() or share() reports onCancel to the listener on the main thread, unless a test has set
// an outcome for this platform with ShareSDK.setNextResult; only such an outcome reports success
// (and signs its user into getDb()).
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;

	public static final int SHARE_TEXT = 1;
	public static final int SHARE_WEBPAGE = 4;

	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;
	private ShareParams lastShareParams;

	public Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	/** True while a user signed in by a successful outcome has not been removed. */
	public boolean isValid() {
		return db.isValid();
	}

	public void removeAccount(boolean removeCookie) {
		db.removeAccount();
	}

	/** Single sign-on through the platform's own app: there is no such app here, so no effect. */
	public void SSOSetting(boolean disabled) {
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void showUser(String account) {
		report(ACTION_USER_INFOR);
	}

	public void share(ShareParams params) {
		lastShareParams = params;
		report(ACTION_SHARE);
	}

	/** Test hook: the parameters of the last share() on this platform, or null. */
	public ShareParams getLastShareParams() {
		return lastShareParams;
	}

	private void report(final int action) {
		final ShareSDK.Outcome outcome = ShareSDK.takeNextResult(name);
		final PlatformActionListener l = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (outcome != null && outcome.result == ShareSDK.RESULT_COMPLETE) {
					if (outcome.userId != null) {
						db.signIn(outcome.userId, outcome.userName, outcome.userIcon);
					}
					if (l != null) {
						l.onComplete(Platform.this, action,
								action == ACTION_USER_INFOR ? db.toMap() : new HashMap<String, Object>());
					}
				} else if (outcome != null && outcome.result == ShareSDK.RESULT_ERROR) {
					if (l != null) {
						l.onError(Platform.this, action, new Throwable(name + " action failed"));
					}
				} else if (l != null) {
					l.onCancel(Platform.this, action);
				}
			}
		});
	}

	/** What to share; each platform reads the fields it needs. */
	public static class ShareParams {
		private int shareType;
		private String title;
		private String titleUrl;
		private String text;
		private String imageUrl;
		private String url;
		private String comment;
		private String site;
		private String siteUrl;

		public int getShareType() {
			return shareType;
		}

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getTitleUrl() {
			return titleUrl;
		}

		public void setTitleUrl(String titleUrl) {
			this.titleUrl = titleUrl;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getComment() {
			return comment;
		}

		public void setComment(String comment) {
			this.comment = comment;
		}

		public String getSite() {
			return site;
		}

		public void setSite(String site) {
			this.site = site;
		}

		public String getSiteUrl() {
			return siteUrl;
		}

		public void setSiteUrl(String siteUrl) {
			this.siteUrl = siteUrl;
		}
	}
}
