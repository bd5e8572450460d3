/*
 * Turns vertical drags on the wrapped content into pull gestures by moving one value, the header's
 * top margin. At rest the margin is -size and the header sits above the view; pulling down raises
 * the margin toward 0, and pulling up lowers it below -size, which shifts the whole column up and
 * reveals the footer. onInterceptTouchEvent claims a gesture once it passes the touch slop at a
 * matching edge, and onTouchEvent tracks the margin and, on release, either starts a refresh or
 * snaps back. While either view is refreshing, touches are swallowed until the matching complete
 * method runs.
 */
package com.quavivik.app.pulltorefreshviews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Wraps the list, grid or ScrollView declared inside it in the layout. Pulling the content down
 * at its top and releasing past the header calls onHeaderRefresh; pulling it up at its bottom past
 * the footer calls onFooterRefresh. The header or footer stays shown until the matching complete
 * method is called.
 */
public class PullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	/**
	 * Gesture direction kept in pullState: NONE until choosePullState picks one, and reset on each
	 * ACTION_DOWN.
	 */
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 0;
	private static final int NONE = -1;

	private final PullToRefreshBase.LoadingLayout headerView;
	private final PullToRefreshBase.LoadingLayout footerView;
	/**
	 * Height of the header and footer in pixels, 60 dp (e.g. 120 px at density 2); the release
	 * thresholds are a margin of 0 for the header and -2*size for the footer.
	 */
	private final int size;
	private final int touchSlop;
	private View content;
	private int lastY;
	private int pullState = NONE;
	private OnHeaderRefreshListener headerRefreshListener;
	private OnFooterRefreshListener footerRefreshListener;

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
		headerView = new PullToRefreshBase.LoadingLayout(context, true);
		footerView = new PullToRefreshBase.LoadingLayout(context, false);
		LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size);
		// A negative margin equal to the header height keeps the header just out of view above the
		// content.
		lp.topMargin = -size;
		addView(headerView, 0, lp);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The footer is added after inflation so it follows the XML children; the last AdapterView
		// or ScrollView child becomes the content checked for its edges.
		addView(footerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			if (v instanceof AdapterView || v instanceof ScrollView) {
				content = v;
			}
		}
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		this.headerRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		this.footerRefreshListener = listener;
	}

	public void onHeaderRefreshComplete() {
		headerView.setState(ILoadingLayout.State.RESET);
		setHeaderTopMargin(-size);
	}

	public void onHeaderRefreshComplete(CharSequence lastUpdated) {
		headerView.setLastUpdatedLabel(lastUpdated);
		onHeaderRefreshComplete();
	}

	public void onFooterRefreshComplete() {
		footerView.setState(ILoadingLayout.State.RESET);
		// Returning the header margin to -size is also what hides the footer, since the footer
		// shows only while the margin is below -size.
		setHeaderTopMargin(-size);
	}

	private boolean isBusy() {
		return headerView.getState() == ILoadingLayout.State.REFRESHING
				|| footerView.getState() == ILoadingLayout.State.REFRESHING;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = y;
			pullState = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaY = y - lastY;
			// lastY is not advanced here, so once the gesture is claimed, the first move in
			// onTouchEvent applies the whole distance from the down point, slop included.
			if (Math.abs(deltaY) > touchSlop && !isBusy()) {
				return choosePullState(deltaY);
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every event is consumed while refreshing, so nothing can be dragged until a complete
		// method resets the state.
		if (isBusy()) {
			return true;
		}
		int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int deltaY = y - lastY;
			lastY = y;
			// Covers moves that reach onTouchEvent without interception; with no usable edge the
			// move is swallowed and the layout stays put.
			if (pullState == NONE && !choosePullState(deltaY)) {
				return true;
			}
			// Only half the finger movement goes to the margin, giving drag resistance; e.g. 100
			// px down from -120 gives -70.
			int margin = getHeaderTopMargin() + deltaY / 2;
			if (pullState == PULL_DOWN) {
				// The clamps stop a pull-down from taking the margin below -size, and a pull-up
				// from taking it above -size.
				margin = Math.max(-size, margin);
				setHeaderTopMargin(margin);
				headerView.setState(margin >= 0 ? ILoadingLayout.State.RELEASE_TO_REFRESH
						: ILoadingLayout.State.PULL_TO_REFRESH);
			} else {
				margin = Math.min(-size, margin);
				setHeaderTopMargin(margin);
				// The footer is fully shown at -2*size; e.g. with size 120, a margin of -240 or
				// less arms a load.
				footerView.setState(-margin >= 2 * size ? ILoadingLayout.State.RELEASE_TO_REFRESH
						: ILoadingLayout.State.PULL_TO_REFRESH);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Release or cancel decides from the margin alone; below the threshold both views
			// reset and the margin returns to -size.
			int top = getHeaderTopMargin();
			if (pullState == PULL_DOWN && top >= 0) {
				headerView.setState(ILoadingLayout.State.REFRESHING);
				// The margin is pinned here until onHeaderRefreshComplete is called.
				setHeaderTopMargin(0);
				if (headerRefreshListener != null) {
					headerRefreshListener.onHeaderRefresh(this);
				}
			} else if (pullState == PULL_UP && -top >= 2 * size) {
				footerView.setState(ILoadingLayout.State.REFRESHING);
				setHeaderTopMargin(-2 * size);
				if (footerRefreshListener != null) {
					footerRefreshListener.onFooterRefresh(this);
				}
			} else {
				headerView.setState(ILoadingLayout.State.RESET);
				footerView.setState(ILoadingLayout.State.RESET);
				setHeaderTopMargin(-size);
			}
			return true;
		default:
			return true;
		}
	}

	private boolean choosePullState(int deltaY) {
		// A direction is taken only if its listener is set; otherwise pullState stays NONE and the
		// gesture is left to the content.
		if (deltaY > 0 && headerRefreshListener != null && isContentAtTop()) {
			pullState = PULL_DOWN;
		} else if (deltaY < 0 && footerRefreshListener != null && isContentAtBottom()) {
			pullState = PULL_UP;
		}
		return pullState != NONE;
	}

	private boolean isContentAtTop() {
		if (content instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) content;
			if (list.getChildCount() == 0) {
				return true;
			}
			return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
		}
		return content instanceof ScrollView && content.getScrollY() == 0;
	}

	private boolean isContentAtBottom() {
		if (content instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) content;
			if (list.getChildCount() == 0) {
				return false;
			}
			View last = list.getChildAt(list.getChildCount() - 1);
			return list.getLastVisiblePosition() == list.getCount() - 1
					&& last.getBottom() <= list.getHeight() - list.getPaddingBottom();
		}
		if (content instanceof ScrollView) {
			ScrollView sv = (ScrollView) content;
			View child = sv.getChildAt(0);
			// At the bottom when the child's height fits within the visible height plus the scroll
			// offset; e.g. child 1500, view 800, scrollY 700.
			return child != null && child.getMeasuredHeight() <= sv.getHeight() + sv.getScrollY();
		}
		return false;
	}

	private int getHeaderTopMargin() {
		return ((LayoutParams) headerView.getLayoutParams()).topMargin;
	}

	/**
	 * Setting the params again triggers a new layout, which moves the header and, with it, the
	 * content and footer.
	 */
	private void setHeaderTopMargin(int topMargin) {
		LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
		lp.topMargin = topMargin;
		headerView.setLayoutParams(lp);
	}
}
