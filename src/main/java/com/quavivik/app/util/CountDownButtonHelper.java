package com.quavivik.app.util;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 功能: COUNTDOWNTIMER封装
 *
 */
public class CountDownButtonHelper {

    private Button button;
    private CountDownTimer countDownTimer;
    private OnFinishListener listener;

    /**
     * 初始化
     * @param button    按钮
     * @param defaultString 初始文本
     * @param max   最大数目
     * @param interval  间隔
     */
    public CountDownButtonHelper(final Button button, final String defaultString, int max, int interval) {
        this.button = button;
        // The countdown runs max seconds. Each tick fires 10 ms short of interval
        // seconds, e.g. every 990 ms when interval is 1.
        countDownTimer = new CountDownTimer(max * 1000L, interval * 1000 - 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The extra 15 ms lets a tick that lands just under a whole second still show that
                // second, e.g. (59990 + 15) / 1000 = 60.
                button.setText(defaultString + "(" + (millisUntilFinished + 15) / 1000 + "秒)");
            }

            @Override
            public void onFinish() {
                // Undoes what start() set: the button is enabled again, orange and showing its
                // plain text, and only then is the optional listener called.
                button.setEnabled(true);
                button.setTextColor(Color.parseColor("#ff8300"));

                button.setText(defaultString);
                if (listener != null) {
                    listener.finish();
                }
            }

        };

    }

    /**
     * 开始倒计时
     */
    public void start() {
        // The button stays disabled while counting, so the user cannot restart the timer until
        // onFinish.
        button.setEnabled(false);
        button.setTextColor(Color.parseColor("#aeaeae"));
        countDownTimer.start();
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public interface OnFinishListener {
        public void finish();
    }

}
