package com.quavivik.app.event;

/**
 * Back was pressed while the tab's web page can go back.
 */
public class WebCanBackEvent2 {

	private boolean canBack;

	public WebCanBackEvent2(boolean canBack) {
		this.canBack = canBack;
	}

	public boolean isCanBack() {
		return canBack;
	}

	public void setCanBack(boolean canBack) {
		this.canBack = canBack;
	}
}
