/*
 * buildItems lays the rows from currentItem - half to currentItem + half into a LinearLayout, and
 * onDraw draws it shifted so the current row sits centred, moved by scrollingOffset. Drags and
 * fling steps go through doScroll, which turns whole item heights of offset into changes of
 * currentItem and keeps the remainder. justify then snaps to the nearest item and animates the
 * leftover offset to 0. Any change of adapter, data, visible count or current item sets
 * itemsLayout to null so the rows are rebuilt.
 */
package com.quavivik.app.widget.wheel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.quavivik.app.widget.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel. It shows visibleItems rows from its WheelViewAdapter with the current
 * item in the middle between two lines; dragging or flinging turns it, and it settles on the
 * nearest item. Changing listeners hear every change of the current item.
 */
public class WheelView extends View {

	private WheelViewAdapter viewAdapter;
	/**
	 * Rows built per side are visibleItems / 2 + 1, one more than shown, so partly visible edge
	 * rows exist while scrolling; 5 gives 3 per side and 7 rows.
	 */
	private int visibleItems = 5;
	private int currentItem;
	/**
	 * Pixels the rows are shifted from centred; positive values move toward lower indices.
	 */
	private int scrollingOffset;
	private int itemHeight;
	private LinearLayout itemsLayout;
	/**
	 * Index of the first built row; it can be negative, and such rows get empty items.
	 */
	private int firstItem;
	private final Paint linePaint = new Paint();
	private final Scroller scroller;
	/**
	 * Previous Scroller Y, so each fling step passes only the change to doScroll.
	 */
	private int lastScrollerY;
	private ValueAnimator justifier;
	private final GestureDetector gestureDetector;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			if (viewAdapter != null && currentItem >= viewAdapter.getItemsCount()) {
				// An empty adapter leaves currentItem at 0.
				currentItem = Math.max(0, viewAdapter.getItemsCount() - 1);
			}
			itemsLayout = null;
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		linePaint.setColor(0xFFDDDDDD);
		linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A fling still running stops, and its pending step with it, so it cannot justify
				// the wheel under the new drag.
				removeCallbacks(flingStep);
				scroller.forceFinished(true);
				if (justifier != null) {
					justifier.cancel();
				}
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				doScroll((int) -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastScrollerY = 0;
				// The fling starts at 0 with huge bounds; the ends of the list are enforced by
				// doScroll, which stops the scroller there.
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
				post(flingStep);
				return true;
			}
		});
	}

	private final Runnable flingStep = new Runnable() {
		@Override
		public void run() {
			if (scroller.computeScrollOffset()) {
				int y = scroller.getCurrY();
				doScroll(y - lastScrollerY);
				lastScrollerY = y;
				post(this);
			} else {
				// Once the fling ends the wheel snaps to an item.
				justify();
			}
		}
	};

	public void setViewAdapter(WheelViewAdapter adapter) {
		if (viewAdapter != null) {
			viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		viewAdapter = adapter;
		if (viewAdapter != null) {
			viewAdapter.registerDataSetObserver(dataObserver);
		}
		// A new adapter resets to item 0 without calling changing listeners.
		currentItem = 0;
		scrollingOffset = 0;
		itemsLayout = null;
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		itemsLayout = null;
		requestLayout();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		// Out-of-range indexes are clamped, e.g. 12 becomes 9 with 10 items.
		index = Math.max(0, Math.min(viewAdapter.getItemsCount() - 1, index));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			scrollingOffset = 0;
			itemsLayout = null;
			// Listeners get the old and new index before the rows are rebuilt.
			for (OnWheelChangedListener l : changingListeners) {
				l.onChanged(this, old, currentItem);
			}
			requestLayout();
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private void doScroll(int delta) {
		if (viewAdapter == null || itemHeight == 0) {
			return;
		}
		int count = viewAdapter.getItemsCount();
		scrollingOffset += delta;
		// Integer division truncates toward zero: itemHeight 40, currentItem 5 and offset 95 give
		// rows 2, pos 3 and a 15 px remainder; -95 gives pos 7 and -15.
		int rows = scrollingOffset / itemHeight;
		int pos = currentItem - rows;
		if (pos < 0) {
			// At the ends only the rows that exist are moved: currentItem 1 with rows 2 moves one
			// row to item 0.
			rows = currentItem;
			pos = 0;
		} else if (pos >= count) {
			rows = currentItem - count + 1;
			pos = count - 1;
		}
		int offset = scrollingOffset - rows * itemHeight;
		// Offset past the first or last item is dropped and any fling stopped, so the wheel cannot
		// be pulled beyond its ends.
		if ((pos == 0 && offset > 0) || (pos == count - 1 && offset < 0)) {
			offset = 0;
			scroller.forceFinished(true);
		}
		if (pos != currentItem) {
			setCurrentItem(pos);
		}
		scrollingOffset = offset;
		invalidate();
	}

	private void justify() {
		// More than half an item of offset moves by the rest of that item first: with itemHeight
		// 40, an offset of 25 scrolls 15 more, landing one item up with offset 0; an offset of 15
		// just animates back to 0.
		if (itemHeight > 0 && Math.abs(scrollingOffset) > itemHeight / 2) {
			doScroll(scrollingOffset > 0 ? itemHeight - scrollingOffset : -itemHeight - scrollingOffset);
		}
		justifier = ValueAnimator.ofInt(scrollingOffset, 0);
		justifier.setDuration(150);
		justifier.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				scrollingOffset = (Integer) animation.getAnimatedValue();
				invalidate();
			}
		});
		justifier.start();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || viewAdapter == null) {
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
			// Keeps parents from taking over the drag once it starts.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		boolean handled = gestureDetector.onTouchEvent(event);
		// The detector has already run onFling for this ACTION_UP, so a running scroller means
		// flingStep will snap later; only a plain drag snaps here.
		if (event.getAction() == MotionEvent.ACTION_UP && scroller.isFinished()) {
			justify();
		}
		return handled;
	}

	private void buildItems(int widthMeasureSpec) {
		itemsLayout = new LinearLayout(getContext());
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		int half = visibleItems / 2 + 1;
		firstItem = currentItem - half;
		for (int i = firstItem; i <= currentItem + half; i++) {
			// Positions outside the data get the adapter's empty item, and a null view becomes a
			// blank View.
			View v = viewAdapter != null && i >= 0 && i < viewAdapter.getItemsCount()
					? viewAdapter.getItem(i, null, itemsLayout)
					: viewAdapter != null ? viewAdapter.getEmptyItem(null, itemsLayout) : null;
			if (v == null) {
				v = new View(getContext());
			}
			itemsLayout.addView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? 0 : MeasureSpec.getSize(widthMeasureSpec);
		// This first pass only finds the natural row heights.
		itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, width == 0 ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		itemHeight = 0;
		for (int i = 0; i < itemsLayout.getChildCount(); i++) {
			itemHeight = Math.max(itemHeight, itemsLayout.getChildAt(i).getMeasuredHeight());
		}
		if (itemHeight == 0) {
			// Rows with no height fall back to 40 dp.
			itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
		}
		for (int i = 0; i < itemsLayout.getChildCount(); i++) {
			// Every row gets the same height, so row i starts at i * itemHeight, which onDraw
			// relies on.
			itemsLayout.getChildAt(i).getLayoutParams().height = itemHeight;
		}
		itemsLayout.measure(MeasureSpec.makeMeasureSpec(Math.max(width, itemsLayout.getMeasuredWidth()), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		itemsLayout.layout(0, 0, itemsLayout.getMeasuredWidth(), itemsLayout.getMeasuredHeight());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		buildItems(widthMeasureSpec);
		int width = resolveSize(itemsLayout.getMeasuredWidth(), widthMeasureSpec);
		// The wanted height is exactly visibleItems rows, unless the parent limits it.
		int height = resolveSize(itemHeight * visibleItems, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Rows are rebuilt when the current item has moved since the last build, since the built
		// window is centred on it.
		if (itemsLayout == null || firstItem != currentItem - (visibleItems / 2 + 1)) {
			buildItems(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY));
		}
		int index = currentItem - firstItem;
		// Puts the current row's centre at the view's centre plus the offset: height 200,
		// itemHeight 40 and 5 visible items give index 3 and top = 100 - 140 = -40.
		float top = getHeight() / 2f - (index * itemHeight + itemHeight / 2f) + scrollingOffset;
		canvas.save();
		canvas.translate(0, top);
		itemsLayout.draw(canvas);
		canvas.restore();
		// The two lines bound the centre row.
		float centerTop = getHeight() / 2f - itemHeight / 2f;
		canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
		canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, linePaint);
	}
}
