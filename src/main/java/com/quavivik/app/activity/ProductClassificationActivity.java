/*
 * Lists the goods of one category in a grid, with four sort buttons, pull-to-refresh paging and a
 * brand filter popup. onCreate reads the category id, tracking strings and title from the intent,
 * then initViews wires the views, builds the popup and starts the first load. Every request in
 * getProductList is built from shared fields: page, the four sort strings, brandId and childid.
 * The sort buttons, the brand grid and the pull gestures each change some of those fields and then
 * reload. Each successful product load goes on to getFilterList, whose answer fills the brand grid
 * and closes the loading dialog.
 */
package com.quavivik.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.adapter.FilterAdapter;
import com.quavivik.app.adapter.SortChildListAdapter;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.pulltorefreshviews.PullToRefreshView;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbLog;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.common.model.CommonGetBrandListRequest;
import com.quavivik.services.common.model.CommonGetBrandListResponse;
import com.quavivik.services.goods.model.GoodsGetList;
import com.quavivik.services.goods.model.GoodsGetListRequest;
import com.quavivik.services.goods.model.GoodsGetListResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品分类显示页面
 */
public class ProductClassificationActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	private PullToRefreshView pullrefreshlay;
	private List<GoodsGetList> goodsLists;
	private GridView grid, gv;
	private RadioGroup rg;
	private RadioButton rb1, rb2, rb3, rb4;
	/**
	 * Encodes which sort button was used and in which direction, 1 to 8: odd values follow a
	 * request sending "0", even values one sending "1". It is passed to the detail page inside
	 * rudder_position.
	 */
	private int curflag = 1;
	/**
	 * Each toggle decides what the next click of its button does: at 0 the click sends "0" and
	 * shows the up icon, at 1 it sends "1" and shows the down icon.
	 */
	private int latestToggle = 0;// 最新点击
	private int hottestToggle = 0;// 最热点击
	private int salesToggle = 0;// 销量点击
	private int priceToggle = 0;// 价格点击
	private View popbg;
	private TextView nodatatxt;
	private Drawable sortDownIcon, sortUpIcon;
	private boolean latestSelected = true, hottestSelected = false, salesSelected = false, priceSelected = false;
	private PopupWindow pop;
	private List<RadioButton> radioList = new ArrayList<RadioButton>();
	private SortChildListAdapter adapter;
	/**
	 * childid is the category id sent as catId in every product request; name becomes the title
	 * text.
	 */
	private String childid = "", rudder_position, rudder_route, name = "";
	private boolean hasFilterLoad = false;
	private boolean isFirstLoaded = true;
	/**
	 * 1-based page number. A failed or empty later page steps it back, so the next footer pull
	 * asks for the same page again.
	 */
	private int page = 1;
	private int size = 10;
	private FilterAdapter filterAdapter;
	private String type = "1";
	private String brandId = "";// 品牌ID
	/**
	 * Sort flags are sent as strings. The sort buttons set the unused ones to "" and the chosen
	 * one to "0" or "1".
	 */
	private String lastest = "0";
	private String hotest = "0";
	private String sale = "0";
	private String price = "0";
	private String catId = "";// 分类ID，为空获取所有分类

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.classificationgoods);
		// getStringExtra returns null when the extra is absent, so childid, the tracking strings
		// and the title can be null.
		childid = getIntent().getStringExtra("childid");
		RbLog.i("childid=" + childid);
		rudder_position = getIntent().getStringExtra("rudder_position");
		rudder_route = getIntent().getStringExtra("rudder_route");
		name = getIntent().getStringExtra("name");
		initViews();
	}

	private void initViews() {
		setLeftTxt(R.string.fistpage_sort);
		setTitleTxt(name);
		hideRightImage();
		titleFilter.setOnClickListener(this);
		nodatatxt = (TextView) findViewById(R.id.nodatatxt);
		pullrefreshlay = (PullToRefreshView) findViewById(R.id.pullrefreshlay);
		pullrefreshlay.setOnHeaderRefreshListener(this);
		pullrefreshlay.setOnFooterRefreshListener(this);
		popbg = findViewById(R.id.pop_bg);
		rg = (RadioGroup) findViewById(R.id.radioGroup1);
		rb1 = (RadioButton) findViewById(R.id.radio_button1);
		rb2 = (RadioButton) findViewById(R.id.radio_button2);
		rb3 = (RadioButton) findViewById(R.id.radio_button3);
		rb4 = (RadioButton) findViewById(R.id.radio_button4);
		rb1.setOnClickListener(this);
		rb2.setOnClickListener(this);
		rb3.setOnClickListener(this);
		rb4.setOnClickListener(this);
		radioList.add(rb1);
		radioList.add(rb2);
		radioList.add(rb3);
		radioList.add(rb4);
		sortDownIcon = this.getResources().getDrawable(R.drawable.countersortdown);
		sortDownIcon.setBounds(0, 0, sortDownIcon.getMinimumWidth(),
				sortDownIcon.getMinimumHeight());
		sortUpIcon = this.getResources().getDrawable(R.drawable.countersortup);
		sortUpIcon.setBounds(0, 0, sortUpIcon.getMinimumWidth(),
				sortUpIcon.getMinimumHeight());
		initPopwindow();
		// 中间商品分类列表
		gv = (GridView) findViewById(R.id.classification_Grid);
		gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new SortChildListAdapter(mContext);
		// Filter cells take a quarter of the screen width less 55dp. For example, a 1080px screen
		// at density 3 gives (1080 - 165) / 4 = 228px, using integer division.
		int width = getScreenWidth(this) - dip2px(this, 55);
		int itemwidth = width / 4;
		filterAdapter = new FilterAdapter(mContext, itemwidth);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The detail page gets the route with this page's position appended and a position
				// tag. For example, the first cell with product P after the default sort (curflag
				// 1) gives "CC1_P_1".
				Intent intent = new Intent(mContext,
						ProductDetialActivity.class);
				intent.putExtra("rudder_route", rudder_route + "|"
						+ rudder_position);
				String productId = adapter.getItem(position).getProductId();
				intent.putExtra("rudder_position", "CC" + curflag + "_"
						+ productId + "_" + (position + 1));
				intent.putExtra("productId", adapter.getItem(position).getProductId());
				startActivity(intent);
			}
		});
		getProductList();
	}

	/**
	 * Overwrites type and the four sort flags. The last argument goes into childid, the field the
	 * request reads, so callers pass childid to keep the category.
	 */
	private void setSortConditions(String type, String lastest, String hoteset,
			String sale, String price, String catId) {
		this.type = type;
		this.lastest = lastest;
		this.hotest = hoteset;
		this.sale = sale;
		this.price = price;
		this.childid = catId;
	}

	/**
	 * 获取产品数据接口
	 * 
	 */
	private void getProductList() {
		// The blocking dialog appears only until a first load succeeds, because isFirstLoaded is
		// cleared only in ok. Later loads rely on the pull-to-refresh indicator.
		if (isFirstLoaded) {
			showLoadingDialog();
		}
		GoodsGetListRequest r = new GoodsGetListRequest();
		r.setType(type);
		r.setBrandId(brandId);
		r.setLastest(lastest);
		r.setHotest(hotest);
		r.setSale(sale);
		r.setPrice(price);
		r.setCatId(childid);
		RbLog.i("r.setCatId(childid);//分类ID，空为所有 " + childid);
		r.setPage("" + page);// 第几页
		r.setSize("" + size);// 条数
		r.setRudder_position(rudder_position);
		r.setRudder_route(rudder_route);

		RemoteServiceFactory
				.getInstance()
				.getGoodsService(mContext)
				.getList(r,
						new RemoteServiceListener<GoodsGetListResponse>() {
							@Override
							public void ok(GoodsGetListResponse t) {
								isFirstLoaded = false;
								goodsLists = t.getList();
								// The "no data" text replaces the list only when page 1 comes back
								// empty. An empty later page keeps the list that is already shown.
								if (goodsLists.size() == 0 && page == 1) {
									showNoDataLay();
								} else {
									showDataLay();
								}
								// Page 1 replaces the adapter data and later pages append; an
								// empty response changes neither, shows the toast and steps a
								// later page back.
								if (goodsLists.size() == 0) {
									BaseToast.showCenterToast("没有更多数据了",
											false);
									if (page > 1) {
										page = page - 1;
									}
								} else if (page > 1) {
									adapter.addData(goodsLists);
								} else {
									adapter.setdata(goodsLists);
								}

								// Both refresh indicators are completed whichever gesture started
								// the load. The header is also given a "last updated" time text.
								pullrefreshlay
										.onHeaderRefreshComplete(CommonUtils
												.getLastUpdateTime("最近更新时间："));
								pullrefreshlay.onFooterRefreshComplete();
								pullrefreshlay.onHeaderRefreshComplete();
								// The brand list is fetched again after every successful product
								// load, and its callback is what closes the loading dialog on this
								// path.
								getFilterList();
							}

							@Override
							public void failue(int errorCode, String errorMessage) {
								// On failure the dialog is closed here, because getFilterList is
								// not reached.
								BaseToast.showCenterToast(errorMessage, true);
								if (page > 1) {
									page = page - 1;
								}
								pullrefreshlay.onFooterRefreshComplete();
								pullrefreshlay.onHeaderRefreshComplete();
								dismissLoadingDialog();
							}
						});
	}

	/**
	 * Fills the popup's grid with brands. The click handler reads from the response list t that it
	 * captured, so a position always maps to the list shown. Picking a brand keeps the current
	 * sort, resets to page 1, closes the popup and reloads.
	 */
	private void getFilterList() {
		RemoteServiceFactory
				.getInstance()
				.getCommonService(mContext)
				.getBrandList(
						new CommonGetBrandListRequest(),
						new RemoteServiceListener<CommonGetBrandListResponse>() {
							@Override
							public void ok(
									final CommonGetBrandListResponse t) {
								filterAdapter.setData(t.getList());
								grid.setAdapter(filterAdapter);
								grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(AdapterView<?> parent,
											View view, int position, long id) {
										brandId = t.getList().get(position).getBrandId();
										// brandId stays set for every later request, including
										// sort changes and pulls.
										page = 1;
										pop.dismiss();
										getProductList();
									}
								});
								dismissLoadingDialog();
							}
							@Override
							public void failue(int errorCode, String errorMessage) {
								dismissLoadingDialog();
							}
						});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the popup 5dp below the filter icon. The dim background appears 200ms later, and
		// only if the popup is still open by then.
		case R.id.filterImg:
			// 跳出筛选弹出框
			setRightImageResouse(R.drawable.select_filter);
			pop.showAsDropDown(v, 0, dip2px(this, 5));
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (pop.isShowing()) {
						popbg.setVisibility(View.VISIBLE);
					}
				}
			}, 200);
			break;
		// All four sort cases follow one pattern: clear the icons, flip this button's own toggle,
		// send "1" in type and "0" or "1" in this button's flag with the others blank, then reload
		// from page 1. The other buttons' toggles are left alone, so going back to a button
		// continues its own alternation. For example, the first click here sets curflag 1 and
		// lastest "0", and the second sets curflag 2 and lastest "1".
		case R.id.radio_button1:
			cleanDrawable();
			if (latestToggle == 0) {
				curflag = 1;
				latestToggle = 1;
				radioList.get(0).setCompoundDrawables(null, null, sortUpIcon,
						null);
				setSortConditions("1", "0", "", "", "", childid);
				page = 1;
				getProductList();
			} else {
				latestToggle = 0;
				curflag = 2;
				radioList.get(0).setCompoundDrawables(null, null, sortDownIcon,
						null);
				setSortConditions("1", "1", "", "", "", childid);
				page = 1;
				getProductList();
			}
			latestSelected = true;
			hottestSelected = false;
			salesSelected = false;
			priceSelected = false;
			break;
		// Hottest sort: curflag becomes 3 or 4 and hotest "0" or "1".
		case R.id.radio_button2:
			cleanDrawable();
			if (hottestToggle == 0) {
				hottestToggle = 1;
				curflag = 3;
				radioList.get(1).setCompoundDrawables(null, null, sortUpIcon,
						null);
				setSortConditions("1", "", "0", "", "", childid);
				page = 1;
				getProductList();
			} else {
				hottestToggle = 0;
				curflag = 4;
				radioList.get(1).setCompoundDrawables(null, null, sortDownIcon,
						null);
				setSortConditions("1", "", "1", "", "", childid);
				page = 1;
				getProductList();
			}
			latestSelected = false;
			hottestSelected = true;
			salesSelected = false;
			priceSelected = false;
			break;
		// Sales sort: curflag becomes 5 or 6 and sale "0" or "1".
		case R.id.radio_button3:
			cleanDrawable();
			if (salesToggle == 0) {
				curflag = 5;
				salesToggle = 1;
				radioList.get(2).setCompoundDrawables(null, null, sortUpIcon,
						null);
				setSortConditions("1", "", "", "0", "", childid);
				page = 1;
				getProductList();
			} else {
				salesToggle = 0;
				curflag = 6;
				radioList.get(2).setCompoundDrawables(null, null, sortDownIcon,
						null);
				setSortConditions("1", "", "", "1", "", childid);
				page = 1;
				getProductList();
			}
			latestSelected = false;
			hottestSelected = false;
			salesSelected = true;
			priceSelected = false;
			break;
		// Price sort: curflag becomes 7 or 8 and price "0" or "1".
		case R.id.radio_button4:
			cleanDrawable();
			if (priceToggle == 0) {
				priceToggle = 1;
				curflag = 7;
				radioList.get(3).setCompoundDrawables(null, null, sortUpIcon,
						null);
				setSortConditions("1", "", "", "", "0", childid);
				page = 1;
				getProductList();
			} else {
				priceToggle = 0;
				curflag = 8;
				radioList.get(3).setCompoundDrawables(null, null, sortDownIcon,
						null);
				setSortConditions("1", "", "", "", "1", childid);
				page = 1;
				getProductList();
			}
			latestSelected = false;
			hottestSelected = false;
			salesSelected = false;
			priceSelected = true;
			break;
		default:
			break;
		}
	}

	private void showDataLay() {
		nodatatxt.setVisibility(View.GONE);
		pullrefreshlay.setVisibility(View.VISIBLE);
	}

	private void showNoDataLay() {
		nodatatxt.setVisibility(View.VISIBLE);
		pullrefreshlay.setVisibility(View.GONE);
	}

	/**
	 * 清除分级数据图片数据
	 */
	private void cleanDrawable() {
		// Relies on radioList holding exactly the four buttons added in initViews.
		int radiosize = 4;
		for (int i = 0; i < radiosize; i++) {
			radioList.get(i).setCompoundDrawables(null, null, null, null);
		}
	}

	@SuppressWarnings("deprecation")
	private void initPopwindow() {

		View v = LayoutInflater.from(this).inflate(R.layout.productfilter,
				null, false);
		grid = (GridView) v.findViewById(R.id.popGridView);

		int w = getScreenWidth(this);
		// The popup is full screen width and three quarters of that tall. For example, 1080px wide
		// gives 810px tall.
		pop = new PopupWindow(v, w, w * 3 / 4);
		// A background drawable is set so that touches outside the popup and the back key can
		// dismiss it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		// Runs for every dismissal, whether a brand was picked or the user touched outside, so the
		// dim view and the filter icon are always reset.
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				popbg.setVisibility(View.GONE);
				setRightImageResouse(R.drawable.notselect_screening);
			}
		});
		pop.setAnimationStyle(R.style.Animations_PopDownMenu_Right);
		pop.update();
		pop.setTouchable(true);
		pop.setFocusable(true);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Moves to the next page. The ok and failue callbacks move it back if that page is empty
		// or fails.
		page = page + 1;
		getProductList();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Going back to page 1 makes ok replace the adapter data instead of appending to it.
		page = 1;
		getProductList();
	}

}
