package com.quavivik.app.widget.firstpagerecycleview.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Calls onLoadMore when the list is scrolled down to its last item. loadMore is shared by every
 * listener: it is cleared when a load starts and set again by the caller (setLoadMore) once the
 * page has arrived, so one load runs at a time.
 */
public abstract class ScrollListener extends RecyclerView.OnScrollListener {

	public static boolean loadMore = true;

	public ScrollListener(StaggeredGridLayoutManager layoutManager) {
	}

	public static void setLoadMore(boolean loadMore) {
		ScrollListener.loadMore = loadMore;
	}

	public abstract void onLoadMore();

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		if (dy <= 0 || !loadMore || recyclerView.getAdapter() == null) {
			return;
		}
		RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
		int last = -1;
		if (lm instanceof StaggeredGridLayoutManager) {
			for (int p : ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null)) {
				last = Math.max(last, p);
			}
		} else if (lm instanceof LinearLayoutManager) {
			last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
		}
		if (last >= recyclerView.getAdapter().getItemCount() - 1) {
			loadMore = false;
			onLoadMore();
		}
	}
}
