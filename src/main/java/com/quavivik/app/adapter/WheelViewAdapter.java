package com.quavivik.app.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 *滚轮适配器接口
 */
public interface WheelViewAdapter {
    /**
     * 获取空白项目的视图
     * 
     * @param convertView 可复用的视图
     * @param parent 父视图
     * @return 空白项目视图
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * 获取指定位置项目的视图
     * 
     * @param index 项目位置
     * @param convertView 可复用的视图
     * @param parent 父视图
     * @return 项目视图
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 获得项目个数
     * 
     * @return 项目个数
     */
    int getItemsCount();

    /**
     * 注册项目布局观察者
     * 
     * @param observer
     *            观察者
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * 取消项目布局观察者
     * 
     * @param observer
     *            观察者
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
