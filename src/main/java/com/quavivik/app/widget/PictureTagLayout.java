/*
 * Overlays text tags on a RelativeLayout at pixel offsets from its top-left corner, and keeps an
 * XAndY record of each one in xys alongside the views. Taps are handled only while tagging is
 * enabled. The add-tag listener gets the tap position, and a tag appears only when addItem is then
 * called. setXYs replaces every tag at once.
 */
package com.quavivik.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.app.vo.XAndY;

import java.util.ArrayList;
import java.util.List;

/**
 * A picture that carries text tags at pixel positions. While tagging is enabled a tap on it tells
 * the OnClickedListener and then asks the OnAddNewTagListener for a tag at the tapped point;
 * addItem places the tag. setXYs shows a list of tags.
 */
public class PictureTagLayout extends RelativeLayout {

	public interface OnAddNewTagListener {
		void onAddTag(int x, int y);
	}

	public interface OnClickedListener {
		void onClicked();
	}

	/**
	 * Kept parallel to the tag views: addItem appends to both, and removeAllViews clears both.
	 */
	private final List<XAndY> xys = new ArrayList<XAndY>();
	private boolean tagEnable = true;
	private OnAddNewTagListener addNewTagListener;
	private OnClickedListener clickedListener;

	public PictureTagLayout(Context context) {
		super(context);
	}

	public PictureTagLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTagEnable(boolean tagEnable) {
		this.tagEnable = tagEnable;
	}

	public void setOnAddNewTagListener(OnAddNewTagListener listener) {
		this.addNewTagListener = listener;
	}

	public void setOnClickedListener(OnClickedListener listener) {
		this.clickedListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When tagging is off, touches get the RelativeLayout's default handling.
		if (!tagEnable) {
			return super.onTouchEvent(event);
		}
		// Every event is consumed while tagging is on, but the listeners run only on ACTION_UP,
		// with the click listener first; coordinates are truncated to whole pixels relative to
		// this view.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (clickedListener != null) {
				clickedListener.onClicked();
			}
			if (addNewTagListener != null) {
				addNewTagListener.onAddTag((int) event.getX(), (int) event.getY());
			}
		}
		return true;
	}

	public void addItem(int x, int y, String text) {
		XAndY xy = new XAndY();
		xy.setX(x);
		xy.setY(y);
		xy.setTitle(text);
		xys.add(xy);
		addTagView(xy);
	}

	public List<XAndY> getAllXYs() {
		// Returns a new list, so callers can change it without touching xys, though the XAndY
		// objects in it are shared.
		return new ArrayList<XAndY>(xys);
	}

	public void setXYs(List<XAndY> list) {
		// Clears both views and records, through the override below, before adding the new tags;
		// any other removeAllViews call drops the records too.
		removeAllViews();
		for (XAndY xy : list) {
			addItem(xy.getX(), xy.getY(), xy.getTitle());
		}
	}

	@Override
	public void removeAllViews() {
		super.removeAllViews();
		xys.clear();
	}

	private void addTagView(XAndY xy) {
		float density = getResources().getDisplayMetrics().density;
		TextView tv = new TextView(getContext());
		tv.setText(xy.getTitle());
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		// Padding of 8dp across and 3dp down, and a 10dp corner radius, are scaled by density and
		// truncated to pixels.
		int padH = (int) (8 * density);
		int padV = (int) (3 * density);
		tv.setPadding(padH, padV, padH, padV);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(0x99000000);
		bg.setCornerRadius(10 * density);
		tv.setBackground(bg);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The margins place the tag's top-left corner at the stored point, so the tag extends
		// right and down from the tap.
		lp.leftMargin = xy.getX();
		lp.topMargin = xy.getY();
		addView(tv, lp);
	}
}
