package com.quavivik.app.widget.wheel;

/**
 * Reports a wheel's current item index before and after the change.
 */
public interface OnWheelChangedListener {

    /**
     * Callback method to be invoked when current item changed
     * 当前项改变时触发的回调方法
     * @param wheel 选项对象
     * @param oldValue 旧值
     * @param newValue 新值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
