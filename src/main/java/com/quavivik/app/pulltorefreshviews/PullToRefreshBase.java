/*
 * Stacks a header, the wrapped refreshable view and a footer vertically, with negative top and
 * bottom padding of loadingSize so header and footer sit out of sight at scrollY 0. A pull scrolls
 * this whole layout: negative scrollY shows the header, positive shows the footer.
 * onInterceptTouchEvent decides when a vertical move past touchSlop is a pull. onTouchEvent then
 * scrolls by the finger travel divided by OFFSET_RADIO and updates the header or footer state. On
 * release it either starts a refresh held at plus or minus loadingSize, or animates back to 0.
 */
package com.quavivik.app.pulltorefreshviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout that puts a header above and a footer below a refreshable view. Pulling the
 * view down past the header's height and releasing calls onPullDownToRefresh; pulling it up past
 * the footer's height calls onPullUpToRefresh. Either stays shown until its complete method is
 * called.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** Finger travel per pixel of header travel. */
	private static final float OFFSET_RADIO = 2.5f;

	private final LoadingLayout headerLayout;
	protected final LoadingLayout footerLayout;
	private final FrameLayout refreshableViewWrapper;
	private final T refreshableView;
	/**
	 * Height of header and footer, 60 dp (180 px at density 3.0); a pull must pass this distance
	 * for a release to refresh.
	 */
	private final int loadingSize;
	private final int touchSlop;
	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled = false;
	private OnRefreshListener<T> refreshListener;
	/**
	 * Y of the last used event; each move's delta is measured from it.
	 */
	private float lastMotionY = -1;
	/**
	 * Set once a move is claimed as a pull, so the rest of the gesture is intercepted without
	 * checks; cleared on down, up and cancel.
	 */
	private boolean isHandledTouchEvent = false;
	private ValueAnimator scroller;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		loadingSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
		headerLayout = new LoadingLayout(context, true);
		footerLayout = new LoadingLayout(context, false);
		refreshableView = createRefreshableView(context, attrs);
		refreshableViewWrapper = new FrameLayout(context);
		refreshableViewWrapper.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		addView(headerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, loadingSize));
		// The height of 10 lasts only until onSizeChanged gives the wrapper this layout's full
		// height.
		addView(refreshableViewWrapper, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10));
		addView(footerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, loadingSize));
		// Negative padding pushes header and footer outside the visible area; with loadingSize 180
		// the header spans -180 to 0.
		setPadding(0, -loadingSize, 0, -loadingSize);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * Called on each move; true lets a downward drag pull the header instead of scrolling the
	 * view.
	 */
	protected abstract boolean isReadyForPullDown();

	protected abstract boolean isReadyForPullUp();

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		LayoutParams lp = (LayoutParams) refreshableViewWrapper.getLayoutParams();
		// The wrapper is made as tall as this layout so the refreshable view fills the space
		// between the hidden header and footer; requestLayout is posted to run after the current
		// layout pass.
		if (lp.height != h) {
			lp.height = h;
			post(new Runnable() {
				@Override
				public void run() {
					requestLayout();
				}
			});
		}
	}

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
		this.pullRefreshEnabled = pullRefreshEnabled;
	}

	public void setPullLoadEnabled(boolean pullLoadEnabled) {
		this.pullLoadEnabled = pullLoadEnabled;
	}

	public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void setLastUpdatedLabel(CharSequence label) {
		headerLayout.setLastUpdatedLabel(label);
	}

	public void onPullDownRefreshComplete() {
		if (headerLayout.getState() == ILoadingLayout.State.REFRESHING) {
			headerLayout.setState(ILoadingLayout.State.RESET);
			// Acts only while the header is refreshing; otherwise the call does nothing.
			smoothScrollTo(0);
		}
	}

	public void onPullUpRefreshComplete() {
		if (footerLayout.getState() == ILoadingLayout.State.REFRESHING) {
			footerLayout.setState(ILoadingLayout.State.RESET);
			smoothScrollTo(0);
		} else if (footerLayout.getState() == ILoadingLayout.State.NO_MORE_DATA) {
			smoothScrollTo(0);
		}
	}

	private boolean isBusy() {
		return headerLayout.getState() == ILoadingLayout.State.REFRESHING
				|| footerLayout.getState() == ILoadingLayout.State.REFRESHING;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With both pulls off no event is intercepted, and the child gets every touch.
		if (!pullRefreshEnabled && !pullLoadEnabled) {
			return false;
		}
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			isHandledTouchEvent = false;
			return false;
		}
		// Once a pull is claimed, every later event of the gesture goes straight to onTouchEvent.
		if (action != MotionEvent.ACTION_DOWN && isHandledTouchEvent) {
			return true;
		}
		if (action == MotionEvent.ACTION_DOWN) {
			lastMotionY = ev.getY();
			isHandledTouchEvent = false;
		} else if (action == MotionEvent.ACTION_MOVE) {
			float deltaY = ev.getY() - lastMotionY;
			// Moves within touchSlop, or any move while a refresh runs, stay with the child;
			// lastMotionY moves only after the slop is passed, so small moves add up until they
			// exceed it.
			if (Math.abs(deltaY) > touchSlop && !isBusy()) {
				lastMotionY = ev.getY();
				if (pullRefreshEnabled && isReadyForPullDown()) {
					// At the top, only a downward move claims the pull, unless the layout is
					// already scrolled; with scrollY 0, deltaY +20 claims it and -20 does not.
					isHandledTouchEvent = getScrollY() != 0 || deltaY > 0.5f;
				} else if (pullLoadEnabled && isReadyForPullUp()) {
					isHandledTouchEvent = getScrollY() != 0 || deltaY < -0.5f;
				}
			}
		}
		return isHandledTouchEvent;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastMotionY = ev.getY();
			isHandledTouchEvent = false;
			return false;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getY() - lastMotionY;
			lastMotionY = ev.getY();
			// The header side is tested first, so it wins when the view reports ready for both
			// pulls.
			if (pullRefreshEnabled && getScrollY() <= 0 && isReadyForPullDown()) {
				// A 50 px downward finger move gives delta 20 and scrolls from 0 to -20.
				pullHeader(deltaY / OFFSET_RADIO);
				return true;
			} else if (pullLoadEnabled && getScrollY() >= 0 && isReadyForPullUp()) {
				pullFooter(deltaY / OFFSET_RADIO);
				return true;
			}
			isHandledTouchEvent = false;
			return false;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A release that ends a gesture never claimed as a pull is left to the child.
			if (!isHandledTouchEvent) {
				return false;
			}
			isHandledTouchEvent = false;
			// The header refreshes only if it was pulled past loadingSize; the layout then rests
			// at -loadingSize, header fully shown, until onPullDownRefreshComplete.
			if (getScrollY() < 0) {
				if (headerLayout.getState() == ILoadingLayout.State.RELEASE_TO_REFRESH) {
					headerLayout.setState(ILoadingLayout.State.REFRESHING);
					smoothScrollTo(-loadingSize);
					if (refreshListener != null) {
						refreshListener.onPullDownToRefresh(this);
					}
				} else {
					smoothScrollTo(0);
				}
			} else if (getScrollY() > 0) {
				if (footerLayout.getState() == ILoadingLayout.State.RELEASE_TO_REFRESH) {
					footerLayout.setState(ILoadingLayout.State.REFRESHING);
					smoothScrollTo(loadingSize);
					if (refreshListener != null) {
						refreshListener.onPullUpToRefresh(this);
					}
				} else {
					smoothScrollTo(0);
				}
			}
			return true;
		default:
			return false;
		}
	}

	private void pullHeader(float delta) {
		// Clamped at 0 so pushing back up cannot cross to the footer side; with loadingSize 180,
		// scrollY -181 gives RELEASE_TO_REFRESH and -180 gives PULL_TO_REFRESH.
		int y = Math.min(0, getScrollY() - (int) delta);
		scrollTo(0, y);
		headerLayout.setState(-y > loadingSize ? ILoadingLayout.State.RELEASE_TO_REFRESH
				: ILoadingLayout.State.PULL_TO_REFRESH);
	}

	private void pullFooter(float delta) {
		int y = Math.max(0, getScrollY() - (int) delta);
		scrollTo(0, y);
		// NO_MORE_DATA is kept while pulling, so the footer never reaches RELEASE_TO_REFRESH and a
		// release only scrolls back.
		if (footerLayout.getState() != ILoadingLayout.State.NO_MORE_DATA) {
			footerLayout.setState(y > loadingSize ? ILoadingLayout.State.RELEASE_TO_REFRESH
					: ILoadingLayout.State.PULL_TO_REFRESH);
		}
	}

	private void smoothScrollTo(int y) {
		// Cancelling the running animation keeps two animators from setting scrollY at once.
		if (scroller != null) {
			scroller.cancel();
		}
		// Animates from the current scroll to y over 150 ms, calling scrollTo on every frame.
		scroller = ValueAnimator.ofInt(getScrollY(), y);
		scroller.setDuration(150);
		scroller.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				scrollTo(0, (Integer) animation.getAnimatedValue());
			}
		});
		scroller.start();
	}

	/**
	 * The header or footer: a state line and, for the header, the last update time.
	 */
	static class LoadingLayout extends LinearLayout implements ILoadingLayout {

		private final boolean header;
		private final TextView hintView;
		private final TextView timeView;
		/**
		 * The state drives only the hint text; the constructor's setState(RESET) sets the first
		 * text.
		 */
		private State state = State.NONE;

		LoadingLayout(Context context, boolean header) {
			super(context);
			this.header = header;
			setOrientation(LinearLayout.VERTICAL);
			setGravity(Gravity.CENTER);
			hintView = new TextView(context);
			hintView.setTextColor(Color.GRAY);
			hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			addView(hintView);
			timeView = new TextView(context);
			timeView.setTextColor(Color.GRAY);
			timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			timeView.setVisibility(View.GONE);
			addView(timeView);
			setState(State.RESET);
		}

		void setLastUpdatedLabel(CharSequence label) {
			timeView.setText(label);
			timeView.setVisibility(label == null || label.length() == 0 ? View.GONE : View.VISIBLE);
		}

		@Override
		public State getState() {
			return state;
		}

		@Override
		public void setState(State state) {
			this.state = state;
			switch (state) {
			case RELEASE_TO_REFRESH:
				// Header and footer have their own texts in every state except NO_MORE_DATA;
				// RESET, NONE and PULL_TO_REFRESH all fall to the default text.
				hintView.setText(header ? "松开刷新" : "松开加载更多");
				break;
			case REFRESHING:
				hintView.setText(header ? "正在刷新..." : "正在加载...");
				break;
			case NO_MORE_DATA:
				hintView.setText("没有更多数据了");
				break;
			default:
				hintView.setText(header ? "下拉刷新" : "上拉加载更多");
				break;
			}
		}

		@Override
		public void onPull(float scaleOfLayout) {
		}

		@Override
		public int getContentSize() {
			// Reports the current laid-out height, which is loadingSize once the parent has laid
			// this view out.
			return getHeight();
		}
	}
}
