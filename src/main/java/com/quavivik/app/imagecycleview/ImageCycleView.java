/*
 * Shows a list of ADInfo as ViewPager pages with one dot per picture; the current page's dot is
 * white and the rest are half-transparent white. setImageResources copies the list, rebuilds the
 * dots and adapter, and restarts the cycle runnable. The runnable moves one page ahead and posts
 * itself again every CYCLE_DELAY ms while more than one picture is held. It is removed on detach
 * and posted again on attach, so the pages do not turn while the view is off the window. The
 * listener loads each picture and receives taps with the ADInfo and its position.
 */
package com.quavivik.app.imagecycleview;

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

import java.util.ArrayList;

/**
 * A carousel of pictures with a row of dots. With more than one picture it turns to the next one
 * every three seconds and wraps from the last to the first. The listener loads each picture and
 * hears taps.
 */
public class ImageCycleView extends FrameLayout {

	public interface ImageCycleViewListener {
		void displayImage(String imageURL, ImageView imageView);

		void onImageClick(ADInfo info, int postion, View imageView);
	}

	private static final long CYCLE_DELAY = 3000;

	private final ViewPager pager;
	private final LinearLayout dots;
	/**
	 * A copy owned by this view, so later changes to the caller's list do not reach the adapter
	 * until setImageResources runs again.
	 */
	private final ArrayList<ADInfo> infos = new ArrayList<ADInfo>();
	private ImageCycleViewListener listener;

	private final Runnable cycle = new Runnable() {
		@Override
		public void run() {
			// With zero or one picture the runnable ends without posting itself again; only
			// setImageResources or a new attach starts it again.
			if (infos.size() > 1) {
				// Wraps at the end: with 3 pictures on page 2, (2 + 1) % 3 = 0 goes back to the
				// first.
				pager.setCurrentItem((pager.getCurrentItem() + 1) % infos.size());
				postDelayed(this, CYCLE_DELAY);
			}
		}
	};

	public ImageCycleView(Context context) {
		this(context, null);
	}

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		dots = new LinearLayout(context);
		LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		lp.bottomMargin = dp(8);
		addView(dots, lp);
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectDot(position);
			}
		});
	}

	private int dp(int v) {
		return (int) (v * getResources().getDisplayMetrics().density);
	}

	public void setImageResources(ArrayList<ADInfo> infoList, ImageCycleViewListener listener) {
		this.listener = listener;
		infos.clear();
		infos.addAll(infoList);
		dots.removeAllViews();
		for (int i = 0; i < infos.size(); i++) {
			View dot = new View(getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
			lp.leftMargin = lp.rightMargin = dp(3);
			dots.addView(dot, lp);
		}
		// A single picture, or none, hides the dot row.
		dots.setVisibility(infos.size() > 1 ? View.VISIBLE : View.GONE);
		pager.setAdapter(new CycleAdapter());
		// A new adapter starts on page 0 without firing onPageSelected, so the first dot is lit
		// here.
		selectDot(0);
		// Any pending run is removed before posting, so repeated calls do not stack several cycles
		// that would turn pages faster than every three seconds.
		removeCallbacks(cycle);
		postDelayed(cycle, CYCLE_DELAY);
	}

	private void selectDot(int position) {
		for (int i = 0; i < dots.getChildCount(); i++) {
			GradientDrawable d = new GradientDrawable();
			d.setShape(GradientDrawable.OVAL);
			// 0x80FFFFFF is white at about half opacity.
			d.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
			dots.getChildAt(i).setBackground(d);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		removeCallbacks(cycle);
		postDelayed(cycle, CYCLE_DELAY);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(cycle);
		super.onDetachedFromWindow();
	}

	private class CycleAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return infos.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			final ImageView iv = new ImageView(getContext());
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			final ADInfo info = infos.get(position);
			// position and info are fixed when the page is built; a new list always brings a new
			// adapter, so they stay correct.
			iv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onImageClick(info, position, iv);
					}
				}
			});
			container.addView(iv);
			// With no listener the ImageView stays empty and taps do nothing.
			if (listener != null) {
				listener.displayImage(info.getUrl(), iv);
			}
			return iv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
