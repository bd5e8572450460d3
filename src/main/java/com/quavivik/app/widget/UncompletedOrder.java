/*
 * Fragment for the uncompleted-order page; it only inflates activity_order_uncompleted with
 * attachToRoot false, because the fragment manager adds the returned view to the container.
 */
package com.quavivik.app.widget;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavivik.app.R;

/**
 * 类描述：未完成订单页面
 */
@SuppressLint("NewApi")
public class UncompletedOrder extends Fragment{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_order_uncompleted, container,false);
	}

}
