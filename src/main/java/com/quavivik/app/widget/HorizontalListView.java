/*
 * Lays out every adapter item side by side in one row. It scrolls by shifting the children left by
 * offsetX, which stays between 0 and the total child width minus the view width. Touches go to a
 * GestureDetector: drags scroll directly, flings drive a Scroller stepped by a posted runnable,
 * and confirmed taps become item clicks. An adapter change sets dataChanged, and the next measure
 * or layout pass then rebuilds all children from scratch.
 */
package com.quavivik.app.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A list laid out in one row that scrolls and flings sideways. It builds a view for every item
 * (meant for short lists) and reports taps on an item to its OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;
	private int offsetX;
	private boolean dataChanged = true;
	private final Scroller scroller;
	private final GestureDetector gesture;

	/**
	 * An invalidation is treated like a change, so either notice rebuilds every child on the next
	 * layout pass.
	 */
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			dataChanged = true;
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Stops any running fling so a new touch takes over from where the row is now.
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Once a drag is more sideways than vertical, the parent is asked not to intercept
				// it, so an enclosing vertical scroller does not steal the gesture.
				if (Math.abs(distanceX) > Math.abs(distanceY) && getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				scrollToX(offsetX + (int) distanceX);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// The velocity is negated because a leftward fling (negative velocityX) must raise
				// offsetX. The bounds match the clamp in scrollToX.
				scroller.fling(offsetX, 0, (int) -velocityX, 0, 0, maxOffset(), 0, 0);
				post(flingRunnable);
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				// buildChildren adds children in adapter order from 0, so a child's index is also
				// its adapter position.
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
						performItemClick(child, i, adapter.getItemId(i));
						return true;
					}
				}
				return false;
			}
		});
	}

	private final Runnable flingRunnable = new Runnable() {
		@Override
		public void run() {
			// Reposts itself each frame until the Scroller reports the fling done, or until onDown
			// forces it to finish.
			if (scroller.computeScrollOffset()) {
				scrollToX(scroller.getCurrX());
				post(this);
			}
		}
	};

	private int contentWidth() {
		int w = 0;
		for (int i = 0; i < getChildCount(); i++) {
			w += getChildAt(i).getMeasuredWidth();
		}
		return w;
	}

	private int maxOffset() {
		return Math.max(0, contentWidth() - getWidth());
	}

	private void scrollToX(int x) {
		// Example: items 900 px wide in a 600 px view allow offsets 0..300, so a request for 350
		// becomes 300 and -20 becomes 0.
		offsetX = Math.max(0, Math.min(maxOffset(), x));
		requestLayout();
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		offsetX = 0;
		dataChanged = true;
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	private void buildChildren() {
		if (!dataChanged) {
			return;
		}
		dataChanged = false;
		removeAllViewsInLayout();
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			// convertView is always null, so no view is reused and every item gets a fresh view on
			// each rebuild.
			View child = adapter.getView(i, null, this);
			LayoutParams lp = child.getLayoutParams();
			if (lp == null) {
				lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			}
			addViewInLayout(child, -1, lp, true);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		buildChildren();
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int childHeightSpec = heightMode == MeasureSpec.EXACTLY ? heightMeasureSpec
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = child.getLayoutParams();
			// A child with a fixed positive width gets exactly that width; wrap or match widths
			// are measured unconstrained at the child's own size.
			int childWidthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			child.measure(childWidthSpec, childHeightSpec);
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		// The height is the exact size when one is given, the tallest child capped by an AT_MOST
		// limit, or otherwise the tallest child.
		int height = heightMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec)
				: heightMode == MeasureSpec.AT_MOST ? Math.min(maxHeight, MeasureSpec.getSize(heightMeasureSpec)) : maxHeight;
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		buildChildren();
		offsetX = Math.max(0, Math.min(maxOffset(), offsetX));
		int left = -offsetX;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
			left += child.getMeasuredWidth();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = gesture.onTouchEvent(ev);
		// super always runs so children still receive the touch. The event counts as handled if
		// either the children or the detector used it.
		return super.dispatchTouchEvent(ev) || handled;
	}
}
