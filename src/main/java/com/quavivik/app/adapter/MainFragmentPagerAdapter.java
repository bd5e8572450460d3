/*
 * Gives a prebuilt fragment list to FragmentPagerAdapter, one page per fragment.
 */
package com.quavivik.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over a fixed list of fragments, in list order.
 */
public class MainFragmentPagerAdapter extends FragmentPagerAdapter {

	private final List<Fragment> fragments;

	public MainFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when it has no saved fragment for the page, so
		// after a recreation the shown fragment may not be this list entry.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
