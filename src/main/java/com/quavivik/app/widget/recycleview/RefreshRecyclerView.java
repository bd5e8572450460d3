/*
 * Wraps the caller's adapter in a FooterAdapter that adds one footer row at position
 * inner.getItemCount() while loading more is enabled. A scroll listener checks on each downward
 * scroll whether that footer is the last visible position and, if so, sets loading and calls the
 * listener. setAdapter must come after the layout manager is set for a GridLayoutManager to give
 * the footer a full row. notifyNewData and notifyMoreData need an adapter already set, since they
 * use footerAdapter.
 */
package com.quavivik.app.widget.recycleview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A RecyclerView that shows a load-more footer after its items while loading more is enabled.
 * When the footer scrolls into view it calls pullUpRefresh once; notifyMoreData or notifyNewData
 * ends that load and refreshes the list.
 */
public class RefreshRecyclerView extends RecyclerView {

	public interface OnLoadDataListener {
		void pullUpRefresh();
	}

	/**
	 * View type returned only for the footer; onCreateViewHolder routes on it, so the inner
	 * adapter's view types must differ from this value.
	 */
	private static final int TYPE_FOOTER = Integer.MIN_VALUE + 7;

	private FooterAdapter footerAdapter;
	private int footerResource;
	/**
	 * Decides both whether getItemCount adds the footer row and whether isFooter can ever be true.
	 */
	private boolean loadMoreEnable;
	/**
	 * Set when pullUpRefresh is called and cleared only by notifyNewData or notifyMoreData; while
	 * it is true checkLoadMore returns at once, so a footer staying in view starts one load, not
	 * one per scroll event.
	 */
	private boolean loading;
	private OnLoadDataListener loadDataListener;

	public RefreshRecyclerView(Context context) {
		this(context, null);
	}

	public RefreshRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// Only downward scrolls check, so scrolling back up with the footer still visible
				// starts no load.
				if (dy > 0) {
					checkLoadMore();
				}
			}
		});
	}

	public void setFooterResource(int footerResource) {
		this.footerResource = footerResource;
	}

	public void setLoadMoreEnable(boolean loadMoreEnable) {
		this.loadMoreEnable = loadMoreEnable;
		if (footerAdapter != null) {
			// A full refresh makes the footer row appear or vanish at once, because getItemCount
			// reads this flag.
			footerAdapter.notifyDataSetChanged();
		}
	}

	public void setOnLoadDataListener(OnLoadDataListener listener) {
		this.loadDataListener = listener;
	}

	public void notifyNewData() {
		loading = false;
		footerAdapter.notifyDataSetChanged();
	}

	public void notifyMoreData() {
		loading = false;
		footerAdapter.notifyDataSetChanged();
	}

	@Override
	public void setAdapter(Adapter adapter) {
		if (adapter == null) {
			footerAdapter = null;
			super.setAdapter(null);
			return;
		}
		footerAdapter = new FooterAdapter(adapter);
		// The span lookup is replaced only if a GridLayoutManager is already set; the footer takes
		// every span and other positions keep the previous lookup, e.g. with span count 3 and 7
		// inner items, position 7 gets 3 spans.
		final LayoutManager lm = getLayoutManager();
		if (lm instanceof GridLayoutManager) {
			final GridLayoutManager glm = (GridLayoutManager) lm;
			final GridLayoutManager.SpanSizeLookup inner = glm.getSpanSizeLookup();
			glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					return footerAdapter.isFooter(position) ? glm.getSpanCount() : inner.getSpanSize(position);
				}
			});
		}
		super.setAdapter(footerAdapter);
	}

	private void checkLoadMore() {
		if (!loadMoreEnable || loading || loadDataListener == null || footerAdapter == null
				|| !(getLayoutManager() instanceof LinearLayoutManager)) {
			return;
		}
		// With 10 inner items the footer sits at position 10, so a last visible position of 10
		// starts a load.
		int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
		if (footerAdapter.isFooter(last)) {
			loading = true;
			loadDataListener.pullUpRefresh();
		}
	}

	private class FooterAdapter extends Adapter<ViewHolder> {

		private final Adapter inner;

		FooterAdapter(Adapter inner) {
			this.inner = inner;
			// Every forwarded change becomes a full refresh, so the footer's position follows the
			// inner item count.
			inner.registerAdapterDataObserver(new AdapterDataObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onItemRangeChanged(int positionStart, int itemCount) {
					notifyDataSetChanged();
				}

				@Override
				public void onItemRangeInserted(int positionStart, int itemCount) {
					notifyDataSetChanged();
				}

				@Override
				public void onItemRangeRemoved(int positionStart, int itemCount) {
					notifyDataSetChanged();
				}
			});
		}

		boolean isFooter(int position) {
			return loadMoreEnable && position == inner.getItemCount();
		}

		@Override
		public int getItemCount() {
			return inner.getItemCount() + (loadMoreEnable ? 1 : 0);
		}

		@Override
		public int getItemViewType(int position) {
			return isFooter(position) ? TYPE_FOOTER : inner.getItemViewType(position);
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			if (viewType != TYPE_FOOTER) {
				return inner.onCreateViewHolder(parent, viewType);
			}
			View footer;
			// With no footer resource set, a centred text view with 30 px padding above and below
			// is built instead.
			if (footerResource != 0) {
				footer = LayoutInflater.from(getContext()).inflate(footerResource, parent, false);
			} else {
				TextView tv = new TextView(getContext());
				tv.setGravity(Gravity.CENTER);
				tv.setText("正在加载...");
				tv.setPadding(0, 30, 0, 30);
				tv.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				footer = tv;
			}
			return new ViewHolder(footer) {
			};
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			// The footer holder is never bound; its view shows the same content every time.
			if (!isFooter(position)) {
				inner.onBindViewHolder(holder, position);
			}
		}
	}
}
