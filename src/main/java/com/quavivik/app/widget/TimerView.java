/*
 * Shows a countdown as two-digit hours, minutes and seconds in three text views inflated from
 * timerview. start calls startRun only while hasStarted is false, and hasStarted becomes true only
 * once a timer exists; startRun counts down from the current time minus the given epoch
 * milliseconds, ticking each second, or shows 00 00 00 when that difference is not positive.
 * Detaching from the window cancels and drops the timer.
 */
package com.quavivik.app.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.util.RbLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimerView extends LinearLayout {
	LinearLayout timerView;
	TextView hour1;
	TextView min1;
	TextView sec1;
	// 日期差
	long leaved;
	LayoutInflater inflater = null;
	String mDate = null;
	CountDownTimer timer = null;
	boolean hasStarted = false;

	int limitDays;
	long lo;
	
	public TimerView(Context context) {
		super(context);
		init(context);
	}


	public TimerView(Context context, AttributeSet attrs) {
		super(context, attrs);
			init(context);

	}

	private void init(Context context) {

		 inflater = LayoutInflater.from(context);
		
		// Inflating with this as root attaches the layout's children to this view, so findViewById
		// below searches them.
		timerView = (LinearLayout) inflater.inflate(R.layout.timerview, this);
		hour1 = (TextView) findViewById(R.id.hourtxt);
		min1 = (TextView) findViewById(R.id.minitxt);
		sec1 = (TextView) findViewById(R.id.secondtxt);
	}

	/**
	 * 转换时间格式
	 */
	long transData2Long(String date) {

		// 'T' is replaced with a space so ISO-style strings fit this pattern; on a parse error the
		// stack trace is printed and 0 is returned.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long millis = 0L;
		try {
			String d = date.replace("T", " ");
			Date mDate = sdf.parse(d);

			millis = mDate.getTime();

		} catch (ParseException e) {

			e.printStackTrace();
		}
		return millis;
	}

	/**
	 * 计算剩余时间，不启动倒计时
	 */
	public void startTimer(String rushtime) {

		long rushMillis = Long.parseLong(rushtime);

		// 当前时间减去传入时间，得到剩余时间
		leaved = System.currentTimeMillis() - rushMillis	;

		if (leaved > 0L) {

		}
	}

	public void start(String rushTime) {
		if (!hasStarted) {
			startRun(rushTime);
			// Marked started only if a timer was created, so a call with a non-positive difference
			// can be retried.
			hasStarted = timer != null;
		}
	}

	public void startRun(String rushTime) {
		long rushMillis = Long.parseLong(rushTime);

		// 当前时间减去传入时间，得到剩余时间
		leaved = System.currentTimeMillis() - rushMillis;
		RbLog.i("leaved=" + leaved);
		if (leaved > 0L) {
			timer = new CountDownTimer(leaved, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
					// Whole days are split off and not shown, so hours run 0 to 23; 90,000,000 ms
					// (25 h) shows 01 00 00, and 3,723,000 ms shows 01 02 03.
					int days = (int) (millisUntilFinished / (1000 * 60 * 60 * 24));
					int hours = (int) ((millisUntilFinished % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60));
					int minutes = (int) ((millisUntilFinished % (1000 * 60 * 60 * 24) % (1000 * 60 * 60)) / (1000 * 60));
					int second = (int) (millisUntilFinished % (1000 * 60 * 60 * 24) % (1000 * 60 * 60) % (1000 * 60)) / 1000;
					hour1.setText(hours < 10 ? "0" + hours : hours + "");
					min1.setText(minutes < 10 ? "0" + minutes : minutes + "");
					sec1.setText(second < 10 ? "0" + second : second + "");
				}

				@Override
				public void onFinish() {
					hour1.setText("00");
					min1.setText("00");
					sec1.setText("00");
				}
			};
			timer.start();
		} else {
			hour1.setText("00");
			min1.setText("00");
			sec1.setText("00");
		}
	}

	/**
	 * hasStarted is reset here only when a timer exists; start() leaves it false when no timer
	 * was created.
	 */
	private void stopTimer() {
		if (timer != null) {
			hasStarted = false;
			System.out.println("destory timer");
			timer.cancel();
			// Nulling the timer makes a second stopTimer call do nothing.
			timer = null;
		}

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Cancelling on detach stops ticks from writing into views no longer shown and lets start
		// run again after reattaching.
		stopTimer();
	}
}
