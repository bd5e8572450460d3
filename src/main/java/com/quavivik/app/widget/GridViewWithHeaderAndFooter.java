/*
 * Wraps the caller's adapter so the grid shows full-width header rows above the items and footer
 * rows below them. Each header or footer fills one whole grid row: its first cell is a FrameLayout
 * forced to the grid's inner width, and the other cells are invisible spacers of the same height.
 * Item cells are padded with empty cells to finish the last row. Headers and footers added before
 * or after setAdapter are both wrapped, and item clicks are shifted back to the caller's own
 * positions.
 */
package com.quavivik.app.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView with full-width header rows above and footer rows below its items. Each header or
 * footer takes a whole row (its first cell spans the row; the other cells are empty). Item
 * clicks report the position within the caller's adapter, headers not counted.
 */
public class GridViewWithHeaderAndFooter extends GridView {

	private final List<View> headers = new ArrayList<View>();
	private final List<View> footers = new ArrayList<View>();
	private OnItemClickListener itemClickListener;

	public GridViewWithHeaderAndFooter(Context context) {
		super(context);
	}

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addHeaderView(View v) {
		headers.add(v);
		// An adapter that is already set must get the new holder now; otherwise the
		// HeaderFooterAdapter constructor wraps the whole headers list later.
		if (getAdapter() instanceof HeaderFooterAdapter) {
			HeaderFooterAdapter adapter = (HeaderFooterAdapter) getAdapter();
			adapter.headerHolders.add(adapter.hold(v));
			adapter.notifyDataSetChanged();
		}
	}

	public void addFooterView(View v) {
		footers.add(v);
		if (getAdapter() instanceof HeaderFooterAdapter) {
			HeaderFooterAdapter adapter = (HeaderFooterAdapter) getAdapter();
			adapter.footerHolders.add(adapter.hold(v));
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * getNumColumns can be below 1 before the grid is measured, so at least one column is assumed,
	 * which keeps the cell arithmetic from dividing by zero.
	 */
	private int columns() {
		return Math.max(1, getNumColumns());
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter == null ? null : new HeaderFooterAdapter(adapter));
	}

	@Override
	public void setOnItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
		super.setOnItemClickListener(listener == null ? null : new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Example: 2 headers in 3 columns take cells 0 to 5, so a click on cell 7 becomes
				// item 1. Clicks on header, footer or padding cells fall outside 0..count-1 and
				// are dropped.
				int pos = position - headers.size() * columns();
				if (pos >= 0 && pos < ((HeaderFooterAdapter) getAdapter()).inner.getCount()) {
					itemClickListener.onItemClick(parent, view, pos, id);
				}
			}
		});
	}

	/**
	 * Lets a header or footer be as wide as the grid instead of one column.
	 */
	private class FullWidthLayout extends FrameLayout {

		FullWidthLayout(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Takes the grid's measured width minus its horizontal padding as an exact width, so
			// the header ignores the single column width it would otherwise get.
			int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth() - GridViewWithHeaderAndFooter.this.getPaddingLeft()
					- GridViewWithHeaderAndFooter.this.getPaddingRight();
			super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
		}
	}

	private class HeaderFooterAdapter extends BaseAdapter {

		final ListAdapter inner;
		private final List<FullWidthLayout> headerHolders = new ArrayList<FullWidthLayout>();
		private final List<FullWidthLayout> footerHolders = new ArrayList<FullWidthLayout>();

		HeaderFooterAdapter(ListAdapter inner) {
			this.inner = inner;
			for (View v : headers) {
				headerHolders.add(hold(v));
			}
			for (View v : footers) {
				footerHolders.add(hold(v));
			}
			// Forwards the inner adapter's change notices so the grid counts its cells again when
			// the caller's data changes.
			inner.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}

		private FullWidthLayout hold(View v) {
			FullWidthLayout holder = new FullWidthLayout(getContext());
			// A view can have only one parent, so it is first detached from any earlier holder.
			if (v.getParent() != null) {
				((ViewGroup) v.getParent()).removeView(v);
			}
			holder.addView(v);
			return holder;
		}

		private int headerCells() {
			return headers.size() * columns();
		}

		private int itemCells() {
			int n = inner.getCount();
			int cols = columns();
			// Rounds the item count up to whole rows: 7 items in 3 columns give 9 cells, the last
			// two empty.
			return (n + cols - 1) / cols * cols;
		}

		@Override
		public int getCount() {
			return headerCells() + itemCells() + footers.size() * columns();
		}

		@Override
		public Object getItem(int position) {
			int pos = position - headerCells();
			return pos >= 0 && pos < inner.getCount() ? inner.getItem(pos) : null;
		}

		@Override
		public long getItemId(int position) {
			int pos = position - headerCells();
			return pos >= 0 && pos < inner.getCount() ? inner.getItemId(pos) : -1;
		}

		@Override
		public boolean isEnabled(int position) {
			int pos = position - headerCells();
			return pos >= 0 && pos < inner.getCount() && inner.isEnabled(pos);
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public int getViewTypeCount() {
			return inner.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			int pos = position - headerCells();
			// Holders and spacers are marked ITEM_VIEW_TYPE_IGNORE so the grid never hands them
			// back as convertViews for real items.
			return pos >= 0 && pos < inner.getCount() ? inner.getItemViewType(pos) : AdapterView.ITEM_VIEW_TYPE_IGNORE;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int cols = columns();
			if (position < headerCells()) {
				// Column 0 of a header row gets the header's holder; the other columns get spacers
				// that take that header's measured height.
				if (position % cols == 0) {
					return headerHolders.get(position / cols);
				}
				return spacer(headers.get(position / cols));
			}
			int pos = position - headerCells();
			if (pos < inner.getCount()) {
				return inner.getView(pos, convertView, parent);
			}
			if (pos < itemCells()) {
				return spacer(null);
			}
			// Example with 3 columns and 7 items (9 item cells): pos 10 gives footer (10-9)/3 = 0
			// in column 1, so it gets a spacer.
			int footer = (pos - itemCells()) / cols;
			if ((pos - itemCells()) % cols == 0) {
				return footerHolders.get(footer);
			}
			return spacer(footers.get(footer));
		}

		/**
		 * An empty cell as tall as the row's header or footer (or of no height).
		 */
		private View spacer(final View rowView) {
			View v = new View(getContext()) {
				@Override
				protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
					setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
							rowView == null ? 0 : rowView.getMeasuredHeight());
				}
			};
			v.setVisibility(View.INVISIBLE);
			return v;
		}
	}
}
