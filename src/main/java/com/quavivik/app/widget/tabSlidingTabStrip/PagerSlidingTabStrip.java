/*
 * Converts dp and sp arguments to pixels before handing them to the base strip, and scales and
 * recolours tab titles. updateTabStyles sets the selected tab to 1 + zoomMax and every other tab
 * to 1, while onPageScrolling blends scale and colour between the tab at position and the next one
 * as offset runs from 0 to 1. zoomMax is added to 1, so 0.2 means 120%.
 */
package com.quavivik.app.widget.tabSlidingTabStrip;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * The tab strip of the category home page. Unlike the base strip its sizes are given in dp (text
 * in sp); the selected tab's title can grow by a zoom factor and, with fading on, titles blend
 * between the two text colours as the pager moves.
 */
public class PagerSlidingTabStrip extends com.quavivik.app.widget.PagerSlidingTabStrip {

	private float zoomMax;
	private boolean fadeEnabled;

	public PagerSlidingTabStrip(Context context) {
		super(context);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setTextSize(int textSizeSp) {
		// The sp size becomes pixels and the fraction is dropped.
		super.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
				getResources().getDisplayMetrics()));
	}

	@Override
	public void setIndicatorHeight(int indicatorHeightDp) {
		super.setIndicatorHeight(dp(indicatorHeightDp));
	}

	@Override
	public void setUnderlineHeight(int underlineHeightDp) {
		super.setUnderlineHeight(dp(underlineHeightDp));
	}

	@Override
	public void setTabPaddingLeftRight(int paddingDp) {
		super.setTabPaddingLeftRight(dp(paddingDp));
	}

	public void setDividerPaddingTopBottom(int dividerPaddingDp) {
		this.dividerPadding = dp(dividerPaddingDp);
		invalidate();
	}

	public void setTabBackground(int resId) {
		this.tabBackgroundResId = resId;
		updateTabStyles();
	}

	public void setFadeEnabled(boolean fadeEnabled) {
		this.fadeEnabled = fadeEnabled;
	}

	public void setZoomMax(float zoomMax) {
		this.zoomMax = zoomMax;
		updateTabStyles();
	}

	@Override
	protected void updateTabStyles() {
		super.updateTabStyles();
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			// zoomMax 0.3 makes the selected title 1.3 times its size.
			float scale = i == selectedPosition ? 1 + zoomMax : 1;
			tabsContainer.getChildAt(i).setScaleX(scale);
			tabsContainer.getChildAt(i).setScaleY(scale);
		}
	}

	@Override
	protected void onPageScrolling(int position, float offset) {
		// With no next tab or a zero offset nothing changes; the resting state comes from
		// updateTabStyles.
		if (offset <= 0f || position + 1 >= tabsContainer.getChildCount()) {
			return;
		}
		// Tabs are cast to TextView, so every tab child must be one.
		TextView current = (TextView) tabsContainer.getChildAt(position);
		TextView next = (TextView) tabsContainer.getChildAt(position + 1);
		// With zoomMax 0.2 and offset 0.25, the current title is scaled to 1.15 and the next to
		// 1.05.
		current.setScaleX(1 + zoomMax * (1 - offset));
		current.setScaleY(1 + zoomMax * (1 - offset));
		next.setScaleX(1 + zoomMax * offset);
		next.setScaleY(1 + zoomMax * offset);
		if (fadeEnabled) {
			current.setTextColor(blend(selectedTabTextColor, tabTextColor, offset));
			next.setTextColor(blend(tabTextColor, selectedTabTextColor, offset));
		}
	}

	/**
	 * Mixes each 8-bit channel linearly, f 0 giving from and f 1 giving to; a channel 0xFF blended
	 * with 0x00 at 0.5 yields 127, since the cast truncates.
	 */
	private static int blend(int from, int to, float f) {
		int a = (int) (((from >>> 24) & 0xff) * (1 - f) + ((to >>> 24) & 0xff) * f);
		int r = (int) (((from >> 16) & 0xff) * (1 - f) + ((to >> 16) & 0xff) * f);
		int g = (int) (((from >> 8) & 0xff) * (1 - f) + ((to >> 8) & 0xff) * f);
		int b = (int) ((from & 0xff) * (1 - f) + (to & 0xff) * f);
		return (a << 24) | (r << 16) | (g << 8) | b;
	}
}
