/*
 * Pass-through step that forwards the activity straight to its successor, so a successor must be
 * set first.
 */
package com.quavivik.app.handler;

import android.support.v4.app.FragmentActivity;

import com.quavivik.app.handler.handler.DownLoadHandler;

/** handler的拦截器 **/
public class GuideHandler extends DownLoadHandler {
	@Override
	public void handlerRequest(FragmentActivity activity) {
		getSuccessor().handlerRequest(activity);
	}

}
