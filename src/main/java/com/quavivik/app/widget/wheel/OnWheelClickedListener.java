package com.quavivik.app.widget.wheel;

/**
 * Receives the index of the wheel item the user tapped.
 */
public interface OnWheelClickedListener {
    
    /**
     * Callback method to be invoked when current item clicked
     * 当前项被点击时触发的回调方法
     * @param wheel the wheel view 选项对象
     * @param itemIndex the index of clicked item 选项点击索引
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
