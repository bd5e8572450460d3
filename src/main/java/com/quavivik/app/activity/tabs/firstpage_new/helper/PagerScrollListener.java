package com.quavivik.app.activity.tabs.firstpage_new.helper;

import android.support.v7.widget.RecyclerView;

/**
 * Turns a RecyclerView's scroll events into four callbacks: scrolled up, scrolled down, reached
 * the top and reached the bottom. Subclasses override the ones they need.
 */
public class PagerScrollListener extends RecyclerView.OnScrollListener {

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		if (!recyclerView.canScrollVertically(-1)) {
			onScrolledToTop();
		} else if (!recyclerView.canScrollVertically(1)) {
			onScrolledToBottom();
		}
		if (dy < 0) {
			onScrolledUp();
		} else if (dy > 0) {
			onScrolledDown();
		}
	}

	public void onScrolledUp() {
	}

	public void onScrolledDown() {
	}

	public void onScrolledToTop() {
	}

	public void onScrolledToBottom() {
	}
}
