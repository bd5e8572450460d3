/*
 * Ends the handler chain: handlerRequest does nothing and calls no successor.
 */
package com.quavivik.app.handler;

import android.support.v4.app.FragmentActivity;

import com.quavivik.app.handler.handler.DownLoadHandler;

public class EndHandler extends DownLoadHandler {
	@Override
	public void handlerRequest(FragmentActivity activity) {
	}

}
