package com.quavivik.app.activity.tabs.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quavivik.app.activity.shopcart.ShoppingCartFragment2;
import com.quavivik.app.activity.tabs.BuyTogetherFragment;
import com.quavivik.app.activity.tabs.FirstPageFragment;
import com.quavivik.app.activity.tabs.MineFragment;
import com.quavivik.app.activity.tabs.OverseasSelectionFragment;

/**
 * The five tabs of the main window: home, buy together, overseas selection, cart and mine.
 * MainActivity drives it by hand through instantiateItem, setPrimaryItem and finishUpdate.
 */
public class FragmentAdapter extends FragmentPagerAdapter {

	public FragmentAdapter(FragmentManager fm, Context context) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 0:
			return new FirstPageFragment();
		case 1:
			return new BuyTogetherFragment();
		case 2:
			return new OverseasSelectionFragment();
		case 3:
			return new ShoppingCartFragment2();
		default:
			return new MineFragment();
		}
	}

	@Override
	public int getCount() {
		return 5;
	}
}
