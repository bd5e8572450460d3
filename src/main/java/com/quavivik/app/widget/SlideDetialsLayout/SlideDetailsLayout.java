/*
 * Lays two children out one page-height apart and shifts both by offset, which runs from 0 (first
 * child shown) to minus the height (second child shown). onInterceptTouchEvent takes over a
 * vertical drag only when the shown page can scroll no further in that direction. onTouchEvent
 * moves offset with the finger, and on release animateTo slides to the end chosen by THRESHOLD.
 * status changes only when an animation ends, and the listener hears of it only if it changed.
 */
package com.quavivik.app.widget.SlideDetialsLayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Two full-height pages stacked: the first child in front, the second below it. Pulling up at
 * the bottom of the front page slides the second one in (OPEN); pulling down at the top of the
 * second page slides back (CLOSE). A pull of a fifth of the height is enough; a shorter one
 * springs back.
 */
public class SlideDetailsLayout extends ViewGroup {

	public enum Status {
		OPEN, CLOSE
	}

	public interface OnSlideDetailsListener {
		void onStatucChanged(Status status);
	}

	/**
	 * Fraction of the height that a release must have moved from the resting page to switch pages;
	 * at a height of 1000 that is more than 200 pixels.
	 */
	private static final float THRESHOLD = 0.2f;

	private View frontView;
	private View behindView;
	private Status status = Status.CLOSE;
	private OnSlideDetailsListener listener;
	private final int touchSlop;
	private float downX;
	private float downY;
	/**
	 * Current vertical shift of both children in pixels, between minus the height and 0. dragging
	 * marks a finger drag in progress, so onLayout does not snap the offset.
	 */
	private int offset;
	private boolean dragging;
	private ValueAnimator animator;

	public SlideDetailsLayout(Context context) {
		this(context, null);
	}

	public SlideDetailsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnSlideDetailsListener(OnSlideDetailsListener listener) {
		this.listener = listener;
	}

	/**
	 * Slides back to the front page and scrolls the given view of it to its top.
	 */
	public void smoothTop(View scrollView) {
		// The view is put at its top first, and then the second page slides away.
		scrollView.scrollTo(0, 0);
		animateTo(Status.CLOSE);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Only the first two children take part in touch handling; without a second child, touches
		// are never intercepted.
		frontView = getChildAt(0);
		behindView = getChildAt(1);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Every child is measured at exactly this layout's size, whatever the parent's spec mode.
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(w, h);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int h = getMeasuredHeight();
		// At rest while open, the top is pinned to minus the current height, so a layout after a
		// size change still shows the second page; during a drag or animation offset is used as it
		// is. Example: a height of 1000 and an offset of -1000 put the children at -1000 to 0 and
		// 0 to 1000.
		int top = status == Status.OPEN && !dragging && (animator == null || !animator.isRunning()) ? -h : offset;
		offset = top;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(0, top + i * h, child.getMeasuredWidth(), top + (i + 1) * h);
		}
	}

	/**
	 * True when the view or any visible descendant can scroll vertically in the direction; 1 means
	 * toward more content below, and -1 toward content above.
	 */
	private static boolean canScroll(View v, int direction) {
		if (v == null || v.getVisibility() != View.VISIBLE) {
			return false;
		}
		if (v.canScrollVertically(direction)) {
			return true;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				if (canScroll(g.getChildAt(i), direction)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// No interception happens while an animation runs, so a touch cannot interrupt the slide.
		if (behindView == null || (animator != null && animator.isRunning())) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			float dx = ev.getX() - downX;
			// Takes over only a move past the touch slop that is more vertical than horizontal: an
			// upward pull on the first page once it cannot scroll down, or a downward pull on the
			// second page once it cannot scroll up.
			if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
				if (status == Status.CLOSE && dy < 0 && !canScroll(frontView, 1)) {
					return true;
				}
				if (status == Status.OPEN && dy > 0 && !canScroll(behindView, -1)) {
					return true;
				}
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int h = getMeasuredHeight();
		// base is the resting offset of the current page; the finger's travel since downY is added
		// to it and clamped to the range of offset.
		int base = status == Status.OPEN ? -h : 0;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			dragging = true;
			offset = Math.max(-h, Math.min(0, base + (int) (ev.getY() - downY)));
			// Each move needs a new layout, because child positions come only from onLayout.
			requestLayout();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			// Distance is measured from the resting page. With a height of 1000, a closed page at
			// offset -250 gives 250 > 200 and opens, while -150 springs back; an open page at -750
			// gives 250 > 200 and closes.
			if (status == Status.CLOSE) {
				animateTo(-offset > h * THRESHOLD ? Status.OPEN : Status.CLOSE);
			} else {
				animateTo(offset + h > h * THRESHOLD ? Status.CLOSE : Status.OPEN);
			}
			return true;
		default:
			return true;
		}
	}

	private void animateTo(final Status target) {
		if (animator != null) {
			// Cancelling runs the old animator's end listener, which sets status to that
			// animator's target before the new animation begins.
			animator.cancel();
		}
		// Animates over 300 ms from wherever offset is now to the target's resting offset.
		animator = ValueAnimator.ofInt(offset, target == Status.OPEN ? -getMeasuredHeight() : 0);
		animator.setDuration(300);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				offset = (Integer) animation.getAnimatedValue();
				requestLayout();
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Compares before assigning, so the listener is called only for an actual change;
				// requestLayout lets onLayout apply the resting position.
				boolean changed = status != target;
				status = target;
				requestLayout();
				if (changed && listener != null) {
					listener.onStatucChanged(status);
				}
			}
		});
		animator.start();
	}
}
