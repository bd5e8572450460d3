package com.quavivik.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Counts down to an end time once a second, showing HH:mm:ss (with a day count in front when
 * more than a day is left). The time gap (server time minus this device's time) is added to the
 * device clock. The listener hears once when the time left drops to five minutes and once at the
 * end; the clock then stands still until a new end time is set or onReStart is called.
 */
public class CustomDigitalClock extends TextView {

	public interface ClockListener {
		void timeEnd();

		void remainFiveMinutes();
	}

	private static final long FIVE_MINUTES = 5 * 60 * 1000L;

	private long endTime;
	private long timeGap;
	private boolean stopped;
	private boolean fiveMinutesTold;
	private boolean ticking;
	private ClockListener clockListener;

	private final Runnable ticker = new Runnable() {
		@Override
		public void run() {
			if (!ticking) {
				return;
			}
			tick();
			postDelayed(this, 1000 - System.currentTimeMillis() % 1000);
		}
	};

	public CustomDigitalClock(Context context) {
		super(context);
	}

	public CustomDigitalClock(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
		stopped = false;
		fiveMinutesTold = endTime - now() <= FIVE_MINUTES;
		tick();
	}

	public void setTimeGap(long timeGap) {
		this.timeGap = timeGap;
	}

	public void setClockListener(ClockListener clockListener) {
		this.clockListener = clockListener;
	}

	/**
	 * Lets a clock that reached its end count again (after a new end time is set).
	 */
	public void onReStart() {
		stopped = false;
		fiveMinutesTold = false;
		startTicking();
	}

	private long now() {
		return System.currentTimeMillis() + timeGap;
	}

	private void tick() {
		if (stopped) {
			return;
		}
		long left = endTime - now();
		if (left <= 0) {
			setText(format(0));
			stopped = true;
			if (clockListener != null) {
				clockListener.timeEnd();
			}
			return;
		}
		setText(format(left));
		if (!fiveMinutesTold && left <= FIVE_MINUTES) {
			fiveMinutesTold = true;
			if (clockListener != null) {
				clockListener.remainFiveMinutes();
			}
		}
	}

	private static String format(long millis) {
		long seconds = millis / 1000;
		long days = seconds / 86400;
		long hours = seconds % 86400 / 3600;
		long minutes = seconds % 3600 / 60;
		String hms = two(hours) + ":" + two(minutes) + ":" + two(seconds % 60);
		return days > 0 ? days + "天" + hms : hms;
	}

	private static String two(long v) {
		return v < 10 ? "0" + v : String.valueOf(v);
	}

	private void startTicking() {
		if (!ticking && isAttachedToWindow()) {
			ticking = true;
			ticker.run();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startTicking();
	}

	@Override
	protected void onDetachedFromWindow() {
		ticking = false;
		removeCallbacks(ticker);
		super.onDetachedFromWindow();
	}
}
