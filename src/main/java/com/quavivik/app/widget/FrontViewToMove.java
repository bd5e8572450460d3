package com.quavivik.app.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * Lets the front view of a list row be slid left by up to maxDistance pixels to uncover the
 * buttons behind it. Released past half the distance it stays open, otherwise it slides back;
 * setViewToRevert slides it back.
 */
public class FrontViewToMove {

	private final View frontView;
	private final ListView listView;
	private final int maxDistance;
	private final int touchSlop;
	private float downX;
	private float startTranslation;
	private boolean moving;

	public FrontViewToMove(View frontView, ListView listView, int maxDistance) {
		this.frontView = frontView;
		this.listView = listView;
		this.maxDistance = maxDistance;
		this.touchSlop = ViewConfiguration.get(frontView.getContext()).getScaledTouchSlop();
		frontView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return handle(event);
			}
		});
	}

	private boolean handle(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getRawX();
			startTranslation = frontView.getTranslationX();
			moving = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getRawX() - downX;
			if (!moving && Math.abs(dx) > touchSlop) {
				moving = true;
				listView.requestDisallowInterceptTouchEvent(true);
			}
			if (moving) {
				frontView.setTranslationX(Math.max(-maxDistance, Math.min(0, startTranslation + dx)));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			listView.requestDisallowInterceptTouchEvent(false);
			if (moving) {
				frontView.animate().translationX(-frontView.getTranslationX() > maxDistance / 2 ? -maxDistance : 0)
						.setDuration(150).start();
			}
			moving = false;
			return true;
		default:
			return false;
		}
	}

	public void setViewToRevert() {
		frontView.animate().translationX(0).setDuration(150).start();
	}
}
