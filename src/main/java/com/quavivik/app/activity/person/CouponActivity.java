/*
 * Shows the user's coupons as three swipeable fragment pages with a row of three tab labels above
 * them. A tap on a tab moves the pager, and a page change recolors the tabs, so the tabs array and
 * fragmentList must list their entries in the same order. Both paths meet in selectTab, which is
 * the only place tab colors change.
 */
package com.quavivik.app.activity.person;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.adapter.MainFragmentPagerAdapter;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.widget.OverdueCouponFragment;
import com.quavivik.app.widget.UnusedCouponFragment;
import com.quavivik.app.widget.UsedCouponFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券：未使用、已使用、已过期三个页面
 */
public class CouponActivity extends BaseActivity implements View.OnClickListener {
	private ViewPager viewpager;
	private TextView[] tabs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon);
		setLeftTxt(R.string.mine);
		setTitleTxt("我的优惠券");
		hideRightImage();

		// An index in this array is a page index: tab i selects page i and is highlighted while
		// page i is shown.
		tabs = new TextView[] { (TextView) findViewById(R.id.unused_txt),
				(TextView) findViewById(R.id.used_txt),
				(TextView) findViewById(R.id.overdue_txt) };
		for (TextView tab : tabs) {
			tab.setOnClickListener(this);
		}
		List<Fragment> fragmentList = new ArrayList<Fragment>();
		fragmentList.add(new UnusedCouponFragment());
		fragmentList.add(new UsedCouponFragment());
		fragmentList.add(new OverdueCouponFragment());
		viewpager = (ViewPager) findViewById(R.id.coupon_viewpager);
		viewpager.setAdapter(new MainFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
		// With three pages, a limit of 2 keeps every page alive around any current page, so
		// switching tabs never rebuilds a fragment.
		viewpager.setOffscreenPageLimit(2);
		viewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		// The listener fires only when the page changes and the pager starts on page 0, so the
		// first tab must be colored here.
		selectTab(0);
	}

	private void selectTab(int position) {
		for (int i = 0; i < tabs.length; i++) {
			// The selected tab gets the login_background color and each other tab gets the line
			// color.
			tabs[i].setTextColor(getResources().getColor(i == position ? R.color.login_background : R.color.line));
		}
	}

	@Override
	public void onClick(View v) {
		// Matches the clicked view by identity; a view not in tabs changes nothing.
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i] == v) {
				viewpager.setCurrentItem(i);
			}
		}
	}
}
