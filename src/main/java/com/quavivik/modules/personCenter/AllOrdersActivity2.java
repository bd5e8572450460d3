/*
 * Lists the user's orders on two pages, unfinished and finished, held as fragments in a ViewPager
 * under two tab labels and a sliding underline. Label taps switch pages. Page selection recolours
 * the labels and records currentIndex. Page scrolling shifts the underline by its left margin.
 * Here initTabLine runs at the start of initViews, so the underline width and screenWidth are set
 * before the pager listener exists.
 */
package com.quavivik.modules.personCenter;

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
import com.quavivik.app.fragment.AllOrderFinishedFragment;
import com.quavivik.app.fragment.AllOrderUnFinishedFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 * @Comment 我的订单界面，包括未完成和已完成
 * 
 */

public class AllOrdersActivity2 extends BaseActivity implements
		View.OnClickListener {
	private TextView unfinishorder_txt, finishedorder_txt;
	private ViewPager mViewPager;
	private List<Fragment> fragmentList;
	private MainFragmentPagerAdapter fragmentAdapter;
	/**
	 * Page last selected, starting at 0; in onPageScrolled it decides whether a drag at position 0
	 * is leaving page 0 or returning from page 1.
	 */
	private int currentIndex = 0;
	private ImageView toptabline;
	/**
	 * Screen width in pixels, set by initTabLine; half of it is one tab's width and the
	 * underline's step.
	 */
	private int screenWidth;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.allorder2);
		initViews();
	}

	private void initViews() {
		// The underline view must be found before initTabLine, which reads and resizes its layout
		// params.
		toptabline = (ImageView) findViewById(R.id.toptabline);
		initTabLine();

		unfinishorder_txt = (TextView) findViewById(R.id.unfinishorder_txt);
		unfinishorder_txt.setOnClickListener(this);
		finishedorder_txt = (TextView) findViewById(R.id.finishedorder_txt);
		finishedorder_txt.setOnClickListener(this);

		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		fragmentList = new ArrayList<Fragment>();
		AllOrderUnFinishedFragment unFinishedFragment = new AllOrderUnFinishedFragment();
		AllOrderFinishedFragment finishedFragment = new AllOrderFinishedFragment();
		// Unfinished orders are page 0 and finished orders are page 1; onClick and onPageSelected
		// depend on that order.
		fragmentList.add(unFinishedFragment);
		fragmentList.add(finishedFragment);

		fragmentAdapter = new MainFragmentPagerAdapter(
				getSupportFragmentManager(), fragmentList);
		mViewPager.setAdapter(fragmentAdapter);

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Clearing both labels before highlighting one keeps exactly one label coloured.
				resetTextView();
				switch (position) {
				case 0:
					unfinishorder_txt.setTextColor(getResources().getColor(
							R.color.login_background));
					break;
				case 1:
					finishedorder_txt.setTextColor(getResources().getColor(
							R.color.login_background));
				default:
					break;
				}
				currentIndex = position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				// Example with screenWidth 720, where the step is 360. Leaving page 0 at offset
				// 0.25 gives 0.25*360 = 90. Returning from page 1 with position 0 and offset 0.75
				// gives -0.25*360 + 360 = 270. The margin therefore moves continuously between 0
				// and 360.
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) toptabline.getLayoutParams();
				if (currentIndex == 0 && position == 0)// 0--->1
				{
					lp.leftMargin = (int) (positionOffset
							* (screenWidth * 1.0 / 2) + currentIndex
							* (screenWidth / 2));
				} else if (currentIndex == 1 && position == 0)// 1--->0
				{
					lp.leftMargin = (int) ((-(1 - positionOffset))
							* (screenWidth * 1.0 / 2) + currentIndex
							* (screenWidth / 2));

				} else if (currentIndex == 1 && position == 1) // 1--->2
				{
					lp.leftMargin = (int) (positionOffset
							* (screenWidth * 1.0 / 2) + currentIndex
							* (screenWidth / 2));
				} else if (currentIndex == 2 && position == 1) // 2--->1
				{
					lp.leftMargin = (int) ((-(1 - positionOffset))
							* (screenWidth * 1.0 / 2) + currentIndex
							* (screenWidth / 2));
				}
				toptabline.setLayoutParams(lp);
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// Opens on the unfinished-orders page.
		mViewPager.setCurrentItem(0);
	}

	private void resetTextView() {
		unfinishorder_txt.setTextColor(getResources()
				.getColor(R.color.line));
		finishedorder_txt.setTextColor(getResources()
				.getColor(R.color.line));
	}

	/**
	 * 设置滑动条的宽度为屏幕的1/2(根据Tab的个数而定)
	 */
	private void initTabLine() {
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay()
				.getMetrics(outMetrics);
		screenWidth = outMetrics.widthPixels;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) toptabline
				.getLayoutParams();
		// One tab's width, since the screen has two tabs.
		lp.width = screenWidth / 2;
		toptabline.setLayoutParams(lp);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.unfinishorder_txt:
			mViewPager.setCurrentItem(0);
			break;
		case R.id.finishedorder_txt:
			mViewPager.setCurrentItem(1);
			break;
		default:
			break;
		}

	}
}
