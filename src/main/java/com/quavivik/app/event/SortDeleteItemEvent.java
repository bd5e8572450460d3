/*
 * Carries one string, set at construction and returned by getStr.
 */
package com.quavivik.app.event;

/**
 *
 * @Description: 删除sortAdapter->item的响应事件
 *
 */

public class SortDeleteItemEvent {
    String str;

    public SortDeleteItemEvent(String str) {
        this.str = str;
    }


    public String getStr() {
        return str;
    }
}
