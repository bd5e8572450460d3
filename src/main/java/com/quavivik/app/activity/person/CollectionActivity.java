/*
 * Shows the user's saved items as two swipeable pages, goods and pictures, each a fragment in a
 * ViewPager, with two tab labels above and a sliding underline image. Tapping a label moves the
 * pager to that page. Selecting a page recolours the labels and stores the page in currentIndex.
 * Scrolling moves the underline by changing its left margin. The underline relies on mTabLine and
 * screenWidth, which initTabLine sets only after initViews has attached the pager listener.
 */
package com.quavivik.app.activity.person;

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
import com.quavivik.app.fragment.CollectionGoodsFragment;
import com.quavivik.app.fragment.CollectionPicsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 * 
 * @Comment 我的收藏界面，包括商品收藏和文章收藏
 * 
 */

public class CollectionActivity extends BaseActivity implements View.OnClickListener {
	private TextView goods_txt, artical_txt;
	private ViewPager viewpager;
	private MainFragmentPagerAdapter adapter;
	private CollectionGoodsFragment goodsFragment;
	private CollectionPicsFragment picsFragment;
	private List<Fragment> fragmentList;
	/**
	 * Last selected page, written by onPageSelected; the scroll handler uses it to tell which way
	 * the user is dragging.
	 */
	private int currentIndex;
	/**
	 * Display width in pixels, set in initTabLine; each tab spans half of it.
	 */
	private int screenWidth;
	private ImageView mTabLine;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collection);
		initViews();
		initTabLine();
	}

	private void initViews() {
		setLeftTxt(R.string.mine);
		setTitleTxt(R.string.mycollection);
		hideRightImage();

		viewpager = (ViewPager) findViewById(R.id.viewpager);
		goods_txt = (TextView) findViewById(R.id.goods_txt);
		artical_txt = (TextView) findViewById(R.id.artical_txt);
		goods_txt.setOnClickListener(this);
		artical_txt.setOnClickListener(this);
		fragmentList = new ArrayList<Fragment>();
		goodsFragment = new CollectionGoodsFragment();
		picsFragment = new CollectionPicsFragment();

		fragmentList.clear();
		fragmentList.add(goodsFragment);
		fragmentList.add(picsFragment);

		// The order of fragmentList fixes the page indexes (0 is goods, 1 is pictures), and
		// onClick and onPageSelected rely on that order.
		adapter = new MainFragmentPagerAdapter(getSupportFragmentManager(),
				fragmentList);
		viewpager.setAdapter(adapter);
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Both labels return to the plain colour first, so only the selected one ends up
				// highlighted.
				resetTextView();
				switch (position) {
				case 0:
					goods_txt.setTextColor(getResources().getColor(
							R.color.login_background));
					break;
				case 1:
					artical_txt.setTextColor(getResources().getColor(
							R.color.login_background));
				default:
					break;
				}
				currentIndex = position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				// The left margin is the tab's start plus the dragged fraction of a half-width.
				// With screenWidth 1080, dragging from page 0 at offset 0.5 gives 0.5*540 + 0 =
				// 270. Dragging back from page 1 reports position 0, so an offset of 0.25 gives
				// -0.75*540 + 540 = 135.
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();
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
				mTabLine.setLayoutParams(lp);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		viewpager.setCurrentItem(0);
	}

	private void resetTextView() {
		goods_txt.setTextColor(getResources().getColor(R.color.line));
		artical_txt.setTextColor(getResources().getColor(R.color.line));
	}

	private void initTabLine() {
		mTabLine = (ImageView) findViewById(R.id.toptabline);
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay()
				.getMetrics(outMetrics);
		screenWidth = outMetrics.widthPixels;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();
		// The underline takes half the screen, which is one tab's width; for an odd width the
		// integer division drops the extra pixel.
		lp.width = screenWidth / 2;
		mTabLine.setLayoutParams(lp);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goods_txt:
			viewpager.setCurrentItem(0);
			break;
		case R.id.artical_txt:
			viewpager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}
}
