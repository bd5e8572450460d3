package com.quavivik.app.widget.wheel;

/**
 * Pair of callbacks marking the start and the end of a wheel's scrolling.
 */
public interface OnWheelScrollListener {
    
    /**
     * Callback method to be invoked when scrolling started.
     * 滚动开始时触发的回调方法
     * @param wheel 选项对象
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * Callback method to be invoked when scrolling ended.
     * 滚动结束时触发的回调方法
     * @param wheel 选项对象
     */
    void onScrollingFinished(WheelView wheel);
}
