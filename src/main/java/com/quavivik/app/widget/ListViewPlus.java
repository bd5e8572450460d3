/*
 * Adds a pull-to-refresh header and a load-more footer to a ListView. Touch moves drive the
 * header's layout height: pulling down at the top grows it, and on release it either holds at
 * headerHeight while onRefresh runs or collapses to zero. Loading more starts from a footer tap,
 * an upward drag with the last row fully shown, or the list coming to rest at its last row. The
 * refreshing and loading flags stop a second request until stopRefresh or stopLoadMore is called.
 */
package com.quavivik.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a pull-down header that refreshes and a footer that loads more. Pulling the
 * header past its height and releasing calls onRefresh; tapping the footer, pulling up at the end
 * or (with auto load on) reaching the end calls onLoadMore. stopRefresh and stopLoadMore end them.
 */
public class ListViewPlus extends ListView implements AbsListView.OnScrollListener {

	public interface ListViewPlusListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * Finger travel is divided by this, so a 90 px drag adds 50 px of header.
	 */
	private static final float OFFSET_RADIO = 1.8f;

	private final LinearLayout headerView;
	private final TextView headerHint;
	private final TextView headerTime;
	private final TextView footerView;
	private final int headerHeight;
	private ListViewPlusListener listener;
	private boolean refreshEnable = true;
	private boolean loadEnable = true;
	private boolean autoLoadEnable = true;
	private boolean refreshing;
	private boolean loading;
	private boolean footerAdded;
	private float lastY = -1;
	private int totalItemCount;

	public ListViewPlus(Context context) {
		this(context, null);
	}

	public ListViewPlus(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		headerHeight = (int) (60 * density);

		headerView = new LinearLayout(context);
		headerView.setOrientation(LinearLayout.VERTICAL);
		headerView.setGravity(Gravity.CENTER);
		headerHint = text(context, 14);
		headerTime = text(context, 12);
		headerTime.setVisibility(View.GONE);
		headerView.addView(headerHint);
		headerView.addView(headerTime);
		// The header starts at height 0, hidden. Its layout height is the pull state that
		// getHeaderHeight reads.
		headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(headerView, null, false);

		footerView = text(context, 14);
		footerView.setGravity(Gravity.CENTER);
		footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density)));
		footerView.setText("查看更多");
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		super.setOnScrollListener(this);
	}

	private static TextView text(Context context, int sp) {
		TextView tv = new TextView(context);
		tv.setTextColor(Color.GRAY);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
		tv.setGravity(Gravity.CENTER);
		return tv;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added only on the first setAdapter, so it stays one row across later
		// adapters.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView, null, false);
			footerView.setVisibility(loadEnable ? View.VISIBLE : View.GONE);
		}
		super.setAdapter(adapter);
	}

	public void setListViewPlusListener(ListViewPlusListener listener) {
		this.listener = listener;
	}

	public void setRefreshEnable(boolean enable) {
		this.refreshEnable = enable;
	}

	public void setLoadEnable(boolean enable) {
		this.loadEnable = enable;
		footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setAutoLoadEnable(boolean enable) {
		this.autoLoadEnable = enable;
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
		headerTime.setVisibility(time == null || time.length() == 0 ? View.GONE : View.VISIBLE);
	}

	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (loading) {
			loading = false;
			footerView.setText("查看更多");
		}
	}

	private void startLoadMore() {
		// Refuses while a load or refresh is running, so repeated triggers during scrolling call
		// onLoadMore only once per stopLoadMore.
		if (!loadEnable || loading || refreshing) {
			return;
		}
		loading = true;
		footerView.setText("正在加载...");
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	private int getHeaderHeight() {
		return headerView.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = headerView.getLayoutParams();
		lp.height = Math.max(0, height);
		headerView.setLayoutParams(lp);
		// During a refresh the hint keeps its refreshing text. Otherwise it shows one hint when
		// the header is taller than headerHeight and the other when it is not.
		if (!refreshing) {
			headerHint.setText(lp.height > headerHeight ? "松开刷新" : "下拉刷新");
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// lastY is -1 after every up or cancel. If a move arrives without a down, its first
		// reading becomes the start, so deltaY begins at 0.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header changes only while the first row shows and the header is already open or
			// the finger moves down. Returning true keeps the list from scrolling under the pull.
			if (refreshEnable && !refreshing && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RADIO));
				setSelection(0);
				return true;
			}
			// totalItemCount comes from onScroll and counts the header and footer rows. This check
			// therefore asks whether the last row shown is the final one and lies wholly inside
			// the view.
			if (loadEnable && deltaY < 0 && getLastVisiblePosition() == totalItemCount - 1
					&& getChildAt(getChildCount() - 1) != null
					&& getChildAt(getChildCount() - 1).getBottom() <= getHeight()) {
				startLoadMore();
			}
			break;
		// Up, cancel and any other action end the pull. Past headerHeight, the header settles at
		// headerHeight and onRefresh runs; otherwise it closes.
		default:
			lastY = -1;
			if (refreshEnable && !refreshing && getHeaderHeight() > 0) {
				if (getHeaderHeight() > headerHeight) {
					refreshing = true;
					headerHint.setText("正在刷新...");
					setHeaderHeight(headerHeight);
					if (listener != null) {
						listener.onRefresh();
					}
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Auto load fires when scrolling stops with the last row in view.
		if (autoLoadEnable && scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == totalItemCount - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.totalItemCount = totalItemCount;
	}
}
