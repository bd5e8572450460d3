/*
 * setTags builds one TagView per Tag using the text colour, size, wrap mode and click state
 * current at that call, so those setters must come first to affect tags. onMeasure and onLayout
 * walk the children with the same wrapping rule, placing tags left to right with a gap and
 * starting a new row when the next tag would pass the content width. The gap is 8 dp between tags
 * and between rows, halved in wrap mode.
 */
package com.quavivik.app.widget.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Lays tags out left to right, wrapping to a new line when a row is full. Tapping a tag tells
 * the OnTagClickListener (unless the list was made unclickable).
 */
public class TagListView extends ViewGroup {

	public interface OnTagClickListener {
		void onTagClick(TagView tagView, Tag tag);
	}

	private OnTagClickListener onTagClickListener;
	private int textColor = 0xFF333333;
	private float textSizeSp = 13;
	private boolean wrapContent;
	private boolean tagsClickable = true;
	/**
	 * Computed once from the display density, e.g. 16 px at density 2.
	 */
	private final int spacing;

	public TagListView(Context context) {
		this(context, null);
	}

	public TagListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		spacing = (int) (8 * getResources().getDisplayMetrics().density);
	}

	public void setOnTagClickListener(OnTagClickListener listener) {
		this.onTagClickListener = listener;
	}

	public void setTagViewTextColorRes(int colorRes) {
		// Stored only for tags built by later setTags calls.
		this.textColor = getResources().getColor(colorRes);
	}

	public void setTagViewTextSize(float sp) {
		this.textSizeSp = sp;
	}

	/**
	 * With true tags take their text's width and a small padding instead of their set width.
	 */
	public void setTagWrapContent(boolean wrapContent) {
		this.wrapContent = wrapContent;
	}

	public void setTags(List<Tag> tags) {
		// Each call discards the previous tags and rebuilds them all.
		removeAllViews();
		float density = getResources().getDisplayMetrics().density;
		for (final Tag tag : tags) {
			final TagView view = new TagView(getContext());
			view.setText(tag.getTitle());
			view.setGravity(Gravity.CENTER);
			view.setTextColor(textColor);
			view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
			view.getPaint().setFakeBoldText(tag.isCu());
			// Wrap mode uses 3 by 1 dp padding; otherwise tags get 10 by 5 dp.
			int padH = (int) ((wrapContent ? 3 : 10) * density);
			int padV = (int) ((wrapContent ? 1 : 5) * density);
			view.setPadding(padH, padV, padH, padV);
			view.useOwnBackground(tag.getBackgroundResId());
			view.setChecked(tag.isChecked());
			// A set width is used only outside wrap mode and when positive; otherwise the tag
			// takes its text's width.
			int width = !wrapContent && tag.getWidth() > 0 ? tag.getWidth() : LayoutParams.WRAP_CONTENT;
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onTagClickListener != null) {
						// The listener is read at tap time, so it may be set after setTags.
						onTagClickListener.onTagClick(view, tag);
					}
				}
			});
			// Carries the last setClickable value into newly built tags.
			view.setClickable(tagsClickable);
			addView(view, new LayoutParams(width, LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * With false the tags ignore taps, which then go to the views around the list.
	 */
	@Override
	public void setClickable(boolean clickable) {
		super.setClickable(clickable);
		tagsClickable = clickable;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setClickable(clickable);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An unspecified width gives an unlimited row, so tags never wrap.
		int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int space = wrapContent ? spacing / 2 : spacing;
		int x = 0;
		int rowHeight = 0;
		int height = 0;
		int usedWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth();
			// Wrapping needs x > 0, so a tag wider than the row still starts a row of its own.
			// Example: row 300, gap 16, tags of 120: x reaches 136 and 272, then 272 + 120 > 300
			// moves the third tag to a new row.
			if (x > 0 && x + w > maxWidth) {
				height += rowHeight + space;
				x = 0;
				rowHeight = 0;
			}
			x += w + space;
			// The trailing gap is dropped; in the example usedWidth ends at 256.
			usedWidth = Math.max(usedWidth, x - space);
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
		height += rowHeight + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
		int space = wrapContent ? spacing / 2 : spacing;
		int x = 0;
		int y = getPaddingTop();
		int rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			// Same wrapping rule as onMeasure, so rows land where the measured height allowed for
			// them.
			if (x > 0 && x + w > maxWidth) {
				y += rowHeight + space;
				x = 0;
				rowHeight = 0;
			}
			child.layout(getPaddingLeft() + x, y, getPaddingLeft() + x + w, y + child.getMeasuredHeight());
			x += w + space;
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
	}
}
