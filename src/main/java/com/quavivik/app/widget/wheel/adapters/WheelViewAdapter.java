package com.quavivik.app.widget.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies item views for a wheel by index, and notifies registered observers when its data
 * changes.
 */
public interface WheelViewAdapter {

	/**
	 * 获取滚轮项目的数量
	 */
	int getItemsCount();

	/**
	 * Returns the view for the item at index; convertView may be reused instead of building a new
	 * view.
	 */
	View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * View used for a wheel slot that holds no item.
	 */
	View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * 注册一个观察者，从数据部分变化。
	 * Register an observer that is called when changes happen to the data used by this adapter.
	 * @param observer the object that gets notified when the data set changes.
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/**
	 * 反对一个注册的观察者，从观察者方面发生变化（即注册观察者的方法数据集）。
	 * Unregister an observer that has previously been registered with this adapter via <code>registerDataSetObserver</code>.
	 * @param observer the object to unregister.
	 */
	void unregisterDataSetObserver(DataSetObserver observer);

}
