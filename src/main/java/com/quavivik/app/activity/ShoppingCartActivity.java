/*
 * Shows the user's shopping cart in an expandable list driven by ShoppingCartAdapter. On each
 * resume it loads either the normal cart or, when an instId extra was passed, first adds that
 * group-buy item and then loads the fast-buy cart. If the server reports an empty cart, or the
 * adapter reports the cart was cleared, the cart layout is swapped for an empty-cart layout with
 * up to three recommended products. The adapter calls back into onPriceChanged and onCleared,
 * which keep the total label and the chosen coupon in step. A coupon picked from CouponsPop is
 * stored in couponId and shown as a list footer tracked by isHasFooter, and the settle button
 * passes couponId on to WarehouseOrderActivity.
 */
package com.quavivik.app.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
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
import com.quavivik.app.adapter.CouponListAdapter;
import com.quavivik.app.adapter.ShoppingCartAdapter;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbImageLoader;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.util.SharedPreferenceUtils;
import com.quavivik.app.widget.CouponsPop;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.shopping.model.ShoppingAddToCartRequest;
import com.quavivik.services.shopping.model.ShoppingAddToCartResponse;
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

/**
 * 
 * @Description (购物车)
 *
 */
public class ShoppingCartActivity extends BaseActivity implements View.OnClickListener, ShoppingCartAdapter.OnTotalPriceChangedListener, ShoppingCartAdapter.OnShopCartClearListener {

	/**
	 * Created once in init and attached to the list on each successful cart load; it reports total
	 * changes to onPriceChanged and an emptied cart to onCleared.
	 */
	private ShoppingCartAdapter adapter;
	/**
	 * Last coupon list fetched; the popup's selection callback indexes into it by position, so it
	 * must be the same list the popup was built from.
	 */
	private List<ShoppingGetCouponList> shopCouponsList;
	private ExpandableListView list;
	private View header;
	private Dialog dialog;
	private List<ShoppingGet> shopOrders;
	private boolean isfirstload = true;
	private CheckBox cb;
	private TextView usecouponstxt;// 使用优惠券
	// 推荐的笔单布局
	private RelativeLayout nogoods_recommendlay1, nogoods_recommendlay2, nogoods_recommendlay3;
	private TextView nogoods_recommendlay1_buynum1, nogoods_recommendlay1_buynum2, nogoods_recommendlay1_buynum3;

	private TextView nogoods_recommendlay1_iv1_empty, nogoods_recommendlay1_iv2_empty, nogoods_recommendlay1_iv3_empty;
	private View footer;
	private View couponFooter;// 已选优惠券的footer
	/**
	 * True while couponFooter is attached to the list; it stops the footer being added twice and
	 * is reset wherever the footer is removed.
	 */
	private boolean isHasFooter = false;// presented

	private CouponListAdapter couponAdapter;
	private TextView nogoods_recommendlay1_price1, nogoods_recommendlay1_price2, nogoods_recommendlay1_price3;
	private TextView noorder_topButton;
	private TextView shopcart_totalprice;
	private TextView nogoods_txt;
	private TextView nogoods_recommendlay1_name1, nogoods_recommendlay1_name2, nogoods_recommendlay1_name3;
	private ImageView nogoods_recommendlay1_iv1, nogoods_recommendlay1_iv2, nogoods_recommendlay1_iv3;
	private TextView couponprice, couponname, coupontime;
	private ListView couponlist;
	private View tuijianLayout;
	private CheckBox shopcart_checkbox;
	/**
	 * Read from the launching Intent; a non-empty value switches onResume to the group-buy path.
	 */
	private String instId = "";// 团购的ID
	private String isFastBuy = "0";// 0表示普通购物车数据1表示立即购买数据（团购数据）
	private List<ShoppingGetRecommendList> recommendList;//推荐列表	
	/**
	 * An empty string means no coupon is chosen; the value is sent as it stands to
	 * WarehouseOrderActivity.
	 */
	private String couponId = ""; // 优惠券Id
	private RelativeLayout coupnsrelay;
	private LinearLayout nogoods_lay, shopping_lay;
	private ImageView shopGuideImg;
	/**
	 * Guide dialog, created lazily by showAdDialog and reused; tapping its image dismisses it
	 * through onClick.
	 */
	private Dialog showAddDialog;
	private TextView settlement;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_cart_);
		// May be null when no extra was passed; onResume tests it with TextUtils.isEmpty, which
		// treats null and an empty string alike.
		instId = getIntent().getStringExtra("instId");

		init();
	}

	private void init() {
		setLeftTxt(R.string.back);
		setTitleTxt("购物车");
		hideRightImage();

		// 推荐的笔单开始
		nogoods_recommendlay1_iv1 = (ImageView) findViewById(R.id.nogoods_recommendlay1_iv1);
		nogoods_recommendlay1_name1 = (TextView) findViewById(R.id.nogoods_recommendlay1_name1);
		nogoods_recommendlay1_price1 = (TextView) findViewById(R.id.nogoods_recommendlay1_price1);
		nogoods_recommendlay1_buynum1 = (TextView) findViewById(R.id.nogoods_recommendlay1_buynum1);
		nogoods_recommendlay1_iv2 = (ImageView) findViewById(R.id.nogoods_recommendlay1_iv2);
		nogoods_recommendlay1_name2 = (TextView) findViewById(R.id.nogoods_recommendlay1_name2);
		nogoods_recommendlay1_price2 = (TextView) findViewById(R.id.nogoods_recommendlay1_price2);
		nogoods_recommendlay1_buynum2 = (TextView) findViewById(R.id.nogoods_recommendlay1_buynum2);
		nogoods_recommendlay1_iv3 = (ImageView) findViewById(R.id.nogoods_recommendlay1_iv3);
		nogoods_recommendlay1_name3 = (TextView) findViewById(R.id.nogoods_recommendlay1_name3);
		nogoods_recommendlay1_price3 = (TextView) findViewById(R.id.nogoods_recommendlay1_price3);
		nogoods_recommendlay1_buynum3 = (TextView) findViewById(R.id.nogoods_recommendlay1_buynum3);
		nogoods_recommendlay1_iv1_empty = (TextView) findViewById(R.id.nogoods_recommendlay1_iv1_empty);
		nogoods_recommendlay1_iv2_empty = (TextView) findViewById(R.id.nogoods_recommendlay1_iv2_empty);
		nogoods_recommendlay1_iv3_empty = (TextView) findViewById(R.id.nogoods_recommendlay1_iv3_empty);
		nogoods_recommendlay1 = (RelativeLayout) findViewById(R.id.nogoods_recommendlay1);
		nogoods_recommendlay2 = (RelativeLayout) findViewById(R.id.nogoods_recommendlay2);
		nogoods_recommendlay3 = (RelativeLayout) findViewById(R.id.nogoods_recommendlay3);
		tuijianLayout = findViewById(R.id.tuijianLayout);
		// 总价格
		shopcart_totalprice = (TextView) findViewById(R.id.shopcart_totalprice);
		// 推荐的笔单点击事件
		nogoods_recommendlay1_iv1.setOnClickListener(this);
		nogoods_recommendlay1_iv2.setOnClickListener(this);
		nogoods_recommendlay1_iv3.setOnClickListener(this);

		// 推荐的笔单结束

		couponFooter = LayoutInflater.from(this).inflate(R.layout.couponitem, null);
		shopcart_checkbox = (CheckBox) couponFooter.findViewById(R.id.shopcart_checkbox);
		shopcart_checkbox.setVisibility(View.GONE);
		couponprice = (TextView) couponFooter.findViewById(R.id.couponprice);
		couponname = (TextView) couponFooter.findViewById(R.id.couponname);
		coupontime = (TextView) couponFooter.findViewById(R.id.coupontime);

		cb = (CheckBox) findViewById(R.id.shopcart_checkbox);
		// The select-all checkbox is hidden, but its checked state is still synced after each load
		// and its clicks check or uncheck every item.
		cb.setVisibility(View.GONE);
		cb.setOnClickListener(this);

		nogoods_txt = (TextView) findViewById(R.id.nogoods_txt);//空空的购物车

		nogoods_lay = (LinearLayout) findViewById(R.id.nogoods_lay);
		shopping_lay = (LinearLayout) findViewById(R.id.shopping_lay);

		noorder_topButton = (TextView) findViewById(R.id.noorder_topButton);
		noorder_topButton.setOnClickListener(this);

		usecouponstxt = (TextView) findViewById(R.id.usecouponstxt);
		usecouponstxt.setOnClickListener(this);
		// 展开列表的控件
		list = (ExpandableListView) findViewById(R.id.shoppingcartlist);

		coupnsrelay = (RelativeLayout) couponFooter.findViewById(R.id.coupnsrelay);

		//补上一个空footer
		list.addFooterView(LayoutInflater.from(this).inflate(R.layout.emptyfooter, null));

		adapter = new ShoppingCartAdapter(this, list, "0");
		adapter.setOnPriceChangedListener(this);
		adapter.setOnShopCartClearListener(this);

		settlement = (TextView) findViewById(R.id.shopcart_settle);
		settlement.setOnClickListener(this);
		header = LayoutInflater.from(this).inflate(R.layout.shopcart_empty, null);

		list.setGroupIndicator(null);// 去除默认箭头
	}

	/**
	 * @Description 
	 * 加入团购的商品
	 * @return void
	 */
	private void getGroupOrders() {
		// Only the instId is sent; the cart is reloaded only after the server accepts it, so a
		// failure leaves the screen as it was and shows a toast.
		ShoppingAddToCartRequest r = new ShoppingAddToCartRequest();
		r.setInstId(instId);
		RemoteServiceFactory.getInstance().getShoppingService(mContext).addToCart(r, new RemoteServiceListener<ShoppingAddToCartResponse>() {

			@Override
			public void ok(final ShoppingAddToCartResponse t) {
				getShopCartOrder();

			}

			@Override
			public void failue(int errorCode, String errorMessage) {
				BaseToast.showCenterToast(errorMessage, true);

			}

		});

	}

	/**
	 * @Description 
	 * 获取购物车订单
	 * @return void
	 */
	private void getShopCartOrder() {
		ShoppingGetRequest r = new ShoppingGetRequest();
		// isFastBuy is set by onResume before this runs, so the same request serves both the
		// normal cart and the group-buy cart.
		r.setIsFastBuy(isFastBuy);//0表示普通购物车数据1表示立即购买数据（团购数据）
		RemoteServiceFactory.getInstance().getShoppingService(ShoppingCartActivity.this).get(r, new RemoteServiceListener<ShoppingGetResponse>() {

			@Override
			public void ok(ShoppingGetResponse t) {
				// Only a non-empty list switches to the cart layout; an empty success response
				// leaves both layouts as they were.
				if (t.getList().size() > 0) {
					if (t.getList() != null && t.getList().size() > 0) {
						shopping_lay.setVisibility(View.VISIBLE);
						nogoods_lay.setVisibility(View.GONE);
						shopOrders = t.getList();
						list.setAdapter(adapter);
						adapter.addData(shopOrders);
						int size = shopOrders.size();
						for (int i = 0; i < size; i++) {
							// Expands groups 0 to size-1 so the items show without tapping each
							// group header.
							list.expandGroup(i);
						}
					}

					// Select-all state and total are read from the adapter after it has received
					// the new data.
					cb.setChecked(adapter.isAllChecked());
					shopcart_totalprice.setText("￥" + adapter.getTotalPrice());
				}
			}

			@Override
			public void failue(int errorCode, String errorMessage) {
				// An empty cart arrives as a failure and is recognised by an exact match on the
				// server message text; any other message is only toasted.
				if (errorMessage.equals("购物车中没有商品")) {
					shopping_lay.setVisibility(View.GONE);
					nogoods_lay.setVisibility(View.VISIBLE);
					getShopCartRecommend();
				} else
					BaseToast.showCenterToast(errorMessage, true);
			}
		});
	}

	/**
	 * @Description 
	 * 购物车没有商品时，显示推荐商品
	 * @return void
	 */
	private void getShopCartRecommend() {
		RemoteServiceFactory.getInstance().getShoppingService(this).getRecommendList(new ShoppingGetRecommendListRequest(), new RemoteServiceListener<ShoppingGetRecommendListResponse>() {

			@Override
			public void ok(final ShoppingGetRecommendListResponse t) {
				recommendList = t.getList();
				// An empty list hides the whole recommendation block; setRecommendUI still runs
				// and marks all three slots INVISIBLE.
				if (recommendList.size() == 0) {
					tuijianLayout.setVisibility(View.GONE);
				} else {
					tuijianLayout.setVisibility(View.VISIBLE);
				}
				setRecommendUI();
			}

			@Override
			public void failue(int errorCode, String errorMessage) {
				BaseToast.showCenterToast(errorMessage, true);
			}
		});
	}

	/**
	 * 
	 * @Description (购物车优惠卷)
	 * void
	 */
	private void getShopCartCoupons() {
		RemoteServiceFactory.getInstance().getShoppingService(this).getCouponList(new ShoppingGetCouponListRequest(), new RemoteServiceListener<ShoppingGetCouponListResponse>() {

			@Override
			public void ok(ShoppingGetCouponListResponse t) {
				// Only stores the list; nothing is shown on success.
				shopCouponsList = t.getList();
			}

			@Override
			public void failue(int errorCode, String errorMessage) {
				list.removeFooterView(footer);
			}
		});
	}

	/**
	 * 
	 * @Description (点击使用优惠券，弹出可用优惠券列表)
	 * void
	 */
	private void showCouponsDialog() {
		// The loading dialog is dismissed in both the success and the failure callback.
		showLoadingDialog();
		RemoteServiceFactory.getInstance().getShoppingService(this).getCouponList(new ShoppingGetCouponListRequest(), new RemoteServiceListener<ShoppingGetCouponListResponse>() {

			@Override
			public void ok(ShoppingGetCouponListResponse t) {
				shopCouponsList = t.getList();
				// The popup is built even for an empty list, but is shown only when at least one
				// coupon exists; otherwise a toast appears.
				final CouponsPop cpp = new CouponsPop(ShoppingCartActivity.this, shopCouponsList);
				if (shopCouponsList.size() > 0) {
					cpp.show();
				} else {
					Toast.makeText(ShoppingCartActivity.this, "暂时没有可用的优惠券!", Toast.LENGTH_SHORT).show();
				}
				cpp.setOnCouponCheckedListener(new CouponsPop.OnCouponCheckedListener() {
					@Override
					public void onChecked(int position) {
						RbLog.i("选中第几个优惠券==" + position);
						// position indexes shopCouponsList as it was when this popup was built.
						couponId = shopCouponsList.get(position).getCouponId();
						RbLog.i("couponId=" + couponId);
						// The price string is parsed and formatted with pattern "#", which drops
						// the decimals, e.g. "20.00" shows as ￥20.
						couponprice.setText("￥" + new DecimalFormat("#").format(Double.parseDouble(shopCouponsList.get(position).getPrice())));
						couponname.setText(shopCouponsList.get(position).getName());
						// 结束时间以秒为单位
						coupontime.setText("过期日期:" + CommonUtils.transferLongToDate(Long.parseLong(shopCouponsList.get(position).getEndTime()) * 1000));
						if (!isHasFooter) {//相当于添加button动作，再次点击跟已经选择是一样的，不做处理 
							list.addFooterView(couponFooter);
							isHasFooter = true;
						}
						// The listener is replaced on each selection; a long press on the coupon
						// footer removes it and clears couponId, and returning false leaves the
						// long click unconsumed.
						coupnsrelay.setOnLongClickListener(new View.OnLongClickListener() {
							@Override
							public boolean onLongClick(View v) {
								list.removeFooterView(couponFooter);
								isHasFooter = false;
								couponId = "";
								return false;
							}
						});
					}
				});
				// Dismissed after the selection listener is attached, so the popup is fully wired
				// before the spinner closes.
				dismissLoadingDialog();
			}

			@Override
			public void failue(int errorCode, String errorMessage) {
				BaseToast.showCenterToast(errorMessage, true);
				list.removeFooterView(footer);
				dismissLoadingDialog();
			}

		});

	}

	@Override
	public void onResume() {
		super.onResume();
		//记录已进入过购物车
		if (!SharedPreferenceUtils.getBooleanValueByKey(mContext, "ShoppingCartActivity")) {
			SharedPreferenceUtils.putBooleanValueByKey(mContext, "ShoppingCartActivity", true);
		}
		// The data source is chosen again on every resume, and isFastBuy must be set before the
		// request that reads it is built.
		if (!TextUtils.isEmpty(instId)) {
			isFastBuy = "1";// 0表示普通购物车数据1表示立即购买数据（团购数据）
			getGroupOrders();
		} else {
			isFastBuy = "0";// 0表示普通购物车数据1表示立即购买数据（团购数据）
			getShopCartOrder();
		}
		// alipayState 0 changes the empty-cart text. Values 1 to 4 are only logged.
		if (CommonUtils.alipayState == 0) {
			nogoods_txt.setText("购物车为空");
		}
		//		支付跳转
		if (CommonUtils.alipayState == 2) {//取消
			RbLog.i("支付取消");
		} else if (CommonUtils.alipayState == 1) {//成功
			RbLog.i("支付成功");



		} else if (CommonUtils.alipayState == 3) {
			RbLog.i("支付错误");

		} else if (CommonUtils.alipayState == 4) {
			RbLog.i("支付失败");

		}
		// Posts message 1 or 2 after 50 ms depending on warehouseStatus; handleMessage below
		// matches no case, so both reach the default branch.
		if (CommonUtils.warehouseStatus == 1) {
			handler.sendEmptyMessageDelayed(1, 50);
		} else {
			handler.sendEmptyMessageDelayed(2, 50);
		}
		// Any chosen coupon is dropped on every resume because the cart is reloaded and the coupon
		// must be picked again; removing a footer that is not attached has no effect.
		list.removeFooterView(couponFooter);
		isHasFooter = false;
		couponId = "";

	}

	int count = 0;

	/**
	 * Created without a Looper argument, so it binds to the thread that builds the activity, which
	 * is the main thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				default:
					break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.shopcart_checkbox:
				// The click has already toggled the box, so its new state decides whether every
				// item is checked or unchecked.
				boolean isChecked = ((CheckBox) v).isChecked();
				if (isChecked) {
					adapter.setAllChecked();
				} else {
					adapter.setAllUnChecked();
				}
				break;
			case R.id.noorder_topButton:
				// Returns to MainActivity with TURNBACKFIRST set to "1" and finishes this screen,
				// so Back does not come back to the cart.
				Intent i = new Intent(ShoppingCartActivity.this, MainActivity.class);
				i.putExtra("TURNBACKFIRST", "1");
				startActivity(i);
				finish();
				break;
			case R.id.nogoods_recommendlay1_iv1: // 点击推荐的笔单
				// Each recommendation slot opens the product at its own index: slot one uses item
				// 0, slot two item 1, slot three item 2.
				if (recommendList != null && recommendList.size() > 0)//非空判断
				{
					Intent intent = new Intent(this, ProductDetialActivity.class);
					intent.putExtra("productId", recommendList.get(0).getProductId());//商品id
					startActivity(intent);
				}
				break;
			case R.id.nogoods_recommendlay1_iv2: // 点击推荐的笔单
				if (recommendList != null && recommendList.size() > 0)//非空判断
				{
					Intent intent = new Intent(this, ProductDetialActivity.class);
					intent.putExtra("productId", recommendList.get(1).getProductId());//商品id
					startActivity(intent);
				}
				break;
			case R.id.nogoods_recommendlay1_iv3: // 点击推荐的笔单
				if (recommendList != null && recommendList.size() > 0)//非空判断
				{
					Intent intent = new Intent(this, ProductDetialActivity.class);
					intent.putExtra("productId", recommendList.get(2).getProductId());//商品id
					startActivity(intent);
				}
				break;
			case R.id.usecouponstxt:
				showCouponsDialog();
				break;
			case R.id.shopcart_settle:
				// Settlement is blocked by comparing the label text, so it depends on the adapter
				// formatting an empty selection as exactly 0.00, e.g. ￥0.00 shows a toast while
				// ￥12.50 proceeds.
				if (shopcart_totalprice.getText().toString().equals("￥0.00")) {
					BaseToast.showCenterToast("请选择至少一件商品", true);
				} else {
					// The footer stays attached here; onResume removes it and clears couponId when
					// the user comes back.
					isHasFooter = false;
					Intent intent = new Intent(this, WarehouseOrderActivity.class);
					intent.putExtra("couponId", couponId);
					RbLog.i("couponId=" + couponId);
					startActivity(intent);
				}
				break;
			//指引图
			case R.id.shopGuideImg:
				showAddDialog.dismiss();
				break;
		}
	}

	//给推荐的笔单赋值
	private void setRecommendUI() {
		// Slot k is filled only when at least k items exist; otherwise INVISIBLE keeps its space
		// so the other slots do not shift, e.g. two items fill slots one and two and blank slot
		// three.
		if (recommendList.size() >= 1) {
			nogoods_recommendlay1.setVisibility(View.VISIBLE);
			RbImageLoader.displayImage(recommendList.get(0).getThumbnailPic(), nogoods_recommendlay1_iv1, RbImageLoader.getLogoOptions());
			nogoods_recommendlay1_name1.setText(recommendList.get(0).getName());
			nogoods_recommendlay1_price1.setText("￥" + CommonUtils.getFormateNum(recommendList.get(0).getPrice()));
			// The buyer count is wrapped in a font tag and parsed by Html.fromHtml so that only
			// the number is coloured.
			Spanned str = Html.fromHtml("<font color=#f83c75>" + recommendList.get(0).getBuyerNum() + "</font>人购买");
			nogoods_recommendlay1_buynum1.setText(str);

			// A storeNum of "0" shows the out-of-stock marker over the image; any other value
			// hides it.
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
			Spanned str2 = Html.fromHtml("<font color=#f83c75>" + recommendList.get(1).getBuyerNum() + "</font>人购买");
			nogoods_recommendlay1_buynum2.setText(str2);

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
			nogoods_recommendlay1_name3.setText(recommendList.get(2).getName());
			nogoods_recommendlay1_price3.setText("￥" + CommonUtils.getFormateNum(recommendList.get(2).getPrice()));
			Spanned str3 = Html.fromHtml("<font color=#f83c75>" + recommendList.get(2).getBuyerNum() + "</font>人购买");
			nogoods_recommendlay1_buynum3.setText(str3);

			if (recommendList.get(2).getStoreNum().equals("0")) {
				nogoods_recommendlay1_iv3_empty.setVisibility(View.VISIBLE);
			} else {
				nogoods_recommendlay1_iv3_empty.setVisibility(View.GONE);
			}
		} else {
			nogoods_recommendlay3.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onPriceChanged(String s, int isCanUsed) {
		// Called by the adapter with the already formatted total; the settle check later reads
		// this label back.
		shopcart_totalprice.setText("￥" + s);
		// An isCanUsed value of 0 drops the chosen coupon: the footer is removed and couponId is
		// cleared both here and in the adapter.
		if (isHasFooter && isCanUsed == 0) {
			isHasFooter = false;
			couponId = "";
			adapter.setCouponId("");
			list.removeFooterView(couponFooter);
		}
	}

	@Override
	public void onCleared() {
		// The adapter reports that the last item is gone, so the screen switches to the empty
		// layout, drops any coupon and loads recommendations, as the empty-cart failure path does.
		shopping_lay.setVisibility(View.GONE);
		nogoods_lay.setVisibility(View.VISIBLE);
		if (isHasFooter) {
			list.removeFooterView(couponFooter);
			isHasFooter = false;
			couponId = "";
		}
		getShopCartRecommend();
	}

	public void showAdDialog() {
		// One dialog instance is reused across calls.
		if (showAddDialog == null) {
			showAddDialog = new AlertDialog.Builder(this).create();
		}
		showAddDialog.show();
		//设置对话框的宽度铺满手机屏幕
		WindowManager manager = getWindowManager();
		Display displayt = manager.getDefaultDisplay();
		WindowManager.LayoutParams lt = showAddDialog.getWindow().getAttributes();
		// Widens the dialog window to the full width of the default display.
		lt.width = displayt.getWidth(); // 设置宽
		showAddDialog.getWindow().setAttributes(lt);
		final View v = LayoutInflater.from(ShoppingCartActivity.this).inflate(R.layout.pop_shopcart_guide_two, null);
		shopGuideImg = (ImageView) v.findViewById(R.id.shopGuideImg);
		shopGuideImg.setOnClickListener(this);
		// The guide layout replaces the dialog content, and its image click is routed through
		// onClick to dismiss the dialog.
		showAddDialog.getWindow().setContentView(v);
		showAddDialog.setCancelable(true);
		showAddDialog.setCanceledOnTouchOutside(true);
		showAddDialog.show();

	}
}
