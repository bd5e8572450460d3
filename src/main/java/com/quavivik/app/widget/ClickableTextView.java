/*
 * TextView that scales down to 96% when pressed and back to full size when released, each over 200
 * ms with linear timing. It reports a click through its own ClickListener only when the finger
 * lifts inside the view. onTouchEvent always returns true and never calls super, so the view
 * consumes every gesture and the standard click handling is bypassed.
 */
package com.quavivik.app.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

public class ClickableTextView extends TextView {

	private Handler mHandler = new Handler();
	private Animator anim1;
	private Animator anim2;
	private int mHeight;
	private int mWidth;
	private float mX;
	private float mY;

	public ClickableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Content size without padding, plus the view's position in its parent; these are used
		// only by innerImageView.
		mHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		mWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		mX = getX();
		mY = getY();
	}

	private void init() {
		PropertyValuesHolder valueHolder_1 = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.96f);
		PropertyValuesHolder valuesHolder_2 = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.96f);
		anim1 = ObjectAnimator.ofPropertyValuesHolder(this, valueHolder_1, valuesHolder_2);
		anim1.setDuration(200);
		anim1.setInterpolator(new LinearInterpolator());

		PropertyValuesHolder valueHolder_3 = PropertyValuesHolder.ofFloat("scaleX", 0.96f, 1f);
		PropertyValuesHolder valuesHolder_4 = PropertyValuesHolder.ofFloat("scaleY", 0.96f, 1f);
		anim2 = ObjectAnimator.ofPropertyValuesHolder(this, valueHolder_3, valuesHolder_4);
		anim2.setDuration(200);
		anim2.setInterpolator(new LinearInterpolator());
	}

	public interface ClickListener {
		void onClick();
	}

	private ClickListener listener;

	/**
	 * This overload takes ClickListener, not View.OnClickListener; it is the only click path,
	 * because onTouchEvent does the dispatching itself.
	 */
	public void setOnClickListener(ClickListener clickListener) {
		listener = clickListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Ending the opposite animator first snaps it to its final scale, so the two
				// animations never run together.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						anim2.end();
						anim1.start();
					}
				});
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						anim1.end();
						anim2.start();
					}
				});
				// Event coordinates are relative to the view, so the 0..getWidth and 0..getHeight
				// checks mean the lift point is inside it; ACTION_CANCEL never produces a click.
				if (event.getAction() == MotionEvent.ACTION_UP && listener != null
						&& event.getX() >= 0 && event.getX() <= getWidth()
						&& event.getY() >= 0 && event.getY() <= getHeight()) {
					listener.onClick();
				}
				break;
			default:
				break;
		}
		return true;
	}

	/**
	 * 判断触屏的点是不是在当前控件的区域内
	 */
	protected boolean innerImageView(float x, float y) {
		// x and y must be in the parent's coordinates, because mX and mY come from getX and getY;
		// all four edges count as inside.
		if (x >= mX && x <= mX + mWidth && y >= mY && y <= mY + mHeight) {
			return true;
		}
		return false;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
}
