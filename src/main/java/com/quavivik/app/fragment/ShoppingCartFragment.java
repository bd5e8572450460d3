/*
 * Shows the shopping cart tab of MainActivity. When the fragment becomes visible after onCreate,
 * or resumes with the shared refresh flag set, it fetches the cart and fills an ExpandableListView
 * through ShoppingCartAdapter. A server failure carrying the empty-cart message switches to the
 * empty layout instead, which shows up to three recommended products. The adapter reports total
 * and clear events back through the two listener interfaces, keeping the total label, the
 * select-all box and the coupon footer in step. A coupon chosen in CouponsPop is kept in couponId,
 * shown as a list footer and passed to WarehouseOrderActivity at settlement, while static fields
 * in CommonUtils carry refresh and payment results between screens.
 */
package com.quavivik.app.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.app.R;
import com.quavivik.app.event.ShopCartNumEvent;
import org.greenrobot.eventbus.EventBus;
import com.quavivik.app.activity.LoginActivity;
import com.quavivik.app.activity.MainActivity;
import com.quavivik.app.activity.ProductDetialActivity;
import com.quavivik.app.activity.WarehouseOrderActivity;
import com.quavivik.app.adapter.ShoppingCartAdapter;
import com.quavivik.app.base.BaseFragment;
import com.quavivik.app.util.BaseDialog;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbImageLoader;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.util.SharedPreferenceUtils;
import com.quavivik.app.widget.CouponsPop;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.common.model.CommonGetStatusRequest;
import com.quavivik.services.common.model.CommonGetStatusResponse;
import com.quavivik.services.shopping.model.ShoppingGet;
import com.quavivik.services.shopping.model.ShoppingGetCouponList;
import com.quavivik.services.shopping.model.ShoppingGetCouponListRequest;
import com.quavivik.services.shopping.model.ShoppingGetCouponListResponse;
import com.quavivik.services.shopping.model.ShoppingGetRecommendList;
import com.quavivik.services.shopping.model.ShoppingGetRecommendListRequest;
import com.quavivik.services.shopping.model.ShoppingGetRecommendListResponse;
import com.quavivik.services.shopping.model.ShoppingGetRequest;
import com.quavivik.services.shopping.model.ShoppingGetResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.text.DecimalFormat;
import java.util.List;

public class ShoppingCartFragment extends BaseFragment implements View.OnClickListener,
		ShoppingCartAdapter.OnTotalPriceChangedListener, ShoppingCartAdapter.OnShopCartClearListener {
	private static final String PAGENAME = "购物车";
	private View header;// "购物车为空"的header
	private ShoppingCartAdapter adapter;
	private ExpandableListView list;// 购物车列表
	private boolean isfirstload = true;
	/**
	 * Set in onCreate. setUserVisibleHint can be called by the framework before that, and its
	 * network work touches views, so visibility changes are ignored until this is true.
	 */
	protected boolean isCreated = false;// 是否已经加载
	private MainActivity mainActivity;
	private TextView noorder_topButton;// 购物车顶部触发器
	private ImageView nogoods_icon;
	private TextView nogoods_txt2;// 购物车首页显示"购物车为空"或者"支付成功"
	private ImageView nogoods_recommendlay1_iv1, nogoods_recommendlay1_iv2, nogoods_recommendlay1_iv3;// 购物车为空时推荐图
	private TextView nogoods_recommendlay1_iv1_empty, nogoods_recommendlay1_iv2_empty,
			nogoods_recommendlay1_iv3_empty;// 购物车为空时售罄提示语
	private TextView nogoods_recommendlay1_name1, nogoods_recommendlay1_name2, nogoods_recommendlay1_name3;// 购物车为空时推荐items
																											// 名字
	private TextView nogoods_recommendlay1_price1, nogoods_recommendlay1_price2, nogoods_recommendlay1_price3;// 购物车为空时推荐items
																												// 价格
	private TextView nogoods_recommendlay1_buynum1, nogoods_recommendlay1_buynum2, nogoods_recommendlay1_buynum3;// 购物车为空时购买数
	private LinearLayout nogoods_lay;
	private LinearLayout recomment_lay;
	private LinearLayout shopping_lay;
	private RelativeLayout nogoods_recommendlay1;
	private RelativeLayout nogoods_recommendlay2;
	private RelativeLayout nogoods_recommendlay3;
	private View footer;
	private Dialog dialog;
	private TextView shopcart_totalprice;
	private TextView settlement;
	private CheckBox cb;// 全选checkbox
	private View usecouponstxt;
	private RelativeLayout coupnsrelay;
	private TextView couponprice;
	private TextView couponname;
	private TextView coupontime;
	private View couponFooter;
	private ListView couponlist;
	/**
	 * Replaced on each coupon fetch. CouponsPop reports a position that indexes into this list as
	 * it was at that fetch.
	 */
	private List<ShoppingGetCouponList> shopCouponsList;// 购物车可选优惠券列表
	private List<ShoppingGet> shopOrders;
	private ImageView shopGuideImg;
	private Dialog showAddDialog;
	private CheckBox shopcart_checkbox;
	/**
	 * An empty string means no coupon is chosen. The value is pushed to the adapter on every
	 * change and sent as the "couponId" extra at settlement.
	 */
	private String couponId = "";
	private String couponPrice = "";
	/**
	 * Whether couponFooter is currently attached to the list. Every add and remove of that footer
	 * goes through this flag, so the same view is never added twice.
	 */
	private boolean isHasFooter = false;
	int count = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isCreated = true;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a MainActivity, or this cast throws. The reference is used to switch
		// tabs from the empty-cart button.
		mainActivity = (MainActivity) activity;
		RbLog.i("onattach");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent; the framework attaches the returned view itself.
		View v = inflater.inflate(R.layout.main_shoppingcart, null);
		return v;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Only the title text of the shared title bar is used here, so its back and right areas
		// are hidden.
		view.findViewById(R.id.backLayout).setVisibility(View.GONE);
		view.findViewById(R.id.titleRightLayout).setVisibility(View.GONE);
		TextView titletv = (TextView) view.findViewById(R.id.topTitleTxt);
		String title = getResources().getString(R.string.fistpage_shop);
		titletv.setText(title);
		// 购物车为空时显示的前3样推荐商品
		nogoods_recommendlay1_iv1 = (ImageView) view.findViewById(R.id.nogoods_recommendlay1_iv1);
		nogoods_recommendlay1_name1 = (TextView) view.findViewById(R.id.nogoods_recommendlay1_name1);
		nogoods_recommendlay1_price1 = (TextView) view.findViewById(R.id.nogoods_recommendlay1_price1);
		nogoods_recommendlay1_buynum1 = (TextView) view.findViewById(R.id.nogoods_recommendlay1_buynum1);
		nogoods_recommendlay1_iv2 = (ImageView) view.findViewById(R.id.nogoods_recommendlay1_iv2);
		nogoods_recommendlay1_name2 = (TextView) view.findViewById(R.id.nogoods_recommendlay1_name2);
		nogoods_recommendlay1_price2 = (TextView) view.findViewById(R.id.nogoods_recommendlay1_price2);
		nogoods_recommendlay1 = (RelativeLayout) view.findViewById(R.id.nogoods_recommendlay1);
		nogoods_recommendlay2 = (RelativeLayout) view.findViewById(R.id.nogoods_recommendlay2);
		nogoods_recommendlay3 = (RelativeLayout) view.findViewById(R.id.nogoods_recommendlay3);

		nogoods_recommendlay1_iv1_empty = (TextView) view.findViewById(R.id.nogoods_recommendlay1_iv1_empty);
		nogoods_recommendlay1_iv2_empty = (TextView) view.findViewById(R.id.nogoods_recommendlay1_iv2_empty);
		nogoods_recommendlay1_iv3_empty = (TextView) view.findViewById(R.id.nogoods_recommendlay1_iv3_empty);
		recomment_lay = (LinearLayout) view.findViewById(R.id.recomment_lay);

		nogoods_recommendlay1_buynum2 = (TextView) view.findViewById(R.id.nogoods_recommendlay1_buynum2);

		nogoods_recommendlay1_iv3 = (ImageView) view.findViewById(R.id.nogoods_recommendlay1_iv3);
		nogoods_recommendlay1_name3 = (TextView) view.findViewById(R.id.nogoods_recommendlay1_name3);
		nogoods_recommendlay1_price3 = (TextView) view.findViewById(R.id.nogoods_recommendlay1_price3);
		nogoods_recommendlay1_buynum3 = (TextView) view.findViewById(R.id.nogoods_recommendlay1_buynum3);
		shopcart_totalprice = (TextView) view.findViewById(R.id.shopcart_totalprice);
		nogoods_recommendlay1_iv1.setOnClickListener(this);
		nogoods_recommendlay1_iv2.setOnClickListener(this);
		nogoods_recommendlay1_iv3.setOnClickListener(this);
		cb = (CheckBox) view.findViewById(R.id.shopcart_checkbox);
		cb.setOnClickListener(this);
		nogoods_lay = (LinearLayout) view.findViewById(R.id.nogoods_lay);
		shopping_lay = (LinearLayout) view.findViewById(R.id.shopping_lay);
		noorder_topButton = (TextView) view.findViewById(R.id.noorder_topButton);
		noorder_topButton.setOnClickListener(this);
		nogoods_icon = (ImageView) view.findViewById(R.id.nogoods_icon);
		nogoods_txt2 = (TextView) view.findViewById(R.id.nogoods_txt);
		list = (ExpandableListView) view.findViewById(R.id.shoppingcartlist);
		usecouponstxt = view.findViewById(R.id.usecouponstxt);
		usecouponstxt.setOnClickListener(this);
		// Inflated once and reused. It is attached and detached as a list footer when a coupon is
		// chosen or dropped, so its text views are kept as fields.
		couponFooter = LayoutInflater.from(getActivity()).inflate(R.layout.couponitem, null);
		couponprice = (TextView) couponFooter.findViewById(R.id.couponprice);
		couponname = (TextView) couponFooter.findViewById(R.id.couponname);
		coupontime = (TextView) couponFooter.findViewById(R.id.coupontime);
		// 设置优惠券checkbox为不可见
		shopcart_checkbox = (CheckBox) couponFooter.findViewById(R.id.shopcart_checkbox);
		shopcart_checkbox.setVisibility(View.GONE);
		// 用于控制长按事件
		coupnsrelay = (RelativeLayout) couponFooter.findViewById(R.id.coupnsrelay);
		// Added before setAdapter, which older platform versions require for list footers.
		list.addFooterView(LayoutInflater.from(getActivity()).inflate(R.layout.emptyfooter, null));// 加入一个空的footer
		list.setChildDivider(null);
		list.setDivider(null);
		// The adapter is created here but only set on the list once a non-empty cart arrives in
		// getShopCartOrder.
		adapter = new ShoppingCartAdapter(getActivity(), list, "0");
		adapter.setOnPriceChangedListener(this);
		adapter.setOnShopCartClearListener(this);
		settlement = (TextView) view.findViewById(R.id.shopcart_settle);
		settlement.setOnClickListener(this);
		header = LayoutInflater.from(getActivity()).inflate(R.layout.shopcart_empty, null);
		list.setGroupIndicator(null);
		// The progress dialog is shown as soon as the views exist, if the tab is visible. The cart
		// and coupon callbacks dismiss it.
		dialog = BaseDialog.createProgressDialog(getActivity(), "加载中...", null);
		// Only shown when this tab is the one the user sees, so an off-screen page does not put a
		// spinner over the current tab.
		if (getUserVisibleHint()) {
			dialog.show();
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			}
		}
	};

	// 加载购物车列表
	private void getShopCartOrder() {
		// Asks for the normal cart, not an immediate-purchase cart, so the result lists every cart
		// item.
		ShoppingGetRequest r = new ShoppingGetRequest();
		r.setIsFastBuy("0");// 不是立即购买
		RemoteServiceFactory.getInstance().getShoppingService(getActivity())
				.get(r, new RemoteServiceListener<ShoppingGetResponse>() {

					@Override
					public void ok(ShoppingGetResponse t) {
						// ok() only acts on a non-empty list. The empty-cart layout is driven from
						// failue by the server's message.
						if (t.getList() != null && t.getList().size() > 0) {
							if (t.getList() != null && t.getList().size() > 0) {
								// 如果购物车列表有商品就显示购物车并加载购物车列表，否则就显示"购物车为空"，并加载购物车推荐列表
								shopping_lay.setVisibility(View.VISIBLE);
								nogoods_lay.setVisibility(View.GONE);

								shopOrders = t.getList();
								// The adapter is set again on each load before the new groups are
								// added to it.
								list.setAdapter(adapter);
								adapter.addData(shopOrders);
								int size = shopOrders.size();
								// Each store group is expanded, for example a cart from 3 groups
								// calls expandGroup(0), (1) and (2).
								for (int i = 0; i < size; i++) {
									// 默认展开所有购物车列表
									list.expandGroup(i);
								}
							}
							// 全选checkbox状态由所有商品列表的checkbox决定
							cb.setChecked(adapter.isAllChecked());
							shopcart_totalprice.setText("￥" + adapter.getTotalPrice());
							dialog.dismiss();
						}

					}

					@Override
					public void failue(int errorCode, String errorMessage) {
						// The spinner is closed for every failure, but only the exact empty-cart
						// message switches layouts and loads recommendations. Any other error
						// leaves the current layout as it was.
						dialog.dismiss();
						// 购物车中没有商品
						if (errorMessage != null && errorMessage.equals("购物车中没有商品")) {
							shopping_lay.setVisibility(View.GONE);
							nogoods_lay.setVisibility(View.VISIBLE);
							// 加载购物车推荐列表
							getShopCartRecommend();
						}
					}
				});
	}

	/**
	 * Null until the first recommendation load; the image click handlers check for this.
	 */
	private List<ShoppingGetRecommendList> recommendList;

	// 显示购物车推荐列表
	private void getShopCartRecommend() {
		RemoteServiceFactory.getInstance().getShoppingService(getActivity())
				.getRecommendList(new ShoppingGetRecommendListRequest(), new RemoteServiceListener<ShoppingGetRecommendListResponse>() {

					@Override
					public void ok(ShoppingGetRecommendListResponse t) {
						recommendList = t.getList();
						setRecommendUI();
					}

					@Override
					public void failue(int errorCode, String errorMessage) {
						dialog.dismiss();
						BaseToast.showCenterToast(errorMessage, true);
					}
				});
	}

	/**
	 * Caches the coupon list without showing anything. On failure the `footer` field is passed to
	 * removeFooterView.
	 */
	private void getShopCartCoupons() {
		RemoteServiceFactory.getInstance().getShoppingService(getActivity())
				.getCouponList(new ShoppingGetCouponListRequest(), new RemoteServiceListener<ShoppingGetCouponListResponse>() {

					@Override
					public void ok(ShoppingGetCouponListResponse t) {
						shopCouponsList = t.getList();
					}

					@Override
					public void failue(int errorCode, String errorMessage) {
						list.removeFooterView(footer);
					}
				});
	}

	// 显示购物车推荐列表商品
	private void setRecommendUI() {
		// Each of the three slots is filled only if the list is long enough, otherwise it is made
		// INVISIBLE so it still keeps its space. For example 2 items fill slots 1 and 2 and leave
		// slot 3 blank. A store count of "0" shows that slot's sold-out label.
		if (recommendList.size() >= 1) {
			nogoods_recommendlay1.setVisibility(View.VISIBLE);
			RbImageLoader.displayImage(recommendList.get(0).getThumbnailPic(), nogoods_recommendlay1_iv1, RbImageLoader.getLogoOptions());
			nogoods_recommendlay1_name1.setText(recommendList.get(0).getName());
			nogoods_recommendlay1_price1.setText("￥" + CommonUtils.getFormateNum(recommendList.get(0).getPrice()));
			// Only the buyer count sits inside the font tag, so the number alone is colored and
			// the following text stays plain.
			Spanned buyNum = Html.fromHtml("<font color=#f83c75>" + recommendList.get(0).getBuyerNum() + "</font>人购买");
			nogoods_recommendlay1_buynum1.setText(buyNum);
			if (recommendList.get(0).getStoreNum().equals("0")) {
				nogoods_recommendlay1_iv1_empty.setVisibility(View.VISIBLE);
			} else {
				nogoods_recommendlay1_iv1_empty.setVisibility(View.GONE);
			}
		} else {
			nogoods_recommendlay1.setVisibility(View.INVISIBLE);
		}
		if (recommendList.size() >= 2) {
			nogoods_recommendlay2.setVisibility(View.VISIBLE);
			RbImageLoader.displayImage(recommendList.get(1).getThumbnailPic(), nogoods_recommendlay1_iv2, RbImageLoader.getLogoOptions());
			nogoods_recommendlay1_name2.setText(recommendList.get(1).getName());
			nogoods_recommendlay1_price2.setText("￥" + CommonUtils.getFormateNum(recommendList.get(1).getPrice()));
			Spanned buyNum2 = Html.fromHtml("<font color=#f83c75>" + recommendList.get(1).getBuyerNum() + "</font>人购买");
			nogoods_recommendlay1_buynum2.setText(buyNum2);// 设置购买数
			if (recommendList.get(1).getStoreNum().equals("0")) {
				nogoods_recommendlay1_iv2_empty.setVisibility(View.VISIBLE);
			} else {
				nogoods_recommendlay1_iv2_empty.setVisibility(View.GONE);
			}
		} else {
			nogoods_recommendlay2.setVisibility(View.INVISIBLE);
		}
		if (recommendList.size() >= 3) {
			nogoods_recommendlay3.setVisibility(View.VISIBLE);
			RbImageLoader.displayImage(recommendList.get(2).getThumbnailPic(), nogoods_recommendlay1_iv3, RbImageLoader.getLogoOptions());
			nogoods_recommendlay1_name3.setText(recommendList.get(2).getName()); // 显示推荐商品名字和价格
			nogoods_recommendlay1_price3.setText("￥" + CommonUtils.getFormateNum(recommendList.get(2).getPrice()));
			Spanned buyNum3 = Html.fromHtml("<font color=#f83c75>" + recommendList.get(2).getBuyerNum() + "</font>人购买");
			nogoods_recommendlay1_buynum3.setText(buyNum3);
			if (recommendList.get(2).getStoreNum().equals("0")) {
				nogoods_recommendlay1_iv3_empty.setVisibility(View.VISIBLE);
			} else {
				nogoods_recommendlay1_iv3_empty.setVisibility(View.GONE);
			}
		} else {
			nogoods_recommendlay3.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 根据菜单可见性显示或隐藏fragment的视图
	 */
	@Override
	public void setMenuVisibility(boolean menuVisible) {
		// Hiding the root view whenever the menu is hidden keeps this page's content out of sight
		// while another tab is current.
		super.setMenuVisibility(menuVisible);
		if (this.getView() != null) {
			this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {

		super.setUserVisibleHint(isVisibleToUser);
		if (isCreated) {
			if (isVisibleToUser) {
				// The message code is chosen from CommonUtils.warehouseStatus and posted 2 seconds
				// later.
				if (CommonUtils.warehouseStatus == 1) {
					handler.sendEmptyMessageDelayed(1, 2000);
				} else {
					handler.sendEmptyMessageDelayed(2, 2000);
				}
				// The cart is reloaded each time the tab becomes visible, before the login check,
				// so the request is sent even when no member is logged in.
				getShopCartOrder();

				// An empty stored memberId means no one is logged in, so LoginActivity is opened.
				// The recommendation block is hidden or shown 100 ms later through a new
				// main-thread Handler.
				if (SharedPreferenceUtils.getValueByKey(getActivity(), "memberId").equals("")) {// 未登录

					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							recomment_lay.setVisibility(View.INVISIBLE);
						}
					}, 100);

					Intent intent = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent);
				} else {
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							recomment_lay.setVisibility(View.VISIBLE);
						}
					}, 100);

				}
			} else {
				RbLog.i("novisible");
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// While logged in, sets the "ShoppingCartFragment" preference to true the first time;
		// after that the flag stays true.
		if (!SharedPreferenceUtils.getValueByKey(getActivity(), "memberId").equals("")) {// 登录

			if (!SharedPreferenceUtils.getBooleanValueByKey(getActivity(), "ShoppingCartFragment")) {
				SharedPreferenceUtils.putBooleanValueByKey(getActivity(), "ShoppingCartFragment", true);
			}

		}

		// The flag is cleared before reloading, so a single resume consumes it. onClick sets it at
		// settlement, so returning from the order screen refreshes the cart.
		if (CommonUtils.refreshShopCart) {
			CommonUtils.refreshShopCart = false;
			getShopCartOrder();
		}

		// alipayState is a shared static code. 0 shows the default empty-cart text, 1 success, 2
		// cancelled, 3 error and 4 failure.
		if (CommonUtils.alipayState == 0) {
			nogoods_txt2.setText("购物车为空");
		}

		if (CommonUtils.alipayState == 2) {// 支付取消
			RbLog.i("支付取消");
			nogoods_txt2.setText("支付取消");
		} else if (CommonUtils.alipayState == 1) {// 支付成功
			RbLog.i("支付成功");
			nogoods_txt2.setText("支付成功");

		} else if (CommonUtils.alipayState == 3) {// 支付错误
			RbLog.i("支付错误");
			nogoods_txt2.setText("支付错误");
		} else if (CommonUtils.alipayState == 4) {// 支付失败
			RbLog.i("支付失败");
			nogoods_txt2.setText("支付失败");
		}

		// Same message choice as in setUserVisibleHint, but posted after 1 second.
		if (CommonUtils.warehouseStatus == 1) {
			handler.sendEmptyMessageDelayed(1, 1000);
		} else {
			handler.sendEmptyMessageDelayed(2, 1000);
		}
		// Cleared only after the text has been chosen, so a payment result is shown on the first
		// resume after it was set and the default text after that.
		CommonUtils.alipayState = 0;// 恢复购物车状态

		// The coupon footer is detached on every resume, so a coupon chosen before leaving is no
		// longer shown.
		list.removeFooterView(couponFooter);
		isHasFooter = false;
		// Refreshes the cart badge each time the fragment resumes.
		getStaticsInfo();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 200 with RESULT_OK is handled, and only to log the returned payStatus.
		if (resultCode == Activity.RESULT_OK && requestCode == 200) {
			RbLog.i("data.getStringExtra()=" + data.getStringExtra("payStatus"));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shopcart_checkbox:
			// 全选按钮
			boolean isChecked = ((CheckBox) v).isChecked();
			if (isChecked) {
				adapter.setAllChecked();
			} else {
				adapter.setAllUnChecked();
			}
			break;
		// 立即去逛一逛
		case R.id.noorder_topButton:
			// Tab index 0 of MainActivity is opened so the user can browse products.
			mainActivity.setTabIndex(0);
			break;
		// 跳转到商品详情
		case R.id.nogoods_recommendlay1_iv1:
			// Each image opens the product detail for the recommendation in its own slot, passing
			// that item's productId.
			if (recommendList != null && recommendList.size() > 0) {
				Intent intent2 = new Intent(getActivity(), ProductDetialActivity.class);
				intent2.putExtra("productId", recommendList.get(0).getProductId());
				startActivity(intent2);
			}
			break;
		case R.id.nogoods_recommendlay1_iv2:
			if (recommendList != null && recommendList.size() > 0) {
				Intent intent3 = new Intent(getActivity(), ProductDetialActivity.class);
				intent3.putExtra("productId", recommendList.get(1).getProductId());
				startActivity(intent3);
			}
			break;
		case R.id.nogoods_recommendlay1_iv3:
			if (recommendList != null && recommendList.size() > 0) {
				Intent intent4 = new Intent(getActivity(), ProductDetialActivity.class);
				intent4.putExtra("productId", recommendList.get(2).getProductId());
				startActivity(intent4);
			}
			break;
		// 优惠券列表点击事件
		case R.id.usecouponstxt:
			showCouponsDialog();
			break;
		// 生成订单点击事件
		case R.id.shopcart_settle:
			// A zero total is detected from the label text, which relies on the adapter formatting
			// totals with two decimals. For example "￥12.50" proceeds to the order screen, while
			// "￥0.00" shows a toast.
			if (shopcart_totalprice.getText().toString().equals("￥0.00")) {
				BaseToast.showCenterToast("请选择至少一件商品", true);
			} else {
				// Makes the next onResume reload the cart, since the order screen may change its
				// contents.
				CommonUtils.refreshShopCart = true;
				isHasFooter = false;// 购物车结算后,下次加载购物车的时候将footer flag设为false;
				Intent intent = new Intent(getActivity(), WarehouseOrderActivity.class);

				intent.putExtra("couponId", couponId);

				RbLog.i("couponId=" + couponId);
				startActivity(intent);
			}
			break;
		// 好的,我知道了提示Pop
		case R.id.shopGuideImg:
			showAddDialog.dismiss();
			break;
		}
	}

	/***
	 * 获取购物车和我的红点状态
	 */
	public void getStaticsInfo() {
		// Posts ShopCartNumEvent "add" when cartStatus is 1 and "remove" for any other value, for
		// EventBus subscribers to update the cart badge. On failure nothing is posted.
		RemoteServiceFactory.getInstance().getCommonService(getActivity())
				.getStatus(new CommonGetStatusRequest(), new RemoteServiceListener<CommonGetStatusResponse>() {

					@Override
					public void ok(CommonGetStatusResponse t) {
						if (t.getCartStatus() == 1) {
							EventBus.getDefault().post(new ShopCartNumEvent("add"));
						} else {
							EventBus.getDefault().post(new ShopCartNumEvent("remove"));
						}
						if (t.getMemberStatus() == 1) {
						} else {
						}
					}

					@Override
					public void failue(int errorCode, String errorMessage) {

					}
				});
	}

	private void showCouponsDialog() {
		// 获取优惠券列表
		dialog.show();
		RemoteServiceFactory.getInstance().getShoppingService(getActivity())
				.getCouponList(new ShoppingGetCouponListRequest(), new RemoteServiceListener<ShoppingGetCouponListResponse>() {

					@Override
					public void ok(ShoppingGetCouponListResponse t) {
						shopCouponsList = t.getList();
						// The popup is built even for an empty list but is only shown when at
						// least one coupon exists. Otherwise a toast says no coupon is available.
						CouponsPop cpp = new CouponsPop(getActivity(), shopCouponsList);
						if (shopCouponsList.size() > 0) {
							cpp.show();
						} else {
							Toast.makeText(getActivity(), "暂时没有可用的优惠券!", Toast.LENGTH_SHORT).show();
						}
						cpp.setOnCouponCheckedListener(new CouponsPop.OnCouponCheckedListener() {

							@Override
							public void onChecked(int position) {
								RbLog.i("选中第几个优惠券==" + position);
								// The id and price are read from the list fetched in this same
								// call, at the position the popup reports.
								couponId = shopCouponsList.get(position).getCouponId();
								couponPrice = shopCouponsList.get(position).getPrice();
								RbLog.i("couponId=" + couponId);
								adapter.setCouponId(couponId);
								// The "#" pattern prints the price with no decimals, for example
								// "20.00" becomes "￥20".
								couponprice.setText("￥" + new DecimalFormat("#").format(Double.parseDouble(shopCouponsList.get(position).getPrice())));

								couponname.setText(shopCouponsList.get(position).getName());
								// endTime is parsed as seconds and multiplied by 1000 to give the
								// milliseconds transferLongToDate is given.
								coupontime.setText("过期日期:" + CommonUtils.transferLongToDate(1000 * Long.parseLong(shopCouponsList.get(position).getEndTime())));

								// A later selection while the footer is attached only rewrites its
								// text views.
								if (!isHasFooter) {
									RbLog.i("list.addFooterView(couponFooter);");
									list.addFooterView(couponFooter);
									isHasFooter = true;// 避免重复添加footer
								}

								// 设置优惠券长按事件
								coupnsrelay.setOnLongClickListener(new View.OnLongClickListener() {

									@Override
									public boolean onLongClick(View v) {
										list.removeFooterView(couponFooter);
										isHasFooter = false;
										couponId = "";
										adapter.setCouponId(couponId);
										return false;
									}
								});
							}
						});
						dialog.dismiss();
					}

					@Override
					public void failue(int errorCode, String errorMessage) {
						BaseToast.showCenterToast(errorMessage, true);
						dialog.dismiss();
						list.removeFooterView(footer);
					}
				});
	}

	@Override
	public void onPriceChanged(String s, int isCanUsed) {
		shopcart_totalprice.setText("￥" + s);
		// The select-all box is recomputed from the items, so unchecking one item also unchecks
		// it.
		cb.setChecked(adapter.isAllChecked());
		// An isCanUsed of 0 while a coupon footer is shown drops the coupon, the same way a long
		// press on the footer does.
		if (isHasFooter && isCanUsed == 0) {
			list.removeFooterView(couponFooter);
			isHasFooter = false;
			couponId = "";
			adapter.setCouponId(couponId);
		}
	}

	// 当购物车清空时更新ui
	@Override
	public void onCleared() {
		// Called by the adapter when its last item is removed; the layouts are switched to the
		// empty-cart view without a new cart request.
		shopping_lay.setVisibility(View.GONE);
		nogoods_lay.setVisibility(View.VISIBLE);
		if (isHasFooter) {// 当购物车里无商品时，该界面无footer
			list.removeFooterView(couponFooter);
		}
		// Fills the empty-cart view with recommendations, as after an empty-cart failure in
		// getShopCartOrder.
		getShopCartRecommend();
		// 当购物车无商品时
		EventBus.getDefault().post(new ShopCartNumEvent("remove"));
	}

	// 好的,我知道了提示框
	public void showTecPop() {

		// Built once and reused on later calls.
		if (showAddDialog == null) {
			showAddDialog = new AlertDialog.Builder(getActivity()).create();
		}
		// show() comes first so the dialog sets up its own window before the width is changed and
		// the content is replaced below.
		showAddDialog.show();
		WindowManager windowManager = getActivity().getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = showAddDialog.getWindow().getAttributes();
		// Makes the guide dialog as wide as the default display.
		lp.width = display.getWidth();
		showAddDialog.getWindow().setAttributes(lp);
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.pop_shopcart_guide, null);
		shopGuideImg = (ImageView) v.findViewById(R.id.shopGuideImg);
		shopGuideImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				showAddDialog.dismiss();
			}
		});
		// The guide layout replaces the dialog's own content, and tapping the guide image
		// dismisses the dialog.
		showAddDialog.getWindow().setContentView(v);
		showAddDialog.setCancelable(true);
		showAddDialog.setCanceledOnTouchOutside(true);
		// Called again on a dialog that is already showing, after its content has been replaced.
		showAddDialog.show();
	}

}
