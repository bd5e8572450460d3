/*
 * Shows a coupon list by inflating the chosediscount layout and attaching a CouponListAdapter to
 * its list view once the view exists.
 */
package com.quavivik.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavivik.app.R;
import com.quavivik.app.adapter.CouponListAdapter;
import com.quavivik.app.widget.MyListView;

public class ChoseDiscountCouponFragment extends Fragment {
	private MyListView list;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Passing null as the root means the layout is not attached here and its root layout
		// params are not resolved against a parent.
		return inflater.inflate(R.layout.chosediscount, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		list = (MyListView) view.findViewById(R.id.list);
		// The adapter is built with only the activity and gets no data from this fragment.
		list.setAdapter(new CouponListAdapter(getActivity()));
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

	}

}
