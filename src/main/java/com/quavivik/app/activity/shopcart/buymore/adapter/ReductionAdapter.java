package com.quavivik.app.activity.shopcart.buymore.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The four price-band pages of the add-on screen. Their titles follow the bands that
 * ReductionFragment asks for by index: 0-20, 20-30, 30-40 and above 40.
 */
public class ReductionAdapter extends FragmentPagerAdapter {

	private static final String[] TITLES = { "¥0-20", "¥20-30", "¥30-40", "¥40以上" };

	private final List<Fragment> fragments;

	public ReductionAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return TITLES[position];
	}
}
