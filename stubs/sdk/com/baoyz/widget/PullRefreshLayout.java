// Stand-in for the PullRefreshLayout widget: a small working pull-to-refresh layout. It holds one
// content child; pulling down far enough while the content is at its top shows the refreshing
// state and calls the OnRefreshListener. setRefreshing only changes the state and calls nothing.
package com.baoyz.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class PullRefreshLayout extends FrameLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private final int touchSlop;
	private final int triggerDistance;
	private final ProgressBar indicator;
	private OnRefreshListener listener;
	private boolean refreshing;
	private float downY;
	private boolean dragging;

	public PullRefreshLayout(Context context) {
		this(context, null);
	}

	public PullRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		triggerDistance = (int) (64 * context.getResources().getDisplayMetrics().density);
		indicator = new ProgressBar(context);
		indicator.setVisibility(View.GONE);
		int size = (int) (40 * context.getResources().getDisplayMetrics().density);
		LayoutParams lp = new LayoutParams(size, size, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		addView(indicator, lp);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
		indicator.setVisibility(refreshing ? View.VISIBLE : View.GONE);
		indicator.bringToFront();
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	/** The colour of the refreshing indicator. */
	public void setColor(int color) {
		indicator.getIndeterminateDrawable().mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
	}

	private View content() {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) != indicator) {
				return getChildAt(i);
			}
		}
		return null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		View content = content();
		if (!isEnabled() || refreshing || content == null || content.canScrollVertically(-1)) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (ev.getY() - downY > touchSlop) {
				dragging = true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		View content = content();
		if (!isEnabled() || refreshing || content == null) {
			return false;
		}
		float pulled = ev.getY() - downY;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			dragging = false;
			return !content.canScrollVertically(-1);
		case MotionEvent.ACTION_MOVE:
			if (!dragging && pulled > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				content.setTranslationY(Math.min(Math.max(0, pulled) / 2, triggerDistance));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			boolean trigger = dragging && ev.getActionMasked() == MotionEvent.ACTION_UP
					&& pulled / 2 >= triggerDistance;
			dragging = false;
			// Content snaps back on every release, even when a refresh starts; the library instead
			// keeps the content pulled down beneath its indicator while refreshing.
			content.setTranslationY(0);
			if (trigger) {
				setRefreshing(true);
				if (listener != null) {
					listener.onRefresh();
				}
			}
			return true;
		}
		return true;
	}
}
