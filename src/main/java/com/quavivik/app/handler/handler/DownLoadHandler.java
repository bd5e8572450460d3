/*
 * Base of a chain of responsibility. Each step handles the activity and may hand it on through
 * getSuccessor. setSuccessor returns its argument, so links can be wired in one expression.
 */
package com.quavivik.app.handler.handler;

import android.support.v4.app.FragmentActivity;

public abstract class DownLoadHandler {

	public abstract void handlerRequest(FragmentActivity activity);

	public DownLoadHandler getSuccessor() {
		return successor;
	}

	public DownLoadHandler setSuccessor(DownLoadHandler successor) {
		this.successor = successor;
		return successor;
	}

	protected DownLoadHandler successor;

}
