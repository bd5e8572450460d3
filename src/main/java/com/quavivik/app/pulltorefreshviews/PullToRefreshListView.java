/*
 * Supplies a plain ListView as the refreshable content of PullToRefreshBase and answers the base's
 * two edge checks from the list's scroll position. setHasMoreData switches the inherited footer
 * between its reset state and a no-more-data state.
 */
package com.quavivik.app.pulltorefreshviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

/**
 * A ListView with pull-down refresh and pull-up loading. After setHasMoreData(false) the footer
 * says there is no more data and pulling up loads nothing.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ListView(context);
	}

	public void setHasMoreData(boolean hasMoreData) {
		footerLayout.setState(hasMoreData ? ILoadingLayout.State.RESET : ILoadingLayout.State.NO_MORE_DATA);
	}

	@Override
	protected boolean isReadyForPullDown() {
		ListView list = getRefreshableView();
		Adapter adapter = list.getAdapter();
		// An empty or adapterless list counts as being at its top, so pull-down refresh still
		// works on an empty screen.
		if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0) {
			return true;
		}
		return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullUp() {
		ListView list = getRefreshableView();
		Adapter adapter = list.getAdapter();
		// Pull-up needs laid-out rows, so an empty list never loads more.
		if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0) {
			return false;
		}
		View last = list.getChildAt(list.getChildCount() - 1);
		// The adapter's last row must be laid out, and its bottom must sit inside the bottom
		// padding; e.g. with height 800, padding 0 and the last bottom at 810, the list is still
		// short of its end.
		return list.getLastVisiblePosition() >= adapter.getCount() - 1
				&& last.getBottom() <= list.getHeight() - list.getPaddingBottom();
	}
}
