/*
 * Authorizes a user through a ShareSDK Platform and reports the outcome to one AuthorizeListener.
 * A platform that is already valid with a stored user id is reported complete at once; otherwise a
 * PlatformActionListener is attached and a user-info request is started. Every outcome travels as
 * a Message through the Handler, so the listener runs on the thread whose Looper was current when
 * this service was built. Set the listener before calling authorize, because the handler calls it
 * without a null check.
 */
package com.peldanor.core.services;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class ThirdPartLoginService {
	
	public interface AuthorizeListener {
		public void onCancel(Platform platform);
		
		public void onComplete(Platform platform);
		
		public void onError(Platform platform);
	}
	
	
	private static final int MSG_AUTH_CANCEL = 3;
	private static final int MSG_AUTH_ERROR = 4;
	private static final int MSG_AUTH_COMPLETE = 5;
	
	private AuthorizeListener mAuthorizeListener;
	/**
	 * Takes the platform from msg.obj and dispatches on msg.what; codes other than the three
	 * constants are ignored.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Platform plat = (Platform) msg.obj;
			switch(msg.what) {
			case MSG_AUTH_CANCEL: {
				mAuthorizeListener.onCancel(plat);
			} break;
			case MSG_AUTH_COMPLETE: {
				mAuthorizeListener.onComplete(plat);
			} break;
			case MSG_AUTH_ERROR: {
				mAuthorizeListener.onError(plat);
			} break;
			}
		};
	};
	
	
	public void setAuthorizeListener(AuthorizeListener mAuthorizeListener) {
		this.mAuthorizeListener = mAuthorizeListener;
	}
	
	/**
	 * 授权登录
	 * 
	 * @param plat
	 */
	public void authorize(Platform plat) {
		
		// A valid session with a non-empty user id counts as logged in, so no request is made; an
		// empty id falls through to a fresh request.
		if(plat.isValid()) {
			String userId = plat.getDb().getUserId();
			if (!TextUtils.isEmpty(userId)) {
				Message msg = Message.obtain();
				msg.what = MSG_AUTH_COMPLETE;
				msg.obj = plat;
				handler.sendMessage (msg);
				return;
			}
		}
		
		
		plat.setPlatformActionListener(new PlatformActionListener() {
			
			@Override
			public void onError(Platform platform, int action, Throwable t) {
				// Only outcomes of the user-info action are forwarded; callbacks for other actions
				// are dropped.
				if (action == Platform.ACTION_USER_INFOR) {
					Message msg = Message.obtain();
					msg.what = MSG_AUTH_ERROR;
					msg.obj = platform;
					handler.sendMessage(msg);
				}
			}
			
			@Override
			public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                if (action == Platform.ACTION_USER_INFOR) {
                    Message msg = Message.obtain();
                    msg.what = MSG_AUTH_COMPLETE;
                    msg.obj = platform;
                    handler.sendMessage(msg);
                }
			}
			
			@Override
			public void onCancel(Platform platform, int action) {
				if (action == Platform.ACTION_USER_INFOR) {
					Message msg = Message.obtain();
					msg.what = MSG_AUTH_CANCEL;
					msg.obj = platform;
					handler.sendMessage(msg);
				}
			}
		});
		
		plat.SSOSetting(false);
		// Requests the current account's user info; its outcome arrives through the callbacks set
		// above.
		plat.showUser(null);
	}
	
	
}
