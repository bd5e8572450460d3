/*
 * setData stores the views and infos and calls bind if the pager already exists; otherwise
 * onCreateView calls bind. bind wires the clicks, draws one dot per info, sets the adapter and
 * starting page, and starts the wheel runnable, which reposts itself on the handler until isWheel
 * is off or the view is destroyed. realIndex maps a pager position to an info index for dots and
 * clicks, and the idle-scroll listener performs the wrap jump. setCycle must be called before bind
 * runs, because bind reads it to choose the first page.
 */
package com.quavivik.app.widget.CircleViewPager;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavivik.app.imagecycleview.ADInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment holding a picture pager with a row of dots. In cycle mode the caller passes the
 * views padded as last, all, first; reaching a padding copy jumps to the real page it stands for,
 * so the pager wraps both ways. With wheel on it turns to the next page every time milliseconds.
 * Taps report the info of the page and the raw pager position.
 */
public class CycleViewPager extends Fragment {

	public interface ImageCycleViewListener {
		void onImageClick(ADInfo info, int position, View imageView);
	}

	private final List<ImageView> imageViews = new ArrayList<ImageView>();
	private final List<ADInfo> infos = new ArrayList<ADInfo>();
	private ImageCycleViewListener listener;
	private boolean isCycle;
	private boolean isWheel;
	private int time = 5000;
	private int indicatorGravity = Gravity.RIGHT;
	private ViewPager viewPager;
	private LinearLayout indicatorLayout;
	private final Handler handler = new Handler();

	private final Runnable wheel = new Runnable() {
		@Override
		public void run() {
			if (isWheel && viewPager != null && imageViews.size() > 1) {
				// With three infos the views are C, A, B, C, A (size 5). From 3 the wheel moves to
				// 4, and the idle listener then jumps to 1, the real A.
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % imageViews.size());
				handler.postDelayed(this, time);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout root = new FrameLayout(getActivity());
		viewPager = new ViewPager(getActivity());
		root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		indicatorLayout = new LinearLayout(getActivity());
		root.addView(indicatorLayout, indicatorParams());
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setIndicator(realIndex(position));
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// Position 0 is the copy of the last page and size-1 the copy of the first.
				// Jumping without animation to size-2 or 1 lands on the same picture, so swiping
				// seems endless.
				if (state == ViewPager.SCROLL_STATE_IDLE && isCycle && imageViews.size() > 2) {
					int position = viewPager.getCurrentItem();
					if (position == 0) {
						viewPager.setCurrentItem(imageViews.size() - 2, false);
					} else if (position == imageViews.size() - 1) {
						viewPager.setCurrentItem(1, false);
					}
				}
			}
		});
		// setData may have run before the view existed; its data is bound here.
		if (!imageViews.isEmpty()) {
			bind();
		}
		return root;
	}

	@Override
	public void onDestroyView() {
		// Stops the wheel so it does not post to a pager whose view is gone.
		handler.removeCallbacks(wheel);
		super.onDestroyView();
	}

	private FrameLayout.LayoutParams indicatorParams() {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | indicatorGravity);
		int margin = dp(10);
		lp.setMargins(margin, margin, margin, margin);
		return lp;
	}

	private int dp(int v) {
		return (int) (v * getResources().getDisplayMetrics().density);
	}

	public void setData(List<ImageView> views, List<ADInfo> list, ImageCycleViewListener listener) {
		imageViews.clear();
		imageViews.addAll(views);
		infos.clear();
		infos.addAll(list);
		this.listener = listener;
		if (viewPager != null) {
			bind();
		}
	}

	private void bind() {
		for (int i = 0; i < imageViews.size(); i++) {
			final int position = i;
			final ImageView iv = imageViews.get(i);
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int index = realIndex(position);
					if (listener != null && index < infos.size()) {
						listener.onImageClick(infos.get(index), position, iv);
					}
				}
			});
		}
		indicatorLayout.removeAllViews();
		// A single picture gets no dots; setIndicator then finds no children and does nothing.
		if (infos.size() > 1) {
			for (int i = 0; i < infos.size(); i++) {
				View dot = new View(getActivity());
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(7), dp(7));
				lp.leftMargin = lp.rightMargin = dp(3);
				indicatorLayout.addView(dot, lp);
			}
		}
		viewPager.setAdapter(new ViewsAdapter());
		// In cycle mode the first real page is at 1, just past the leading copy.
		viewPager.setCurrentItem(isCycle ? 1 : 0, false);
		// Set by hand because setCurrentItem on a fresh adapter need not report onPageSelected.
		setIndicator(0);
		handler.removeCallbacks(wheel);
		if (isWheel) {
			handler.postDelayed(wheel, time);
		}
	}

	private int realIndex(int position) {
		if (!isCycle) {
			return position;
		}
		int n = infos.size();
		if (position == 0) {
			// Example with infos A, B, C: position 0 gives 2, position 4 gives 0 and position 2
			// gives 1.
			return n - 1;
		}
		if (position == imageViews.size() - 1) {
			return 0;
		}
		return position - 1;
	}

	private void setIndicator(int selected) {
		for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
			GradientDrawable d = new GradientDrawable();
			d.setShape(GradientDrawable.OVAL);
			// The selected dot is opaque white; the others are white at half alpha.
			d.setColor(i == selected ? Color.WHITE : 0x80FFFFFF);
			indicatorLayout.getChildAt(i).setBackground(d);
		}
	}

	public void setCycle(boolean isCycle) {
		this.isCycle = isCycle;
	}

	public boolean isCycle() {
		return isCycle;
	}

	public void setWheel(boolean isWheel) {
		this.isWheel = isWheel;
		handler.removeCallbacks(wheel);
		// Before the view exists nothing is posted; bind starts the wheel later.
		if (isWheel && viewPager != null) {
			handler.postDelayed(wheel, time);
		}
	}

	/**
	 * A new time applies from the next post; a wheel step already waiting keeps its old delay.
	 */
	public void setTime(int time) {
		this.time = time;
	}

	public void setIndicatorCenter() {
		indicatorGravity = Gravity.CENTER_HORIZONTAL;
		if (indicatorLayout != null) {
			indicatorLayout.setLayoutParams(indicatorParams());
		}
	}

	private class ViewsAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View v = imageViews.get(position);
			// The same ImageView objects are reused across adapters, and addView throws if a view
			// still has a parent, so each view is detached first.
			if (v.getParent() != null) {
				((ViewGroup) v.getParent()).removeView(v);
			}
			container.addView(v);
			return v;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
