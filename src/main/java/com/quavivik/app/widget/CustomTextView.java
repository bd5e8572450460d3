package com.quavivik.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A TextView that reports its laid-out height and its parent's vertical padding, which the
 * refund-progress rows use to place their timeline nodes.
 */
public class CustomTextView extends TextView {

	public CustomTextView(Context context) {
		super(context);
	}

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getTxtHeight() {
		return getHeight();
	}

	public int getParentPaddingTop() {
		return getParent() instanceof View ? ((View) getParent()).getPaddingTop() : 0;
	}

	public int getParentPaddingBotton() {
		return getParent() instanceof View ? ((View) getParent()).getPaddingBottom() : 0;
	}
}
