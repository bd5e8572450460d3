/*
 * Shows one product's detail screen. It reads the product id and routing extras from the launching
 * intent, requests the goods details, and passes the response to the content and web fragments as
 * an EventBus GoodsDetialResponseEvent. The same response sets the favourite icon, the sold-out
 * buttons and the share parameters here. Favourite, add-to-cart, buy-now and the cart icon first
 * check the stored memberId; without one they run the same step from a LoginDialog callback. Cart
 * adds go through checkSelectable, which may open a spec popup whose selection replaces productId
 * and whose counter sets pluslayCount, and the cart badge refreshes on each resume.
 */
package com.quavivik.app.activity.detail;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.quavivik.analisis.MGANAFac;
import com.quavivik.app.R;
import com.quavivik.app.activity.MainActivity;
import com.quavivik.app.activity.detail.fragment.DetialContentFragment;
import com.quavivik.app.activity.detail.fragment.DetialWebFragment;
import com.quavivik.app.activity.login.login_new.LoginDialog;
import com.quavivik.app.activity.shopcart.ShoppingCartActivity2;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.event.GoodsDetialResponseEvent;
import com.quavivik.app.util.BaseDialog;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.FileSerializeHelper;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.util.SharedPreferenceUtils;
import com.quavivik.app.widget.ProductSpecificationPopwindow;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.cart.model.cartadd.CartAddRequest;
import com.quavivik.services.cart.model.cartadd.CartAddResponse;
import com.quavivik.services.goods.model.GoodsFavoriteRequest;
import com.quavivik.services.goods.model.GoodsFavoriteResponse;
import com.quavivik.services.goods.model.GoodsGetPriceResponse;
import com.quavivik.services.goods.model.GoodsGetProduct;
import com.quavivik.services.goods.model.GoodsGetRequest;
import com.quavivik.services.goods.model.GoodsGetResponse;
import com.quavivik.services.goods.model.GoodsGetShareUrlRequest;
import com.quavivik.services.goods.model.GoodsGetShareUrlResponse;
import com.quavivik.services.goods.model.GoodsGetSpecs;
import com.quavivik.services.shopping.model.ShoppingGetCartNumResponse;
import com.quavivik.services.shopping.model.ShoppingGetNumRequest;
import com.peldanor.core.http.RemoteServiceListener;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;

public class ProductDetialActivity2 extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Latest goods response, set in toUI. checkSelectable and priceChanged read its specs and
	 * products, so they need a detail request that has already succeeded.
	 */
	private GoodsGetResponse goodsGetResponse;
	/**
	 * productId starts from the intent and is replaced by priceChanged when a variant is picked.
	 * goodsId comes from the response and keys the favourite request and the tracking calls.
	 * isFastBuy and type fall back to "0" when the intent lacks them.
	 */
	private String productId, goodsId, isFastBuy, type, rudder_route, rudder_position;
	ImageView detial_back;
	ImageView detial_more;
	private ImageView product_save, product_share;
	private TextView product_addtoshoppingcart, product_buynow, product_saleout;
	TextView detial_tab_goods, detial_tab_detail, detial_num;

	RelativeLayout detial_cartlay;
	/**
	 * True for the add-to-cart button and false for buy now. addCart's success callback reads it
	 * to choose between a toast and opening the cart.
	 */
	private boolean isNomalAddCart = false;
	private int savedTag = 0;// 1 表示收藏 ,0 表示未收藏

	/**
	 * Spec picker, built anew on each checkSelectable call that finds a spec with a choice.
	 */
	private ProductSpecificationPopwindow popwindow;
	/**
	 * Top-right more menu, built once in initPopWindow and toggled by showRightPopupWindow.
	 */
	private PopupWindow popupWindow;
	private String positionId;
	private DetialContentFragment contentFragment;
	private DetialWebFragment webFragment;

	/**
	 * Share dialog, created on the first showSharePlane call and reused after that.
	 */
	private Dialog dialog;
	/**
	 * Quantity sent by addCart. It is reset to 1 when the spec popup opens and is then set by the
	 * popup's counter callback.
	 */
	private int pluslayCount = 1;
	private LinearLayout product_bottomlay;
	/**
	 * Filled by initShareData once the details arrive; its URL is set later by the share-URL
	 * request.
	 */
	private Platform.ShareParams shareParams;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.productdetial2);

		initViews();
	}

	/**
	 * Order matters here: initSomeData must run before initFragments and getGoodsDetial, which use
	 * productId and positionId. The tab views must also be found before initFragments, because its
	 * showTab call styles them.
	 */
	private void initViews() {
		hideTitle();
		initPopWindow();

		initSomeData();
		product_bottomlay = (LinearLayout) findViewById(R.id.product_bottomlay);
		detial_back = (ImageView) findViewById(R.id.detial_back);
		detial_back.setOnClickListener(this);
		detial_cartlay = (RelativeLayout) findViewById(R.id.detial_cartlay);
		detial_cartlay.setOnClickListener(this);
		detial_num = (TextView) findViewById(R.id.detial_num);
		detial_more = (ImageView) findViewById(R.id.detial_more);
		detial_more.setOnClickListener(this);
		detial_tab_goods = (TextView) findViewById(R.id.detial_tab_goods);
		detial_tab_goods.setOnClickListener(this);
		detial_tab_detail = (TextView) findViewById(R.id.detial_tab_detail);
		detial_tab_detail.setOnClickListener(this);

		product_share = (ImageView) findViewById(R.id.product_share);
		product_share.setOnClickListener(this);
		product_save = (ImageView) findViewById(R.id.product_save);
		product_save.setOnClickListener(this);

		product_addtoshoppingcart = (TextView) findViewById(R.id.product_addtoshoppingcart);
		product_addtoshoppingcart.setOnClickListener(this);
		product_buynow = (TextView) findViewById(R.id.product_buynow);
		product_buynow.setOnClickListener(this);
		product_saleout = (TextView) findViewById(R.id.product_saleout);
		product_saleout.setOnClickListener(this);

		initFragments();
		getGoodsDetial(productId);
	}

	/**
	 * Both pages live in detial_container; the web page starts hidden. The content page reads
	 * productId and positionId from its arguments.
	 */
	private void initFragments() {
		FragmentManager fm = getSupportFragmentManager();
		contentFragment = (DetialContentFragment) fm.findFragmentByTag("content");
		webFragment = (DetialWebFragment) fm.findFragmentByTag("web");
		// When both tagged fragments are found, for example after the activity is recreated, they
		// are reused and nothing new is added to the container.
		if (contentFragment == null || webFragment == null) {
			contentFragment = new DetialContentFragment();
			Bundle args = new Bundle();
			args.putString("productId", productId);
			args.putString("positionId", positionId);
			contentFragment.setArguments(args);
			webFragment = new DetialWebFragment();
			fm.beginTransaction().add(R.id.detial_container, contentFragment, "content")
					.add(R.id.detial_container, webFragment, "web").hide(webFragment).commit();
		}
		showTab(0);
	}

	/** 0 shows the goods page, 1 the picture-and-text page. */
	private void showTab(int index) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (index == 0) {
			ft.show(contentFragment).hide(webFragment);
		} else {
			ft.show(webFragment).hide(contentFragment);
		}
		ft.commit();
		// Selected state and text colour both follow the index. Any index other than 0 shows the
		// web page.
		detial_tab_goods.setSelected(index == 0);
		detial_tab_detail.setSelected(index == 1);
		detial_tab_goods.setTextColor(getResources().getColor(index == 0 ? R.color.pink_font : R.color.black_font));
		detial_tab_detail.setTextColor(getResources().getColor(index == 1 ? R.color.pink_font : R.color.black_font));
	}


	/**
	 * 获取商品详情
	 */
	private void getGoodsDetial(String productId) {
		// The loading dialog is dismissed in toUI on success and in failue otherwise.
		showLoadingDialog();
		GoodsGetRequest r = new GoodsGetRequest();
		r.setProductId(productId);
		r.setRudder_route(rudder_route);
		r.setRudder_position(rudder_position);
		r.setIsFastBuy(isFastBuy);
		r.setType(type);
		r.setDeviceId(CommonUtils.getDeviceId(mContext));
		// On success, toUI runs before initShareData and the event post; the event carries the
		// response with code 1. On failure, showFailView posts a null response with the error code
		// instead.
		RemoteServiceFactory.getInstance().getGoodsService(this)
				.get(r, new RemoteServiceListener<GoodsGetResponse>() {
					@Override
					public void ok(GoodsGetResponse t) {
						toUI(t);
						initShareData(t);
						EventBus.getDefault().post(new GoodsDetialResponseEvent(t, 1));
					}

					@Override
					public void failue(int errorCode, String errorMessage) {
						dismissLoadingDialog();
						showFailView(errorCode);
					}
				});
	}

	/**
	 * 获得分享图片的url
	 */
	private void getSharePicFromServer() {
		// Sent once per detail load. If it fails, the new shareParams never gets a URL and only
		// the message is logged.
		GoodsGetShareUrlRequest wechat = new GoodsGetShareUrlRequest();
		wechat.setProdctId(productId);
		RemoteServiceFactory.getInstance().getGoodsService(mContext)
				.getShareUrl(wechat,
						new RemoteServiceListener<GoodsGetShareUrlResponse>() {

							@Override
							public void ok(GoodsGetShareUrlResponse t) {
								RbLog.i("url====" + t.getUrl());
								shareParams.setUrl(t.getUrl());
							}

							@Override
							public void failue(int errorCode,
									String errorMessage) {
								RbLog.i("errorMessage====" + errorMessage);
							}
						});
	}

	/**
	 * 获取购物车数量
	 */
	private void getCartNum() {
		// Failures are ignored, so the badge keeps whatever it last showed.
		RemoteServiceFactory
				.getInstance()
				.getShoppingService(this)
				.getShoppingCartNum(
						new ShoppingGetNumRequest(),
						new RemoteServiceListener<ShoppingGetCartNumResponse>() {

							@Override
							public void ok(ShoppingGetCartNumResponse t) {
								setCartNum(t);
							}

							@Override
							public void failue(int errorCode,
									String errorMessage) {
							}
						});
	}

	/**
	 * 初始化分享数据
	 * 
	 * @param t
	 */
	protected void initShareData(GoodsGetResponse t) {
		// shareParams is created before getSharePicFromServer fires, so that request's callback
		// has an object to write the URL into.
		shareParams = new Platform.ShareParams();
		shareParams.setShareType(Platform.SHARE_TEXT);
		shareParams.setShareType(Platform.SHARE_WEBPAGE);
		if (!TextUtils.isEmpty(t.getName())) {
			shareParams.setTitle(t.getName());
		}
		if (!TextUtils.isEmpty(t.getBrief())) {
			shareParams.setText(t.getBrief());
		}
		if (t.getPics().size() > 0) {
			// The pics list only decides whether an image is set; the image URL itself comes from
			// getSharePic.
			shareParams.setImageUrl(t.getSharePic());
		}
		
		// 获取分享图片加url
		getSharePicFromServer();
	}

	protected void toUI(GoodsGetResponse t) {
		// Stored first so that later clicks can read its specs and products.
		goodsGetResponse = t;
		goodsId = t.getGoodsId();
		setSaveTag(t);
		ifSaleout(t);
		dismissLoadingDialog();
	}

	private void initSomeData() {
		// positionId falls back to an empty string, while rudder_route and rudder_position stay
		// null when absent and are sent as they are in the detail request.
		productId = getIntent().getStringExtra("productId");
		positionId = getIntent().getStringExtra("positionId");
		if (positionId == null) {
			positionId = "";
		}
		isFastBuy = getIntent().getStringExtra("isFastBuy");
		if (isFastBuy == null) {
			isFastBuy = "0";
		}
		type = getIntent().getStringExtra("type");
		if (type == null) {
			type = "0";
		}
		rudder_route = getIntent().getStringExtra("rudder_route");
		rudder_position = getIntent().getStringExtra("rudder_position");
	}

	private void setCartNum(ShoppingGetCartNumResponse t) {
		if (t.getCartNum() > 0) {
			detial_num.setVisibility(View.VISIBLE);
			// The concatenation turns the mixed String/int ternary into text. 12 shows "9+" and 3
			// shows "3".
			detial_num.setText("" + (t.getCartNum() > 9 ? "9+" : t.getCartNum()));
		} else {
			detial_num.setVisibility(View.GONE);
		}
	}

	private void initPopWindow() {
		View v = LayoutInflater.from(mContext).inflate(
				R.layout.productdetial_more, null);
		v.findViewById(R.id.shareTxt).setOnClickListener(this);
		v.findViewById(R.id.firstpageTxt).setOnClickListener(this);

		int screenWidth = getScreenWidth(this);
		// Width is screen-relative and height follows the inflated menu content.
		popupWindow = new PopupWindow(v, screenWidth * 2 / 5,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// A non-null background is what lets outside touches and back dismiss the popup. Its width
		// is two fifths of the screen, 432px on a 1080px screen.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.Animations_PopDownMenu_Right);
		popupWindow.update();
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
	}


	/**
	 * 加载失败
	 * 
	 * @param errorCode
	 */
	private void showFailView(int errorCode) {
		// The fragments still learn of the failure through the posted event, with the error code
		// in place of the success code 1.
		product_bottomlay.setVisibility(View.GONE);
		EventBus.getDefault().post(new GoodsDetialResponseEvent(null, errorCode));
	}

	/**
	 * 收藏提示
	 * 
	 * @param t
	 */
	private void setSaveTag(GoodsGetResponse t) {
		// Any nonzero isFaved counts as saved.
		if (t.getIsFaved() == 0) {
			product_save.setImageResource(R.drawable.icon_collection);
			savedTag = 0;
		} else {
			product_save.setImageResource(R.drawable.liked);
			savedTag = 1;
		}
	}

	/**
	 * 售罄提示
	 * 
	 * @param t
	 */
	private void ifSaleout(GoodsGetResponse t) {
		// Only the exact string "0" counts as sold out.
		if (t.getQuantity().equals("0")) {
			product_addtoshoppingcart.setVisibility(View.GONE);
			product_buynow.setVisibility(View.GONE);
			product_saleout.setVisibility(View.VISIBLE);
		} else {
			product_addtoshoppingcart.setVisibility(View.VISIBLE);
			product_buynow.setVisibility(View.VISIBLE);
			product_saleout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 埋点 进入商品详情页面；
		MGANAFac.getInstance().getPage().productDetail(positionId, productId);
		getCartNum();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The share and popup button ids come from views inflated in showSharePlane and
		// initPopWindow, which register this activity as their listener.
		case R.id.share_cancle:// 分享取消
			// dismiss is called on the share dialog field, which showSharePlane creates before
			// these buttons exist.
			dialog.dismiss();
			break;
		case R.id.weichat_butt:// 微信分享
			share(shareParams, "Wechat");
			dialog.dismiss();
			break;
		case R.id.moment_butt:// 朋友圈
			share(shareParams, "WechatMoments");
			dialog.dismiss();
			break;
		case R.id.product_share:// 分享
			toShare();
			break;
		case R.id.product_save:// 收藏
			saveProduct();
			break;
		case R.id.product_addtoshoppingcart:// 添加到购物车
			isNomalAddCart = true;
			addToShopcart();
			break;
		case R.id.product_buynow:// 直接购买
			isNomalAddCart = false;
			addToShopcart();
			break;
		case R.id.detial_back:// 标题栏回退
			finish();
			break;
		case R.id.detial_tab_goods:
			showTab(0);
			break;
		case R.id.detial_tab_detail:
			showTab(1);
			break;
		case R.id.detial_cartlay:// 购物车
			// Sends a GET with the goods id before navigating, with no callback passed, so
			// navigation does not wait for its result.
			OkHttpUtils
			.get()
			.url("http://tracking.example/_")
			.addParams("id","0316")
			.addParams("goodsId",goodsId)
			.build()
			.execute(null);
			gotoShopcartActivity();
			break;
		case R.id.detial_more:// 右上角更多
			showRightPopupWindow(v);
			break;
		case R.id.shareTxt:// 联系客服
			contactMeigooo();
			break;
		case R.id.firstpageTxt:// 返回首页
			turnBackFirstPage();
			break;
		default:
			break;
		}
	}

	private void gotoShopcartActivity() {
		// An empty memberId means no logged-in member. After login the callback opens the same
		// cart page with positionId.
		if (!SharedPreferenceUtils.getValueByKey(mContext, "memberId")
				.equals("") && !SharedPreferenceUtils.getValueByKey(mContext, "memberId").isEmpty() ) {
			Intent intent = new Intent(this,ShoppingCartActivity2.class);
			intent.putExtra("positionId", positionId);
			startActivity(intent);
		} else {
			Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
			new LoginDialog(getSupportFragmentManager())
					.setOnLoginCallBack(new LoginDialog.OnLoginCallBack() {

						@Override
						public void onLoginSuccess() {
							Intent intent = new Intent(ProductDetialActivity2.this,ShoppingCartActivity2.class);
							intent.putExtra("positionId", positionId);
							startActivity(intent);
						}
					});
		}
	}

	/**
	 * 收藏或取消收藏
	 */
	private void saveProduct() {
		// 埋点
		MGANAFac.getInstance().getActProductDetail().favor(goodsId);
		// Not logged in: the favourite toggle runs only after login succeeds.
		if (SharedPreferenceUtils.getValueByKey(mContext, "memberId").equals("")) {
			Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
			new LoginDialog(getSupportFragmentManager())
					.setOnLoginCallBack(new LoginDialog.OnLoginCallBack() {
						@Override
						public void onLoginSuccess() {
							saveGoods();
						}
					});
		} else {
			saveGoods();
		}
	}

	private void saveGoods() {
		GoodsFavoriteRequest r = new GoodsFavoriteRequest();
		r.setGoodsId(goodsId);
		// savedTag is flipped before the request is sent, so the ok callback reads the new state
		// to pick the icon and message. 0 means not saved and 1 means saved.
		if (savedTag == 0) {
			r.setStatus("1");
			savedTag = 1;
		} else {
			r.setStatus("0");
			savedTag = 0;
		}
		RemoteServiceFactory
				.getInstance()
				.getGoodsService(mContext)
				.favorite(r,
						new RemoteServiceListener<GoodsFavoriteResponse>() {
							@Override
							public void ok(GoodsFavoriteResponse t) {
								if (savedTag == 0) {
									product_save
											.setImageResource(R.drawable.icon_collection);
									Toast.makeText(mContext, "取消收藏成功",
											Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(mContext, "收藏成功",
											Toast.LENGTH_SHORT).show();
									product_save
											.setImageResource(R.drawable.liked);
								}
							}

							@Override
							public void failue(int errorCode,
									String errorMessage) {
								// Restores the flag flipped before the request. The icon was never
								// changed, so it still matches, and the next tap sends the same
								// status again.
								savedTag = savedTag == 0 ? 1 : 0;
								Toast.makeText(mContext,
										"请求失败：" + errorMessage,
										Toast.LENGTH_SHORT).show();
							}
						});
	}

	private void toShare() {
		// 埋点
		MGANAFac.getInstance().getActProductDetail().share(goodsId);

		// Unlike favourite and cart, sharing does not check for a logged-in member.
		showSharePlane();
	}

	/**
	 * 微信分享
	 * 
	 * @param shareParams
	 * @param platform
	 */
	private void share(Platform.ShareParams shareParams, String platform) {
		// The platform name picks the ShareSDK target. With a null action listener, the share
		// result is not reported back here.
		Platform plat = ShareSDK.getPlatform(this, platform);
		// 监听回调
		plat.setPlatformActionListener(null);
		// 执行图文分享
		plat.share(shareParams);
	}

	/**
	 * 分享窗口
	 */
	private void showSharePlane() {
		if (dialog == null) {
			dialog = new AlertDialog.Builder(this).create();
		}
		// The dialog is shown before its window is sized and given content. The content view is
		// re-inflated on every call, and click listeners are attached to the new views each time.
		dialog.show();
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth();
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().setWindowAnimations(R.style.AnimUp);

		View v = LayoutInflater.from(this).inflate(R.layout.dialog_share2, null);
		LinearLayout share2_lay1=(LinearLayout)v.findViewById(R.id.share2_lay1);
		TextView share_cancle=(TextView)v.findViewById(R.id.share_cancle);
		// Alpha 230 out of 255 leaves the cancel button and panel about 90 percent opaque.
		share_cancle.getBackground().setAlpha(230);
		share2_lay1.getBackground().setAlpha(230);
		
		RelativeLayout relay = (RelativeLayout) v.findViewById(R.id.sharedialog_rellay);
		// A touch on this outer layout dismisses the dialog on its first touch event.
		relay.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dialog.dismiss();
				// Returning false lets the touch continue after the dialog is dismissed.
				return false;
			}
		});
		v.findViewById(R.id.weichat_butt).setOnClickListener(this);
		v.findViewById(R.id.moment_butt).setOnClickListener(this);
		v.findViewById(R.id.share_cancle).setOnClickListener(this);
		dialog.getWindow().setContentView(v);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);

	}

	/**
	 * 右上角弹出窗口
	 * 
	 * @param v
	 */
	private void showRightPopupWindow(View v) {
		// A tap on the more icon while the menu shows closes it; otherwise the menu drops directly
		// below the icon with no offset.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			popupWindow.showAsDropDown(v, 0, 0);
		}
	}

	/**
	 * 联系客服
	 */
	private void contactMeigooo() {
		// 埋点
		MGANAFac.getInstance().getActProductDetail().call(goodsId);
		// This action is launched from the more menu, so the menu is closed before the confirm
		// dialog opens.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		final Spanned str = Html
				.fromHtml("您确定要拨打客服电话:<font color=\"#3A5FCD\">000-00000000</font>");
		BaseDialog.showShoppingCartDialog(this, "提示", str,
				new BaseDialog.IOnClickListener() {

					@Override
					public void OK() {
						// ACTION_DIAL only opens the dialer with the number filled in; the user
						// still places the call.
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:000-00000000"));
						startActivity(intent);
					}
				});

	}

	/**
	 * 返回首页
	 */
	private void turnBackFirstPage() {
		// 埋点
		MGANAFac.getInstance().getActProductDetail().firstpage(goodsId);
		
		Intent intent = new Intent(this, MainActivity.class);
		// MainActivity gets the TURNBACKFIRST extra set to "4", and the more menu is closed after
		// the activity starts.
		intent.putExtra("TURNBACKFIRST", "4");
		startActivity(intent);
		popupWindow.dismiss();
	}

	/**
	 * 加入购物车
	 */
	private void addToShopcart() {
		if (isNomalAddCart) {
			// 埋点
			MGANAFac.getInstance().getActProductDetail().addCar(goodsId);
		} else {
			// 埋点
			MGANAFac.getInstance().getActProductDetail().buyNow(goodsId);
		}
		// The tracking event above is sent whether or not the member is logged in.
		if (SharedPreferenceUtils.getValueByKey(mContext, "memberId").equals("")) {
			Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
			new LoginDialog(getSupportFragmentManager())
					.setOnLoginCallBack(new LoginDialog.OnLoginCallBack() {
						@Override
						public void onLoginSuccess() {
							checkSelectable();
						}
					});
		} else {
			checkSelectable();
		}
	}

	private void checkSelectable() {
		boolean selecteable = false;
		for (GoodsGetSpecs ggs : goodsGetResponse.getSpecs()) {
			if (ggs.getSpecValues().size() > 1) {
				selecteable = true;
				break;
			}
		}
		// The spec popup appears only if at least one spec offers more than one value. Otherwise,
		// including when there are no specs at all, the product is added directly with the current
		// pluslayCount, which starts at 1.
		if (selecteable) {
			// The popup receives the response as serialized bytes, along with isFastBuy, rather
			// than the object itself.
			popwindow = new ProductSpecificationPopwindow(mContext,
					FileSerializeHelper.objToBytes(goodsGetResponse), isFastBuy);
			pluslayCount = 1;
			if (!popwindow.isShowing()) {
				popwindow.show();
				// The listener is set after show(). A tag click switches the variant through
				// priceChanged, submit adds to the cart, and count changes update pluslayCount.
				popwindow
						.setOnActionSheetItemClickedListener(new ProductSpecificationPopwindow.ActionSheetItemClickedListener() {
							@Override
							public void OnTagClicked(GoodsGetPriceResponse t,
									String productId, String tagtxt) {
								priceChanged(productId);
							}

							@Override
							public void OnSubmit() {
								addCart();
							}

							@Override
							public void OnCountChanged(int n) {
								pluslayCount = n;
							}
						});
			}
		} else {
			addCart();
		}
	}

	/**
	 * 加入购物车
	 */
	private void addCart() {

		CartAddRequest requestAdd1 = new CartAddRequest();
		requestAdd1.setProductId(productId);
		// Uses the current productId, which may be a variant chosen in the popup; a count of 3 is
		// sent as "3".
		requestAdd1.setQuantity("" + pluslayCount);
		// A quantity of 0 from the popup counter is rejected before any request is sent.
		if (pluslayCount == 0) {
			Toast.makeText(mContext, "购买商品数量不能为0", Toast.LENGTH_SHORT).show();
		} else {
			RemoteServiceFactory.getInstance().getCartService(this)
			.add(requestAdd1, positionId, new RemoteServiceListener<CartAddResponse>() {
						@Override
						public void ok(CartAddResponse t) {
							// A normal add shows a toast, resets the flag and refreshes the badge.
							// Buy now goes straight to the cart page.
							if (isNomalAddCart) {
								Toast.makeText(mContext, "添加购物车成功",
										Toast.LENGTH_SHORT).show();
								isNomalAddCart = false;
								getCartNum();
							} else {

								Intent intent = new Intent(mContext,ShoppingCartActivity2.class);
								intent.putExtra("positionId", positionId);
								startActivity(intent);
							}
						}

						@Override
						public void failue(int errorCode, String errorMessage) {
							Toast.makeText(mContext,
									"添加购物车失败：" + errorMessage, Toast.LENGTH_SHORT)
									.show();
						}
					});
		}
	}

	private void priceChanged(String productId) {
		// An empty or null id from the popup leaves productId unchanged and posts nothing.
		if (TextUtils.isEmpty(productId)) {
			return;
		}
		// The selected variant's productId replaces the page's id. Later cart adds use it; its
		// price goes to the goods page.
		this.productId = productId;
		// Each product whose id matches posts an event. The price data goes out with the same code
		// 1 used for the full response.
		for (GoodsGetProduct p : goodsGetResponse.getProducts()) {
			if (productId.equals(p.getProductId())) {
				GoodsGetPriceResponse t = new GoodsGetPriceResponse();
				t.setProductId(productId);
				t.setPrice(p.getPrice());
				t.setMktprice(p.getMktprice());
				EventBus.getDefault().post(new GoodsDetialResponseEvent(t, 1));
			}
		}
	}

}
