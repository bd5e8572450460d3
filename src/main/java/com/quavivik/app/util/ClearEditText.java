/*
 * Keeps a clear icon in the right compound-drawable slot and shows it only while the field has
 * focus and holds text, rechecked from focus and text callbacks the view registers on itself. A
 * tap released over the icon clears the text and notifies the optional listener, and the event
 * still reaches EditText.
 */
package com.quavivik.app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * An EditText with a clear icon at its right end, shown while it has focus and holds text.
 * Tapping the icon empties the field and tells the listener.
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {

	public interface OnEditTextClearedListener {
		void OnCleared();
	}

	private Drawable clearDrawable;
	private OnEditTextClearedListener clearedListener;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Uses a right drawable set in XML when present, else the system clear icon, sized to 1.2
		// times the text size; e.g. 40 px text gives a 48 px square.
		clearDrawable = getCompoundDrawables()[2];
		if (clearDrawable == null) {
			clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		}
		int size = (int) (getTextSize() * 1.2f);
		clearDrawable.setBounds(0, 0, size, size);
		setClearIconVisible(false);
		// The view is its own focus listener; a later setOnFocusChangeListener call replaces it,
		// and the icon then stops following focus.
		setOnFocusChangeListener(this);
		addTextChangedListener(this);
	}

	public void setOnEditTextClearedListener(OnEditTextClearedListener clearedListener) {
		this.clearedListener = clearedListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
			// The icon strip lies between the total right padding, which includes the drawable,
			// and the plain right padding; a release inside it counts as a tap on the icon.
			boolean onIcon = event.getX() > getWidth() - getTotalPaddingRight()
					&& event.getX() < getWidth() - getPaddingRight();
			if (onIcon) {
				// Emptying the text fires onTextChanged, which hides the icon again.
				setText("");
				if (clearedListener != null) {
					clearedListener.OnCleared();
				}
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		setClearIconVisible(hasFocus && getText().length() > 0);
	}

	private void setClearIconVisible(boolean visible) {
		Drawable[] d = getCompoundDrawables();
		// The left, top and bottom drawables are kept; only the right slot changes.
		setCompoundDrawables(d[0], d[1], visible ? clearDrawable : null, d[3]);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int count, int after) {
		setClearIconVisible(hasFocus() && s.length() > 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
