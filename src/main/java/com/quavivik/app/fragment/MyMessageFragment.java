/*
 * Shows a two-page swipe screen as an activity, with a SystenInfoFragment on page 0 and a
 * MyInfoFragment on page 1, each under a tab label. Tapping a label moves the ViewPager, and the
 * page-change listener recolors the labels and records currentIndex. An indicator image half the
 * screen wide slides with the swipe, because its left margin is recomputed from currentIndex, the
 * scroll offset and screenWidth. initTabLine must run after initView, since it sizes the indicator
 * view that initView looks up and sets the screenWidth the margin math uses.
 */
package com.quavivik.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.adapter.MainFragmentPagerAdapter;
import com.quavivik.app.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyMessageFragment extends BaseActivity implements View.OnClickListener {

	/**
	 * Page index last reported by onPageSelected; onPageScrolled reads it to tell which way the
	 * swipe is going.
	 */
	private int currentIndex = 0;
	private int screenWidth;
	private TextView systemMsg, findMsg;
	private ViewPager viewPager;
	private List<Fragment> fragmentList = new ArrayList<Fragment>();
	private MainFragmentPagerAdapter fragmentPagerAdapter;
	private MyInfoFragment myInfoFragment;
	private SystenInfoFragment systenInfoFragment;
	private ImageView circle_toptabline;
	private TextView back;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frag_my_message);
		initView();
		initTabLine();
	}

	private void initView() {
		setLeftTxt(R.string.my);
		setTitleTxt(R.string.infoList);
		hideRightImage();
		viewPager = (ViewPager) findViewById(R.id.circle_viewpager);
		systemMsg = (TextView) findViewById(R.id.sys_msg);
		systemMsg.setOnClickListener(this);
		findMsg = (TextView) findViewById(R.id.find_msg);
		findMsg.setOnClickListener(this);
		circle_toptabline = (ImageView) findViewById(R.id.circle_toptabline);

		myInfoFragment = new MyInfoFragment();
		systenInfoFragment = new SystenInfoFragment();
		// List order fixes the page positions: index 0 pairs with the sys_msg label and index 1
		// with find_msg, both in onClick and in onPageSelected.
		fragmentList.add(systenInfoFragment);
		fragmentList.add(myInfoFragment);
		fragmentPagerAdapter = new MainFragmentPagerAdapter(
				getSupportFragmentManager(), fragmentList);
		viewPager.setAdapter(fragmentPagerAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) circle_toptabline
						.getLayoutParams();
				// The left margin is the offset times half the screen plus currentIndex
				// half-screens. With screenWidth 1080, swiping forward from page 0 at offset 0.5
				// gives 0.5*540 + 0 = 270. Going back from page 1 at offset 0.25 gives -0.75*540 +
				// 540 = 135. Any other index and position pair leaves the margin unchanged.
				if (currentIndex == 0 && position == 0) { // 0->1
					lp.leftMargin = (int) (positionOffset
							* (screenWidth * 1.0 / 2) + currentIndex
							* (screenWidth / 2));
				} else if (currentIndex == 1 && position == 0) { // 1->0
					lp.leftMargin = (int) (-(1 - positionOffset)
							* (screenWidth * 1.0 / 2) + currentIndex
							* (screenWidth / 2));

				} else if (currentIndex == 1 && position == 1) {
					lp.leftMargin = (int) (positionOffset
							* (screenWidth * 1.0 / 2) + currentIndex
							* (screenWidth / 2));
				}
				circle_toptabline.setLayoutParams(lp);
			}

			@Override
			public void onPageSelected(int position) {
				// Both labels drop to the line color first, so only the newly selected label
				// carries the highlight color.
				resetTextView();

				switch (position) {
				case 0:
					systemMsg
					.setTextColor(getResources().getColor(R.color.login_background));
					break;
				case 1:
					findMsg.setTextColor(getResources().getColor(R.color.login_background));

					break;
				}
				currentIndex = position;
			}

			private void resetTextView() {
				findMsg.setTextColor(getResources().getColor(R.color.line));
				systemMsg.setTextColor(getResources().getColor(R.color.line));
			}
		});
	}

	/**
	 * 设置滑动条的宽度为屏幕的1/2(根据Tab的个数而定)
	 */
	private void initTabLine() {
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		// Stored for onPageScrolled, which computes margins in the same pixel units.
		screenWidth = outMetrics.widthPixels;

		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) circle_toptabline.getLayoutParams();
		lp.width = screenWidth / 2;
		circle_toptabline.setLayoutParams(lp);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.find_msg:
			viewPager.setCurrentItem(1);
			break;
		case R.id.sys_msg:
			viewPager.setCurrentItem(0);

			break;
		}
	}

}
