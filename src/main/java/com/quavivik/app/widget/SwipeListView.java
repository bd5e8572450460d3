/*
 * Tracks one gesture at a time. onInterceptTouchEvent records the down point and the row under it,
 * and steals a mostly horizontal move. onTouchEvent then scrolls that row's content by x pixels,
 * between 0 and rightViewWidth. On release the row snaps fully open or shut, and openRow remembers
 * at most one open row between gestures.
 */
package com.quavivik.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A ListView whose rows slide left to uncover a pane of rightViewWidth pixels at their right end
 * (e.g. a delete button laid out after the row content). A row opens when slid past half that
 * width; touching another row closes the open one.
 */
public class SwipeListView extends ListView {

	private int rightViewWidth;
	private final int touchSlop;
	private float downX;
	private float downY;
	private boolean swiping;
	private View touchedRow;
	private View openRow;

	public SwipeListView(Context context) {
		this(context, null);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setRightViewWidth(int rightViewWidth) {
		this.rightViewWidth = rightViewWidth;
	}

	public int getRightViewWidth() {
		return rightViewWidth;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			// The adapter position becomes a child index by subtracting the first visible
			// position, since only visible rows are children; a touch on no row leaves touchedRow
			// null.
			int position = pointToPosition((int) downX, (int) downY);
			touchedRow = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
			// Touching anything other than the open row, empty space included, closes it before
			// the gesture goes on.
			if (openRow != null && openRow != touchedRow) {
				openRow.scrollTo(0, 0);
				openRow = null;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			float dy = ev.getY() - downY;
			if (touchedRow != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
				swiping = true;
				return true;
			}
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// If the list received the move without intercepting it, the swipe starts here, and the
		// list gets a cancel event so it drops its own press or scroll.
		if (!swiping && touchedRow != null && ev.getAction() == MotionEvent.ACTION_MOVE) {
			float moveX = Math.abs(ev.getX() - downX);
			if (moveX > touchSlop && moveX > Math.abs(ev.getY() - downY)) {
				swiping = true;
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
			}
		}
		if (!swiping || touchedRow == null) {
			return super.onTouchEvent(ev);
		}
		// The row starts from its current state. Example: with rightViewWidth 200, a closed row
		// pulled left 120 gives x = 120, which on release is over 100 and opens; an open row
		// dragged right 150 gives 50 and closes. With a width of 0, x stays 0 and no row opens.
		int start = touchedRow == openRow ? rightViewWidth : 0;
		int x = Math.max(0, Math.min(rightViewWidth, start - (int) (ev.getX() - downX)));
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			touchedRow.scrollTo(x, 0);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			swiping = false;
			if (x > rightViewWidth / 2) {
				touchedRow.scrollTo(rightViewWidth, 0);
				openRow = touchedRow;
			} else {
				touchedRow.scrollTo(0, 0);
				openRow = null;
			}
			return true;
		default:
			return true;
		}
	}
}
