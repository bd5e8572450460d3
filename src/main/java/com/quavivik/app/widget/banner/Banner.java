/*
 * Shows pictures from imageUrls in its own ViewPager, with a row of dot views over the bottom.
 * start() must run after the setters to build one ImageView per page, the dots and the adapter.
 * With more than one picture the pager has count + 2 pages, where page 0 and page count + 1 copy
 * the last and first pictures, and an idle page listener jumps from a copy to the real page
 * without animation. toRealPosition maps pager pages to picture indexes for dots and taps, and
 * autoTask advances one page every delayTime milliseconds while autoPlay holds.
 */
package com.quavivik.app.widget.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavivik.app.util.RbImageLoader;
import com.quavivik.app.widget.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A looping picture banner with dots. Pictures are set by URL; start() builds the pages. With
 * more than one picture the pager holds a copy of the last picture before the first and of the first after the last, and
 * jumps over them, so the banner wraps both ways. Taps report the picture's number from 1.
 * Style 0 hides the dots; indicator gravity 5, 6 and 7 put them left, centre and right.
 */
public class Banner extends FrameLayout {

	private final ViewPager viewPager;
	private final LinearLayout indicator;
	private final List<String> imageUrls = new ArrayList<String>();
	/**
	 * One ImageView per pager page, copies included; the adapter serves these same views by page
	 * index.
	 */
	private final List<ImageView> views = new ArrayList<ImageView>();
	private int bannerStyle = 1;
	private boolean autoPlay = true;
	private int delayTime = 2000;
	private int count;
	private OnBannerClickListener listener;

	private final Runnable autoTask = new Runnable() {
		@Override
		public void run() {
			// Reposts itself while autoplay is on and there is more than one picture; once either
			// condition fails it stops until start() posts it again. The next page is computed so
			// that, with count 3, page 3 goes to 4 (the copy of the first picture), which the idle
			// handler moves to 1, and page 4 goes to 1.
			if (autoPlay && count > 1) {
				viewPager.setCurrentItem(viewPager.getCurrentItem() % (count + 1) + 1);
				postDelayed(this, delayTime);
			}
		}
	};

	public Banner(Context context) {
		this(context, null);
	}

	public Banner(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		indicator = new LinearLayout(context);
		LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		lp.setMargins(dp(10), dp(10), dp(10), dp(8));
		addView(indicator, lp);
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Dots are indexed by picture, so a copy page lights the dot of the picture it
				// copies.
				selectDot(count > 1 ? toRealPosition(position) : position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (state == ViewPager.SCROLL_STATE_IDLE && count > 1) {
					int current = viewPager.getCurrentItem();
					// Page 0 copies the last picture, so it jumps to page count; page count + 1
					// copies the first, so it jumps to page 1. Without smooth scrolling, the jump
					// looks like staying put.
					if (current == 0) {
						viewPager.setCurrentItem(count, false);
					} else if (current == count + 1) {
						viewPager.setCurrentItem(1, false);
					}
				}
			}
		});
	}

	private int dp(int v) {
		// Converts dp to whole pixels by multiplying by density and truncating.
		return (int) (v * getResources().getDisplayMetrics().density);
	}

	public void setImages(List<String> urls) {
		imageUrls.clear();
		imageUrls.addAll(urls);
	}

	public void setBannerStyle(int bannerStyle) {
		this.bannerStyle = bannerStyle;
	}

	public void setBannerAnimation(ViewPager.PageTransformer transformer) {
		viewPager.setPageTransformer(true, transformer);
	}

	public void isAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
	}

	public void setDelayTime(int delayTime) {
		this.delayTime = delayTime;
	}

	public void setIndicatorGravity(int type) {
		// Only 5 and 7 are checked; every other value, 6 included, centres the dots.
		int gravity = type == 5 ? Gravity.LEFT : type == 7 ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
		LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
		lp.gravity = Gravity.BOTTOM | gravity;
		indicator.setLayoutParams(lp);
	}

	public void setOnBannerClickListener(OnBannerClickListener listener) {
		this.listener = listener;
	}

	public void start() {
		// setImages and setBannerStyle take effect only here, while autoTask reads autoPlay and
		// delayTime each time it runs.
		count = imageUrls.size();
		views.clear();
		indicator.removeAllViews();
		int pages = count > 1 ? count + 2 : count;
		for (int i = 0; i < pages; i++) {
			// Each page gets the index of the picture it shows, so a copy page reports the same
			// number as its original; taps add 1 to it.
			final int real = count > 1 ? toRealPosition(i) : i;
			ImageView iv = new ImageView(getContext());
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			iv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.OnBannerClick(real + 1);
					}
				}
			});
			RbImageLoader.displayImage(imageUrls.get(real), iv);
			views.add(iv);
		}
		for (int i = 0; i < count; i++) {
			View dot = new View(getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
			lp.leftMargin = lp.rightMargin = dp(3);
			indicator.addView(dot, lp);
		}
		// Dots are hidden for style 0 or for a single picture.
		indicator.setVisibility(bannerStyle != 0 && count > 1 ? View.VISIBLE : View.GONE);
		viewPager.setAdapter(new BannerPagerAdapter());
		// Starts on page 1, the first real picture, when copies exist.
		viewPager.setCurrentItem(count > 1 ? 1 : 0, false);
		selectDot(0);
		// Removing before posting keeps a single pending autoTask even when start() is called
		// again.
		removeCallbacks(autoTask);
		if (autoPlay) {
			postDelayed(autoTask, delayTime);
		}
	}

	private int toRealPosition(int position) {
		// Page p shows picture p - 1, wrapped into 0 to count - 1; with count 3, page 0 gives -1,
		// which becomes 2, and page 4 gives 0. count must be above 0.
		int real = (position - 1) % count;
		return real < 0 ? real + count : real;
	}

	private void selectDot(int selected) {
		for (int i = 0; i < indicator.getChildCount(); i++) {
			// Each dot gets a new oval, with the selected colour only at the selected index.
			GradientDrawable d = new GradientDrawable();
			d.setShape(GradientDrawable.OVAL);
			d.setColor(i == selected ? Color.WHITE : 0x80FFFFFF);
			indicator.getChildAt(i).setBackground(d);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops autoplay once the view leaves the window.
		removeCallbacks(autoTask);
		super.onDetachedFromWindow();
	}

	private class BannerPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Pages are the prebuilt views, so each time a page is needed the same ImageView is
			// added, and destroyItem removes it again.
			View v = views.get(position);
			container.addView(v);
			return v;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
