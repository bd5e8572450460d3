/*
 * Reports the vertical scroll offset to a registered listener while the user drags and while the
 * view keeps moving after the finger lifts. onTouchEvent reports the offset on each touch event.
 * On ACTION_UP it schedules a handler message. The handler then re-posts itself every 5 ms until
 * two readings match, reporting each reading, so the listener also gets the offset where scrolling
 * settles.
 */
package com.quavivik.app.widget.SlideDetialsLayout;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/** 
 * ScrollView组件
 */
public class DetialFloatScrollView extends ScrollView {

    /**
     * Offset from the previous reading; polling stops once getScrollY() equals it.
     */
    private int lastScrollY;
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            int scrollY = DetialFloatScrollView.this.getScrollY();
            // 此时的距离和记录下的距离不相等，在隔5毫秒给handler发送消息
            if (lastScrollY != scrollY) {
                lastScrollY = scrollY;
                // Polls again while the offset is still changing, for example during a fling.
                handler.sendMessageDelayed(handler.obtainMessage(), 5);
            }
            // Reported on every poll, including the final one where the offset has stopped
            // changing.
            if (onScrollListener != null) {
                onScrollListener.onScroll(scrollY);
            }

        };
    };

    private OnScrollListener onScrollListener;

    /** 
     * 滚动的回调接口
     */
    public interface OnScrollListener {

        /** 
         * 回调方法， 返回DetialFloatScrollView滚动的Y方向距离             
         */
        public void onScroll(int scrollY);
    }

    public DetialFloatScrollView(Context context) {
        super(context, null);
    }

    public DetialFloatScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public DetialFloatScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** 
     * 设置滚动接口
     */
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // lastScrollY is refreshed here only when a listener is set.
        if (onScrollListener != null) {
            lastScrollY = getScrollY();
            onScrollListener.onScroll(lastScrollY);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // The first poll runs 20 ms after the finger lifts; if the offset moved since
                // lastScrollY was recorded, polling continues.
                handler.sendMessageDelayed(handler.obtainMessage(), 20);
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

}
