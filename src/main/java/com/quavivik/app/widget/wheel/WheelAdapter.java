package com.quavivik.app.widget.wheel;

/**
 * Wheel adapter.
 * 滚轮适配器
 */
public interface WheelAdapter {

    /**
     * Gets items count
     * 得到项的数量
     * @return the count of wheel items 滚轮项计数
     */
    int getItemsCount();

    /**
     * Gets a wheel item by index.
     * 通过索引获取滚轮项
     * @param index the item index 项的索引
     * @return the wheel item text or null 滚轮项文本或空
     */
    String getItem(int index);

    /**
     * Gets maximum item length. It is used to determine the wheel width.
     * If -1 is returned there will be used the default wheel width.
     * 得到最大项长度，它是用来确定滚轮的宽度
     * 如果-1是返回将被用来确定默认滚轮宽度
     * @return the maximum item length or -1
     */
    int getMaximumLength();
}
