package com.quavivik.app.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the category pages on the new home page.
 */
public class DetialViewPager extends ViewPager {

	public DetialViewPager(Context context) {
		super(context);
	}

	public DetialViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
