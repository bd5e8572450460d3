/*
 * Builds the home screen: a scrolling page with a title bar, a group banner, three flash-sale
 * items, three category banners and a two-page pager of new and upcoming products. onViewCreated
 * stores the root view, sizes the tab underline, wires the views and listeners, then requests the
 * home data once. The success callback fills the banners and flash-sale rows and stores the ids
 * that clicks later put into detail intents. Scroll callbacks move the sale tab bar between an
 * in-page slot and a pinned slot once the scroll passes a height measured after layout, while page
 * callbacks recolor the tab labels and slide the underline.
 */
package com.quavivik.app.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.activity.DiaperActivity;
import com.quavivik.app.activity.FruitActivity;
import com.quavivik.app.activity.GroupActivity;
import com.quavivik.app.activity.JoinGroupActivity;
import com.quavivik.app.activity.MilkActivity;
import com.quavivik.app.activity.MyScrollView;
import com.quavivik.app.activity.SeckillDetailActivity;
import com.quavivik.app.activity.SeckillMoreActivity;
import com.quavivik.app.activity.WrapContentHeightViewPager;
import com.quavivik.app.adapter.HomeActivityAdapter;
import com.quavivik.app.adapter.MainFragmentPagerAdapter;
import com.quavivik.app.base.BaseFragment;
import com.quavivik.app.util.RbImageLoader;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.widget.MyListView;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.home.model.HomeGetGroupBanner;
import com.quavivik.services.home.model.HomeGetGroups;
import com.quavivik.services.home.model.HomeGetRequest;
import com.quavivik.services.home.model.HomeGetResponse;
import com.quavivik.services.home.model.HomeGetSeconds;
import com.quavivik.services.home.model.HomeGetSpecialBanners;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for scroll events from MyScrollView and for clicks on every wired view,
 * and onClick dispatches those clicks by view id.
 */
public class MainFragment extends BaseFragment implements MyScrollView.OnScrollListener,
		View.OnClickListener {
	
	NewProductFragment newProductFragment;
	WillOpenSaleFragment willOpenSaleFragment;


	private LinearLayout saleLayout;
	private int searchLayoutTop;// 搜索框的高度
	private int totalTopHeight;// 标题+搜索框+超级团+超级拼高度
	private LinearLayout topLayout;
	private MyScrollView myScrollView;
	private LinearLayout search01;
	private LinearLayout search02;
	private ImageView backTopBtn;// 返回顶部
	private TextView newSaleTxt;// 最新上架Txt
	private TextView willSaleTxt;// 即将开售Txt
	private WrapContentHeightViewPager mViewPager;
	private ImageView mTabLine;
	/**
	 * Index of the selected pager page, written by onPageSelected and read by onPageScrolled to
	 * tell which way a drag is moving.
	 */
	private int currentIndex;// 当前页卡位置
	private int screenWidth;
	private List<Fragment> fragmentList;
	private MainFragmentPagerAdapter adapter;
	private View view;

	private MyListView groupList;// 超级团
	private HomeActivityAdapter homeGroupAdapter;
	private LinearLayout groupHomeLayout;
	private int groupListHeight;

	private TextView seckillOneNameTxt;
	private TextView seckillPriceTxt;
	private TextView seckillNumsTxt;
	private ImageView seckillNumOneBtn;
	private TextView seckillTwoNameTxt;
	private TextView seckillTwoPriceTxt;
	private TextView seckillTwoNumsTxt;
	private ImageView seckillNumTwoBtn;
	private TextView seckillThreeNameTxt;
	private TextView seckillThreePriceTxt;
	private TextView seckillThreeNumsTxt;
	private ImageView seckillNumThreeBtn;
	/**
	 * Flash-sale ids are filled from the response; until it arrives they stay null and 0, and
	 * those are the values a click sends.
	 */
	private String productOneId;
	private String productTwoId;
	private String productThreeId;

	private int relativeOneId;
	private int relativeTwoId;
	private int relativeThreeId;

	private ImageView group;
	private ImageView diaperBtn;
	private ImageView milkBtn;
	private ImageView fruitsBtn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the root's XML layout params are not applied here; the
		// fragment container attaches the returned view itself.
		View view = inflater.inflate(R.layout.activity_main, null);
		return view;
	}

	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The view must be stored before both init calls, since they look up children through this
		// field; initTabLine runs first so screenWidth and mTabLine are ready before any pager
		// scroll callback.
		this.view = view;
		initTabLine();
		initView();
	}

	private void initView() {
		seckillOneNameTxt = (TextView) view.findViewById(R.id.seckillOneNameTxt);
		seckillPriceTxt = (TextView) view.findViewById(R.id.seckillPriceTxt);
		seckillNumsTxt = (TextView) view.findViewById(R.id.seckillNumsTxt);

		seckillTwoNameTxt = (TextView) view.findViewById(R.id.seckillTwoNameTxt);
		seckillTwoPriceTxt = (TextView) view
				.findViewById(R.id.seckillTwoPriceTxt);
		seckillTwoNumsTxt = (TextView) view.findViewById(R.id.seckillTwoNumsTxt);

		seckillThreeNameTxt = (TextView) view.findViewById(R.id.seckillThreeNameTxt);
		seckillThreePriceTxt = (TextView) view
				.findViewById(R.id.seckillThreePriceTxt);
		seckillThreeNumsTxt = (TextView) view.findViewById(R.id.seckillThreeNumsTxt);

		// 不用返回按钮
		view.findViewById(R.id.backLayout).setVisibility(View.GONE);
		//不用logo			
		view.findViewById(R.id.titleRightLayout).setVisibility(View.GONE);
		TextView titletv = (TextView) view.findViewById(R.id.topTitleTxt);
		titletv.setText(getResources().getString(R.string.app_name));

		seckillNumOneBtn = (ImageView) view.findViewById(R.id.seckillNumOneBtn);
		seckillNumOneBtn.setOnClickListener(this);

		seckillNumTwoBtn = (ImageView) view.findViewById(R.id.seckillNumTwoBtn);
		seckillNumTwoBtn.setOnClickListener(this);

		seckillNumThreeBtn = (ImageView) view.findViewById(R.id.seckillNumThreeBtn);
		seckillNumThreeBtn.setOnClickListener(this);

		groupList = (MyListView) view.findViewById(R.id.groupHomeList);
		// The adapter starts empty; nothing in this file adds items to it, and item clicks do
		// nothing.
		homeGroupAdapter = new HomeActivityAdapter(getActivity());
		groupList.setAdapter(homeGroupAdapter);
		groupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			}

		});
		groupHomeLayout = (LinearLayout) view.findViewById(R.id.groupHomeLayout);
		group = (ImageView) view.findViewById(R.id.group);

		diaperBtn = (ImageView) view.findViewById(R.id.diaperBtn);
		milkBtn = (ImageView) view.findViewById(R.id.milkBtn);
		fruitsBtn = (ImageView) view.findViewById(R.id.fruitsBtn);

		TextView groupMoreTxt = (TextView) view.findViewById(R.id.groupMoreTxt);
		groupMoreTxt.setOnClickListener(this);
		fruitsBtn.setOnClickListener(this);
		milkBtn.setOnClickListener(this);
		diaperBtn.setOnClickListener(this);
		group.setOnClickListener(this);

		TextView moreTxt = (TextView) view.findViewById(R.id.moreTxt);
		moreTxt.setOnClickListener(this);

		saleLayout = (LinearLayout) view.findViewById(R.id.saleLayout);
		newSaleTxt = (TextView) view.findViewById(R.id.newSaleTxt);

		myScrollView = (MyScrollView) view.findViewById(R.id.scrollView);
		search01 = (LinearLayout) view.findViewById(R.id.search01);
		search02 = (LinearLayout) view.findViewById(R.id.search02);
		topLayout = (LinearLayout) view.findViewById(R.id.topLayout);
		myScrollView.setOnScrollListener(this);

		mViewPager = (WrapContentHeightViewPager) view.findViewById(R.id.viewpager);
		willSaleTxt = (TextView) view.findViewById(R.id.willSaleTxt);

		TextView joinGroupTxt = (TextView) view.findViewById(R.id.joinGroupTxt);
		joinGroupTxt.setOnClickListener(this);
		{		// 下划线
			// setFlags replaces all paint flags with the underline flag alone rather than adding
			// it to the existing ones.
			TextPaint textPaint = joinGroupTxt.getPaint();
			textPaint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
		}
		LinearLayout newSaleLayout = (LinearLayout) view
				.findViewById(R.id.newSaleLayout);
		newSaleLayout.setOnClickListener(this);
		LinearLayout willSaleLayout = (LinearLayout) view
				.findViewById(R.id.willSaleLayout);
		willSaleLayout.setOnClickListener(this);

		backTopBtn = (ImageView) view.findViewById(R.id.backTopBtn);
		// INVISIBLE keeps the button's space in the layout; onScroll shows it only once the
		// pinning threshold is reached.
		backTopBtn.setVisibility(View.INVISIBLE);
		backTopBtn.setOnClickListener(this);

		fragmentList = new ArrayList<Fragment>();
		newProductFragment = new NewProductFragment();
		willOpenSaleFragment = new WillOpenSaleFragment();
		fragmentList.clear();
		fragmentList.add(newProductFragment);
		fragmentList.add(willOpenSaleFragment);
		adapter = new MainFragmentPagerAdapter(getChildFragmentManager(),
				fragmentList);
		mViewPager.setAdapter(adapter);
		mViewPager.setCurrentItem(0);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {//页面切换后
				// Both labels are reset to the line color first, so after each selection only the
				// label for the selected page (0 or 1) is highlighted.
				resetTextView();
				switch (position) {
				case 0:
					newSaleTxt.setTextColor(getResources().getColor(
							R.color.login_background));
					break;
				case 1:
					willSaleTxt.setTextColor(getResources().getColor(
							R.color.login_background));
					break;
				}
				// Recorded after the recoloring; onPageScrolled compares against this value until
				// the next selection.
				currentIndex = position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine
						.getLayoutParams();
				// Dragging from page 0 toward 1 moves the line right by offset times half the
				// width, e.g. with screenWidth 1080 and offset 0.5, leftMargin = 0.5 * 540 + 0 =
				// 270.
				if (currentIndex == 0 && position == 0)// 0->1
				{
					lp.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 2) + currentIndex
							* (screenWidth / 2));

				} else if (currentIndex == 1 && position == 0)// 1->0
				{
					// Dragging back from page 1, position is 0 and the offset falls from 1 to 0,
					// e.g. offset 0.25 gives -(0.75) * 540 + 1 * 540 = 135.
					lp.leftMargin = (int) (-(1 - positionOffset)
							* (screenWidth * 1.0 / 2) + currentIndex
							* (screenWidth / 2));

				} else if (currentIndex == 1 && position == 1) // 1->2
				{
					lp.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 2) + currentIndex
							* (screenWidth / 2));
				} else if (currentIndex == 2 && position == 1) // 2->1
				{
					lp.leftMargin = (int) (-(1 - positionOffset)
							* (screenWidth * 1.0 / 2) + currentIndex
							* (screenWidth / 2));
				}
				// If no branch matched, the same params are set back unchanged.
				mTabLine.setLayoutParams(lp);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		getHomeData();

	}

	private void getHomeData() {
		// The request runs once per view creation, and the ok callback writes straight into the
		// views found in initView.
		RemoteServiceFactory.getInstance().getHomeService(getActivity())
				.get(new HomeGetRequest(), new RemoteServiceListener<HomeGetResponse>() {

					@Override
					public void ok(HomeGetResponse t) {

						HomeGetGroupBanner goupBanner = t.getGroupBanner();
						String groupUrl = goupBanner.getImg();
						RbImageLoader.displayImage(groupUrl, group,
								RbImageLoader.getLogoOptions());

						List<HomeGetGroups> groups = t.getGroups();
						RbLog.i("groups.size=" + groups.size());

						// getBottom reads 0 before layout, so the read is posted to run after the
						// pending layout pass. With groupListHeight at its default of 0, a bottom
						// of 600 gives totalTopHeight 580.
						topLayout.post(new Runnable() {
							public void run() {
								// 得到搜索框的高度
								searchLayoutTop = topLayout.getBottom();
								totalTopHeight = searchLayoutTop + groupListHeight
										- 20;
							}
						});

						List<HomeGetSeconds> seconds = t.getSeconds();

						// The response must hold at least three flash-sale entries; fewer throws
						// IndexOutOfBoundsException here, before the category banners below are
						// filled.
						HomeGetSeconds secondsOne = seconds.get(0);
						String secondsOneUrl = secondsOne.getMainImage();
						productOneId = secondsOne.getProductId();
						relativeOneId = secondsOne.getSecondId();
						seckillOneNameTxt.setText(secondsOne.getName());
						seckillPriceTxt.setText("￥" + secondsOne.getPrice());
						// Concatenating with an empty string turns the count into text, so setText
						// treats it as characters and not as a resource id.
						seckillNumsTxt.setText(""
								+ secondsOne.getBuyerNum());

						RbImageLoader.displayImage(secondsOneUrl,
								seckillNumOneBtn, RbImageLoader.getLogoOptions());

						HomeGetSeconds secondsTwo = seconds.get(1);
						String secondsTwoUrl = secondsTwo.getMainImage();
						productTwoId = secondsTwo.getProductId();
						relativeTwoId = secondsTwo.getSecondId();

						RbImageLoader.displayImage(secondsTwoUrl,
								seckillNumTwoBtn, RbImageLoader.getLogoOptions());
						seckillTwoNameTxt.setText(secondsTwo.getName());
						seckillTwoPriceTxt
								.setText("￥" + secondsTwo.getPrice());
						seckillTwoNumsTxt.setText(""
								+ secondsTwo.getBuyerNum());

						HomeGetSeconds secondsThree = seconds.get(2);
						String secondsThreeUrl = secondsThree.getMainImage();
						productThreeId = secondsThree.getProductId();
						relativeThreeId = secondsThree.getSecondId();

						RbImageLoader.displayImage(secondsThreeUrl,
								seckillNumThreeBtn,
								RbImageLoader.getLogoOptions());
						seckillThreeNameTxt.setText(secondsThree.getName());
						seckillThreePriceTxt.setText("￥"
								+ secondsThree.getPrice());
						seckillThreeNumsTxt.setText(""
								+ secondsThree.getBuyerNum());

						List<HomeGetSpecialBanners> specialBanners = t
								.getSpecialBanners();
						// The three special banners map by position to the diaper, milk and fruits
						// buttons; fewer than three entries throw at the missing index.
						HomeGetSpecialBanners diaper = specialBanners.get(0);
						String diaperUrl = diaper.getMainImage();
						RbImageLoader.displayImage(diaperUrl, diaperBtn,
								RbImageLoader.getLogoOptions());
						HomeGetSpecialBanners milk = specialBanners.get(1);
						String milkUrl = milk.getMainImage();
						RbImageLoader.displayImage(milkUrl, milkBtn,
								RbImageLoader.getLogoOptions());
						HomeGetSpecialBanners health = specialBanners.get(2);
						String healthUrl = health.getMainImage();
						RbImageLoader.displayImage(healthUrl, fruitsBtn,
								RbImageLoader.getLogoOptions());

					}

					@Override
					public void failue(int errorCode, String errorMessage) {

					}
				});

	}

	private void initTabLine() {
		mTabLine = (ImageView) view.findViewById(R.id.id_tab_line);
		// Uses the full display width, with the two tabs taken to span the screen at half the
		// width each.
		DisplayMetrics outMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(outMetrics);
		screenWidth = outMetrics.widthPixels;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();
		lp.width = screenWidth / 2;// tab宽度为屏幕二分之一
		mTabLine.setLayoutParams(lp);
	}

	private void resetTextView() {
		newSaleTxt.setTextColor(getResources()
				.getColor(R.color.line));
		willSaleTxt.setTextColor(getResources()
				.getColor(R.color.line));
	}

	@Override
	public void setMenuVisibility(final boolean visible) {
		super.setMenuVisibility(visible);
		if (this.getView() != null)
			this.getView().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void onScroll(int scrollY) {
		// At or past totalTopHeight the sale tab bar is pinned in search01; above it, the bar sits
		// in search02 within the content. Until the posted measurement runs, totalTopHeight is 0,
		// so any scroll position counts as past it.
		if (scrollY >= totalTopHeight) {
			// The parent checks make the move happen only when the threshold is crossed. addView
			// throws if the view still has a parent, so it is removed from the other slot first.
			if ( saleLayout.getParent() != search01) {
				backTopBtn.setVisibility(View.VISIBLE);
				search02.removeView(saleLayout);
				search01.addView(saleLayout);
			}
		} else {
			if ( saleLayout.getParent() != search02) {
				backTopBtn.setVisibility(View.INVISIBLE);
				search01.removeView(saleLayout);
				search02.addView(saleLayout);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.joinGroupTxt:
			// 加入超级团
			startActivity(new Intent(getActivity(), JoinGroupActivity.class));
			break;
		case R.id.backTopBtn:
			// After jumping to the top, saleLayout is only removed from search01; onScroll re-adds
			// it to search02 when it next reports a position below totalTopHeight, since its null
			// parent differs from search02.
			myScrollView.scrollTo(0, 0);

			// 返回顶部
			backTopBtn.setVisibility(View.INVISIBLE);
			search01.removeView(saleLayout);
			break;
		case R.id.group:
			startActivity(new Intent(getActivity(), GroupActivity.class));
			break;
		case R.id.milkBtn:
			// Both category buttons finish the host activity after starting the new screen, so
			// back does not return to this one.
			startActivity(new Intent(getActivity(), DiaperActivity.class));
			getActivity().finish();
			break;
		case R.id.diaperBtn:
			startActivity(new Intent(getActivity(), MilkActivity.class));
			getActivity().finish();
			break;
		case R.id.fruitsBtn:
			startActivity(new Intent(getActivity(), FruitActivity.class));
			break;
		case R.id.moreTxt:
			// 秒杀更多
			startActivity(new Intent(getActivity(), SeckillMoreActivity.class));
			break;

		case R.id.seckillNumOneBtn: {
			// 秒杀图一
			Intent intent = new Intent(getActivity(),
					SeckillDetailActivity.class);
			// Extras use the keys productId and relativeId, taken from the first flash-sale entry
			// of the last successful response.
			intent.putExtra("productId", productOneId);
			intent.putExtra("relativeId", relativeOneId);
			startActivity(intent);
		}
			break;
		case R.id.seckillNumTwoBtn: {
			// 秒杀图二
			Intent intent = new Intent(getActivity(),
					SeckillDetailActivity.class);
			intent.putExtra("productId", productTwoId);
			intent.putExtra("relativeId", relativeTwoId);
			startActivity(intent);
		}
			break;
		case R.id.seckillNumThreeBtn: {
			// 秒杀图三
			Intent intent = new Intent(getActivity(),
					SeckillDetailActivity.class);
			intent.putExtra("productId", productThreeId);
			intent.putExtra("relativeId", relativeThreeId);
			startActivity(intent);
		}
			break;
		case R.id.groupMoreTxt:
			startActivity(new Intent(getActivity(), GroupActivity.class));
			break;
		case R.id.newSaleLayout:
			// Tab clicks only change the page; the pager's onPageSelected then recolors the labels
			// and records currentIndex.
			mViewPager.setCurrentItem(0);
			break;
		case R.id.willSaleLayout:
			mViewPager.setCurrentItem(1);
			break;
		}
	}
}
