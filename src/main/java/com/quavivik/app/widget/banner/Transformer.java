package com.quavivik.app.widget.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page animations a Banner can use.
 */
public class Transformer {

	/** Plain sliding, pages move side by side unchanged. */
	public static final ViewPager.PageTransformer Default = new ViewPager.PageTransformer() {
		@Override
		public void transformPage(View page, float position) {
		}
	};
}
