package com.quavivik.app.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts the same margin, read from a dimension resource, on every side of each item. With
 * includeFirst false the first item (a full-width header) gets none.
 */
public class MarginDecoration extends RecyclerView.ItemDecoration {

	private final int margin;
	private final boolean includeFirst;

	public MarginDecoration(Context context, int dimenRes, boolean includeFirst) {
		this.margin = context.getResources().getDimensionPixelSize(dimenRes);
		this.includeFirst = includeFirst;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		if (!includeFirst && parent.getChildAdapterPosition(view) == 0) {
			outRect.set(0, 0, 0, 0);
			return;
		}
		outRect.set(margin, margin, margin, margin);
	}
}
