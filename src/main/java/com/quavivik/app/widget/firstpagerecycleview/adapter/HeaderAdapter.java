/*
 * Lays out adapter positions with the header at 0, data items at 1 through the data size, and,
 * while hasFooter is set, the footer at the last position. getItemViewType tells these apart.
 * onCreateViewHolder and onBindViewHolder send header and item work to the subclass's abstract
 * methods, with item positions shifted down by one, and build and bind the footer's TextView here.
 * The flag setters and setDataList all call notifyDataSetChanged, so the whole list is rebound
 * after each.
 */
package com.quavivik.app.widget.firstpagerecycleview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter with one header row before the data items and, while the footer is on,
 * one footer row after them that reads "loading" while more data may come and "no more"
 * otherwise. Header and footer span the full width of a staggered grid. Item callbacks get the
 * index into the data list.
 */
public abstract class HeaderAdapter<T, H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder>
		extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Reserved types at the bottom of the int range; data items always get type 0, so
	 * onCreateItemViewHolder always receives 0.
	 */
	private static final int TYPE_HEADER = Integer.MIN_VALUE;
	private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

	private final Context context;
	private List<T> dataList = new ArrayList<T>();
	private boolean hasMoreData = true;
	private boolean hasFooter = true;

	public HeaderAdapter(Context context) {
		this.context = context;
	}

	public abstract H onCreateHeaderViewHolder(ViewGroup parent, int viewType);

	public abstract void onBindHeaderViewHolder(H holder, int position);

	public abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

	public abstract void onBindItemViewHolder(VH holder, int position);

	public List<T> getDataList() {
		// Returns the live list, so changes made through it need a notify call to show.
		return dataList;
	}

	public void setDataList(List<T> dataList) {
		// Keeps the given list itself, not a copy.
		this.dataList = dataList;
		notifyDataSetChanged();
	}

	public T getItemData(int position) {
		return dataList.get(position);
	}

	public void setHasMoreData(boolean hasMoreData) {
		this.hasMoreData = hasMoreData;
		notifyDataSetChanged();
	}

	public void setHasMoreDataAndFooter(boolean hasMoreData, boolean hasFooter) {
		this.hasMoreData = hasMoreData;
		this.hasFooter = hasFooter;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// The header always counts: with 5 data items and the footer on, this is 7, with the
		// header at 0, items at 1–5 and the footer at 6. With no data the footer sits at 1.
		return 1 + dataList.size() + (hasFooter ? 1 : 0);
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return TYPE_HEADER;
		}
		// The footer check comes after the header check, so position 0 is always the header.
		if (hasFooter && position == getItemCount() - 1) {
			return TYPE_FOOTER;
		}
		return 0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == TYPE_HEADER) {
			return onCreateHeaderViewHolder(parent, viewType);
		}
		if (viewType == TYPE_FOOTER) {
			TextView footer = new TextView(context);
			footer.setGravity(Gravity.CENTER);
			// 12dp of padding, truncated to pixels.
			int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
			footer.setPadding(pad, pad, pad, pad);
			footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			return new RecyclerView.ViewHolder(footer) {
			};
		}
		return onCreateItemViewHolder(parent, viewType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		int type = getItemViewType(position);
		if (type == TYPE_HEADER) {
			// The header is always bound at position 0.
			onBindHeaderViewHolder((H) holder, position);
		} else if (type == TYPE_FOOTER) {
			((TextView) holder.itemView).setText(hasMoreData ? "正在加载..." : "没有更多了");
		} else {
			// Shifts past the header, so adapter position 3 binds data index 2.
			onBindItemViewHolder((VH) holder, position - 1);
		}
	}

	@Override
	public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
		super.onViewAttachedToWindow(holder);
		ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
		int type = holder.getItemViewType();
		// Header and footer take the whole row only under a StaggeredGridLayoutManager; other
		// layout managers are left as they are.
		if (lp instanceof StaggeredGridLayoutManager.LayoutParams && (type == TYPE_HEADER || type == TYPE_FOOTER)) {
			((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
		}
	}
}
