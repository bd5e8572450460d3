package com.quavivik.app.widget.banner.listener;

/**
 * Hears a tap on a banner picture; position counts from 1.
 */
public interface OnBannerClickListener {
	void OnBannerClick(int position);
}
