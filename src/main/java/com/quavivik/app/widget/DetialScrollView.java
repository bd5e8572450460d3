/*
 * Passes each scroll-offset change of a ScrollView to at most one listener. The platform's own
 * handling runs first, then the new and old offsets are forwarded together with the view itself.
 */
package com.quavivik.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports every change of its scroll offset to one listener.
 */
public class DetialScrollView extends ScrollView {

	public interface ScrollViewListener {
		void onScrollChanged(DetialScrollView scrollView, int x, int y, int oldx, int oldy);
	}

	private ScrollViewListener scrollViewListener;

	public DetialScrollView(Context context) {
		super(context);
	}

	public DetialScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		// With no listener set, scrolling works as usual and only the report is skipped.
		if (scrollViewListener != null) {
			scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
		}
	}
}
