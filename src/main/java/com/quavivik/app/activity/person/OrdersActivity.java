/*
 * Shows the user's orders as swipeable fragment pages under a sliding tab strip, and also
 * refreshes the shared list of after-sale orders when opened. onCreate reads the optional "tag"
 * extra. initView then builds four fixed pages plus an optional cycle-buy page, connects them to
 * the pager and tab strip, and styles the tabs, with the tag choosing the starting page. It also
 * starts the after-sale request, whose result is written into static collections on CommonUtils.
 */
package com.quavivik.app.activity.person;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewConfiguration;

import com.quavivik.analisis.MGANAFac;
import com.quavivik.app.R;
import com.quavivik.app.activity.person.adapter.OrderAdapter;
import com.quavivik.app.activity.person.fragment.AllOrdersFragment;
import com.quavivik.app.activity.person.fragment.CycleBuyFragment;
import com.quavivik.app.activity.person.fragment.SendedFragment;
import com.quavivik.app.activity.person.fragment.WaitePayFragment;
import com.quavivik.app.activity.person.fragment.WaiteSendFragment;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.widget.PagerSlidingTabStrip;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.refund.model.AfterSaleOrder;
import com.quavivik.services.refund.model.AfterSaleOrderGet;
import com.quavivik.services.refund.model.AfterSaleOrderRequest;
import com.peldanor.core.http.RemoteServiceListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表
 */
public class OrdersActivity extends BaseActivity {
	/**
	 * Pages in tab order. cycleBuyFragment stays null unless the shared cycle-buy flag equals "1".
	 */
	AllOrdersFragment allOrdersFragment;
	WaitePayFragment waitePayFragment;
	WaiteSendFragment waiteSendFragment;
	CycleBuyFragment cycleBuyFragment;

	private SendedFragment sendedFragment;

	private ViewPager get_record_viewpager;
	private OrderAdapter pagerAdapter;
	private PagerSlidingTabStrip get_record_tab;
	private DisplayMetrics dm;
	/**
	 * Index of the starting page as a string from "0" to "4". Any other value leaves the strip on
	 * its default page.
	 */
	private String tag;

	// 数据
	private List<Fragment> fragmentList = new ArrayList<Fragment>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_order_list);
		setOverflowShowingAlways();
		// tag must be set before initView runs, because setTabsValue calls equals on it. A missing
		// extra therefore falls back to "0", the first page.
		tag = getIntent().getStringExtra("tag");
		if (tag == null)
			tag = "0";
		MGANAFac.getInstance().getPage().orderList();
		initView();
	}

	private void initView() {
		setLeftTxt(R.string.back);
		setTitleTxt(R.string.orderListTitle);
		hideRightImage();
		get_record_viewpager = (ViewPager) findViewById(R.id.get_record_viewpager);
		get_record_tab = (PagerSlidingTabStrip) findViewById(R.id.get_record_tab);

		get_record_tab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Returning to the first page makes the all-orders page reload through
				// getUnPayOrders. The other pages are not refreshed on selection.
				if (position == 0) {
					allOrdersFragment.getUnPayOrders();
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int position) {

			}
		});
		dm = getResources().getDisplayMetrics();
		allOrdersFragment = new AllOrdersFragment();
		waitePayFragment = new WaitePayFragment();
		waiteSendFragment = new WaiteSendFragment();
		sendedFragment = new SendedFragment();
		// Cleared first so a repeated call cannot leave duplicate pages. The order of the adds
		// fixes each page's tab position, which the tag values index into.
		fragmentList.clear();
		fragmentList.add(allOrdersFragment);
		fragmentList.add(waitePayFragment);
		fragmentList.add(waiteSendFragment);
		fragmentList.add(sendedFragment);
		RbLog.e("hp", "CommonUtils.showCycleBuy=" + CommonUtils.showCycleBuy);
		// The cycle-buy page is appended at position 4 only when the flag equals "1".
		if (CommonUtils.showCycleBuy.equals("1")) {
			cycleBuyFragment = new CycleBuyFragment();
			fragmentList.add(cycleBuyFragment);
		}
		pagerAdapter = new OrderAdapter(getSupportFragmentManager(),
				fragmentList);
		get_record_viewpager.setAdapter(pagerAdapter);
		get_record_tab.setViewPager(get_record_viewpager);
		// A limit of 4 keeps up to four pages on each side of the current one alive. With at most
		// five pages, every fragment stays created while the user swipes.
		get_record_viewpager.setOffscreenPageLimit(4);
		setTabsValue();

		getCanRefundOrders();
	}

	/**
	 * Fetches the orders eligible for after-sale service. It replaces CommonUtils.aftersaleOrders
	 * with the full list, and CommonUtils.afterSaleIds with their order ids in the same order. On
	 * failure neither collection is touched, so both keep what an earlier call stored.
	 */
	private void getCanRefundOrders() {
		RemoteServiceFactory
				.getInstance()
				.getRefundService(this)
				.getAfterSaleOrder(new AfterSaleOrderRequest(),
						new RemoteServiceListener<AfterSaleOrderGet>() {
							@Override
							public void ok(AfterSaleOrderGet response) {
								CommonUtils.aftersaleOrders.clear();
								CommonUtils.aftersaleOrders.addAll(response
										.getList());

								List<AfterSaleOrder> orders = response.getList();
								CommonUtils.afterSaleIds.clear();
								for (int i = 0; i < orders.size(); i++) {
									CommonUtils.afterSaleIds.add(orders.get(i)
											.getOrder_id());
								}
							}

							@Override
							public void failue(int errorCode, String errorMessage) {

							}
						});
	}

	private void setTabsValue() {
		// 设置Tab是自动填充满屏幕的
		get_record_tab.setShouldExpand(true);

		// 初始化默认显示的页卡位置
		if (tag.equals("0")) {
			get_record_tab.setCurrentPosition(0);
		} else if (tag.equals("1")) {
			get_record_tab.setCurrentPosition(1);
		} else if (tag.equals("2")) {
			get_record_tab.setCurrentPosition(2);
		} else if (tag.equals("3")) {
			get_record_tab.setCurrentPosition(3);
		} else if (tag.equals("4")) {
			get_record_tab.setCurrentPosition(4);
		}
		Log.d("lichun", "" + tag);
		// 设置Tab的分割线颜色
		get_record_tab.setDividerColor(Color.TRANSPARENT);

		// 设置底部线的高度
		get_record_tab
				.setUnderlineHeight((int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 1, dm));

		// 设置tab颜色和宽度
		get_record_tab.setIndicatorHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 2, dm));
		// Sizes are converted to pixels with the display metrics and truncated by the int cast. At
		// density 3.0 the 1dp underline becomes 3px and the 2dp indicator 6px, and 15sp text
		// becomes 45px at font scale 1.
		get_record_tab.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 15, dm));
		get_record_tab.setTextColor(getResources().getColor(
				R.color.get_record_text_unselected_color));

		get_record_tab.setSelectedTextColor(getResources().getColor(
				R.color.login_background));

		get_record_tab.setUnderlineColor(getResources().getColor(
				R.color.get_record_line_unselected_color));

		get_record_tab.setIndicatorColor(getResources().getColor(
				R.color.login_background));
	}

	/**
	 * Uses reflection to set ViewConfiguration's private sHasPermanentMenuKey to false, so the
	 * framework treats the device as having no hardware menu key and shows the action-bar overflow
	 * button. Any reflection error is only printed, and the screen continues normally.
	 */
	private void setOverflowShowingAlways() {
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class
					.getDeclaredField("sHasPermanentMenuKey");
			menuKeyField.setAccessible(true);
			menuKeyField.setBoolean(config, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
