/*
 * The rounded outline is rebuilt as a new GradientDrawable on each refresh. A nonzero background
 * resource sets that resource once, and every later refresh is skipped, so checking no longer
 * changes the look.
 */
package com.quavivik.app.widget.tagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.TextView;

/**
 * The view of one tag. Without a background resource of its own it is drawn as a rounded
 * outline, pink and filled lightly while checked, grey otherwise.
 */
public class TagView extends TextView implements Checkable {

	private static final int CHECKED_COLOR = 0xFFFF4F7D;
	private static final int NORMAL_COLOR = 0xFFCCCCCC;

	private boolean checked;
	private boolean ownBackground;

	public TagView(Context context) {
		this(context, null);
	}

	public TagView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	void useOwnBackground(int resId) {
		// A zero resource id means the drawn outline is used.
		ownBackground = resId != 0;
		if (ownBackground) {
			setBackgroundResource(resId);
		}
		refreshBackground();
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		refreshBackground();
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

	private void refreshBackground() {
		if (ownBackground) {
			return;
		}
		float density = getResources().getDisplayMetrics().density;
		GradientDrawable d = new GradientDrawable();
		d.setCornerRadius(3 * density);
		// The stroke is one density unit wide but never under 1 px.
		d.setStroke((int) Math.max(1, density), checked ? CHECKED_COLOR : NORMAL_COLOR);
		// A checked tag is filled with its outline colour at low alpha; an unchecked one with
		// opaque white.
		d.setColor(checked ? 0x1AFF4F7D : 0xFFFFFFFF);
		setBackground(d);
	}
}
