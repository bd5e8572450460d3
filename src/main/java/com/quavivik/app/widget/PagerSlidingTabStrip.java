/*
 * Keeps a horizontally scrolling row of TextView tabs in step with a ViewPager. setViewPager
 * registers an inner page listener and builds one tab per adapter page. While the pager scrolls,
 * the listener updates currentPosition and currentPositionOffset, which onDraw turns into the
 * sliding indicator. When a page is chosen it updates selectedPosition, which updateTabStyles
 * turns into text colours. Tab taps go to the pager and then to the optional tab listener, and
 * pager events are passed on to the optional delegate listener after the strip has handled them.
 */
package com.quavivik.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page of a ViewPager, titled by the adapter's page titles. Tapping a tab
 * selects its page; a line under the tabs follows the pager as it scrolls. Sizes are in pixels.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	/**
	 * Reports the index of a tapped tab, after the pager has been asked to show that page.
	 */
	public interface OnTabItemClickedListener {
		void onClick(int position);
	}

	/**
	 * Holds the tab views in page order, so child i is the tab for page i; scrolling and drawing
	 * both read tab edges from it.
	 */
	protected final LinearLayout tabsContainer;
	/**
	 * One listener instance for the strip's lifetime, so setViewPager can remove it before adding
	 * it and never registers it twice.
	 */
	private final PageListener pageListener = new PageListener();
	private ViewPager.OnPageChangeListener delegatePageListener;
	private OnTabItemClickedListener tabItemClickedListener;
	private ViewPager pager;

	protected int tabCount;
	/**
	 * The page the indicator starts from, and how far (0 to 1) it has moved toward the next page;
	 * both change on every scroll callback, unlike selectedPosition, which changes only when a
	 * page is selected and controls text colour.
	 */
	protected int currentPosition;
	protected float currentPositionOffset;
	protected int selectedPosition;

	private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	protected int indicatorColor = 0xFF666666;
	protected int underlineColor = 0x1A000000;
	protected int dividerColor = 0x1A000000;
	protected boolean shouldExpand;
	protected int indicatorHeight;
	protected int underlineHeight;
	protected int dividerPadding;
	protected int tabPadding;
	protected int dividerWidth;
	protected int tabTextSize;
	protected int tabTextColor = 0xFF666666;
	protected int selectedTabTextColor = 0xFF666666;
	protected int tabBackgroundResId;
	/**
	 * Gap in pixels left before a scrolled-to tab so it does not sit against the left edge;
	 * lastScrollX remembers the last target so repeated callbacks with the same target skip
	 * scrollTo.
	 */
	private int scrollOffset;
	private int lastScrollX;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fill viewport makes the tab row at least as wide as the strip, which the weighted layout
		// of shouldExpand needs. Drawing must be enabled because a ViewGroup skips onDraw by
		// default, and the indicator is painted there.
		setFillViewport(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		addView(tabsContainer);
		indicatorHeight = dp(2);
		underlineHeight = dp(1);
		dividerPadding = dp(12);
		tabPadding = dp(12);
		dividerWidth = dp(1);
		scrollOffset = dp(52);
		// Text size is kept in pixels, converted here from 14sp, because updateTabStyles applies
		// it with COMPLEX_UNIT_PX.
		tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
		// The divider stroke width is taken from dividerWidth only here.
		dividerPaint.setStrokeWidth(dividerWidth);
	}

	/**
	 * Converts dp to whole pixels by truncation; at density 3, dp(52) gives 156.
	 */
	protected int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// Removing first means repeated calls with the same pager leave one registration. The
		// pager must already have an adapter, because notifyDataSetChanged reads its count.
		pager.removeOnPageChangeListener(pageListener);
		pager.addOnPageChangeListener(pageListener);
		notifyDataSetChanged();
	}

	private void notifyDataSetChanged() {
		// Rebuilds every tab from the adapter; a null page title becomes an empty label.
		tabsContainer.removeAllViews();
		tabCount = pager.getAdapter().getCount();
		for (int i = 0; i < tabCount; i++) {
			CharSequence title = pager.getAdapter().getPageTitle(i);
			addTab(i, title == null ? "" : title.toString());
		}
		currentPosition = pager.getCurrentItem();
		selectedPosition = currentPosition;
		updateTabStyles();
		// Tab edges are zero until laid out, so scrolling to the current tab waits for the next
		// global layout. The listener removes itself, so it runs once per rebuild.
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				getViewTreeObserver().removeOnGlobalLayoutListener(this);
				currentPosition = pager.getCurrentItem();
				scrollToChild(currentPosition, 0);
			}
		});
	}

	private void addTab(final int position, String title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();
		tab.setFocusable(true);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is captured per tab when the tab is built, so tabs must be rebuilt if
				// pages change order or count.
				pager.setCurrentItem(position);
				if (tabItemClickedListener != null) {
					tabItemClickedListener.onClick(position);
				}
			}
		});
		tabsContainer.addView(tab, position, tabLayoutParams());
	}

	private LinearLayout.LayoutParams tabLayoutParams() {
		// With shouldExpand each tab gets zero width and weight 1, so tabs share the row equally;
		// otherwise each is as wide as its text plus padding.
		return shouldExpand ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
				: new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	protected void updateTabStyles() {
		// Reapplies every style field to every tab, so each setter that changes layout, size,
		// padding or colour calls this; the background is set only for a nonzero resource id.
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			tab.setLayoutParams(tabLayoutParams());
			if (tabBackgroundResId != 0) {
				tab.setBackgroundResource(tabBackgroundResId);
			}
			tab.setPadding(tabPadding, 0, tabPadding, 0);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
			tab.setTextColor(i == selectedPosition ? selectedTabTextColor : tabTextColor);
		}
	}

	private void scrollToChild(int position, int offset) {
		// There is nothing to scroll to with no tabs, or with a position beyond the built tabs.
		if (tabCount == 0 || position >= tabsContainer.getChildCount()) {
			return;
		}
		// The target is the tab's left edge plus the pixel progress toward the next tab, minus
		// scrollOffset except at page 0 with no progress. Example: left edge 600, offset 0 and
		// scrollOffset 156 give a scroll of 444, while page 0 at rest gives 0 and keeps the first
		// tab flush.
		int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
		if (position > 0 || offset > 0) {
			newScrollX -= scrollOffset;
		}
		if (newScrollX != lastScrollX) {
			lastScrollX = newScrollX;
			scrollTo(newScrollX, 0);
		}
	}

	/**
	 * Called while the pager moves from page position towards position + 1.
	 */
	protected void onPageScrolling(int position, float positionOffset) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Draws nothing in the layout editor or before any tab exists, and guards currentPosition
		// against a tab row that has not yet been rebuilt.
		if (isInEditMode() || tabCount == 0 || currentPosition >= tabsContainer.getChildCount()) {
			return;
		}
		int height = getHeight();
		View currentTab = tabsContainer.getChildAt(currentPosition);
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();
		// During a scroll the indicator edges blend linearly from the current tab to the next.
		// Example: a current tab spanning 0–200, a next tab spanning 200–500 and an offset of 0.5
		// give a line from 100 to 350.
		if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
			lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
		}
		rectPaint.setColor(indicatorColor);
		canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);
		// The underline spans the whole tab row, not just the visible width, and is painted after
		// the indicator; both are anchored to the bottom edge.
		rectPaint.setColor(underlineColor);
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);
		dividerPaint.setColor(dividerColor);
		// A divider is drawn at the right edge of each tab except the last, inset from top and
		// bottom by dividerPadding.
		for (int i = 0; i < tabCount - 1; i++) {
			View tab = tabsContainer.getChildAt(i);
			canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
		}
	}

	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Skips callbacks for pages that have no tab, such as before the tabs are rebuilt
			// after an adapter change.
			if (position >= tabsContainer.getChildCount()) {
				return;
			}
			currentPosition = position;
			currentPositionOffset = positionOffset;
			// Converts the fractional progress into pixels of the current tab's width, so the
			// strip scrolls in step with the indicator.
			scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
			onPageScrolling(position, positionOffset);
			// Redraws so onDraw picks up the new position and offset.
			invalidate();
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// When scrolling settles, snaps to the pager's current item with no partial offset and
			// refreshes the colours.
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				scrollToChild(pager.getCurrentItem(), 0);
				updateTabStyles();
			}
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// selectedPosition changes on selection, not while dragging, so the text colour
			// switches once per page change.
			selectedPosition = position;
			updateTabStyles();
			if (delegatePageListener != null) {
				delegatePageListener.onPageSelected(position);
			}
		}
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.delegatePageListener = listener;
	}

	public void setOnTabItemClickedListener(OnTabItemClickedListener listener) {
		this.tabItemClickedListener = listener;
	}

	/**
	 * Selects the page at position (and with it the tab).
	 */
	public void setCurrentPosition(int position) {
		// Sets the drawing state directly so the indicator lands on the tab at once; with a pager
		// attached, the pager's own callbacks then update these fields as it moves.
		selectedPosition = position;
		currentPosition = position;
		currentPositionOffset = 0f;
		if (pager != null) {
			pager.setCurrentItem(position);
		}
		updateTabStyles();
		invalidate();
	}

	public void setIndicatorColor(int indicatorColor) {
		// Colour and height setters only repaint, since onDraw reads these fields on every draw.
		this.indicatorColor = indicatorColor;
		invalidate();
	}

	public void setIndicatorHeight(int indicatorLineHeightPx) {
		this.indicatorHeight = indicatorLineHeightPx;
		invalidate();
	}

	public void setUnderlineColor(int underlineColor) {
		this.underlineColor = underlineColor;
		invalidate();
	}

	public void setUnderlineHeight(int underlineHeightPx) {
		this.underlineHeight = underlineHeightPx;
		invalidate();
	}

	public void setDividerColor(int dividerColor) {
		this.dividerColor = dividerColor;
		invalidate();
	}

	public void setShouldExpand(boolean shouldExpand) {
		// Changes each tab's layout params, so every tab is restyled.
		this.shouldExpand = shouldExpand;
		updateTabStyles();
	}

	public void setTextSize(int textSizePx) {
		this.tabTextSize = textSizePx;
		updateTabStyles();
	}

	public void setTextColor(int textColor) {
		this.tabTextColor = textColor;
		updateTabStyles();
	}

	public void setSelectedTextColor(int textColor) {
		this.selectedTabTextColor = textColor;
		updateTabStyles();
	}

	public void setTabPaddingLeftRight(int paddingPx) {
		this.tabPadding = paddingPx;
		updateTabStyles();
	}
}
