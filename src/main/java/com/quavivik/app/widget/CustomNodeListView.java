package com.quavivik.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView drawn as a timeline: a vertical line down the left side with a node at the top of
 * each row. The first row's node is larger and highlighted; header views get no node.
 */
public class CustomNodeListView extends ListView {

	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint nodePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;

	public CustomNodeListView(Context context) {
		this(context, null);
	}

	public CustomNodeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		linePaint.setColor(Color.parseColor("#dddddd"));
		linePaint.setStrokeWidth(density);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		float x = 20 * density;
		float lastNode = -1;
		for (int i = 0; i < getChildCount(); i++) {
			int position = getFirstVisiblePosition() + i;
			int row = position - getHeaderViewsCount();
			if (row < 0 || row >= getCount() - getHeaderViewsCount() - getFooterViewsCount()) {
				continue;
			}
			View child = getChildAt(i);
			float y = child.getTop() + child.getPaddingTop() + 8 * density;
			if (lastNode >= 0) {
				canvas.drawLine(x, lastNode, x, y, linePaint);
			}
			lastNode = y;
			boolean current = row == 0;
			nodePaint.setColor(current ? Color.parseColor("#ff4f7d") : Color.parseColor("#cccccc"));
			canvas.drawCircle(x, y, (current ? 6 : 4) * density, nodePaint);
		}
	}
}
