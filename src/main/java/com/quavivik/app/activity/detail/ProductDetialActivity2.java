package com.quavivik.app.activity.detail;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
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

/**
 * Product detail. Loads goods/get for the "productId" extra and hands the result to its two pages,
 * DetialContentFragment ("商品") and DetialWebFragment ("详情"), as a GoodsDetialResponseEvent.
 * The host keeps the title bar (back, page tabs, cart badge, more menu) and the bottom bar
 * (share, favourite, add to cart, buy now).
 */
public class ProductDetialActivity2 extends BaseActivity implements View.OnClickListener {

	private ImageView detial_back, detial_more, product_save, product_share;
	private TextView detial_tab_goods, detial_tab_detail, detial_num;
	private TextView product_addtoshoppingcart, product_buynow, product_saleout;
	private RelativeLayout detial_cartlay;
	private LinearLayout product_bottomlay;
	private PopupWindow popupWindow;
	private Dialog dialog;
	private ProductSpecificationPopwindow popwindow;

	private DetialContentFragment contentFragment;
	private DetialWebFragment webFragment;

	private GoodsGetResponse goodsGetResponse;
	private Platform.ShareParams shareParams;
	private String productId, goodsId, positionId, isFastBuy, type, rudder_route, rudder_position;
	/** True for add to cart, false for buy now. */
	private boolean isNomalAddCart = false;
	/** 1 favourited, 0 not. */
	private int savedTag = 0;
	private int pluslayCount = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.productdetial2);
		hideTitle();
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
		initViews();
		initFragments();
		getGoodsDetial();
	}

	private void initViews() {
		detial_back = (ImageView) findViewById(R.id.detial_back);
		detial_back.setOnClickListener(this);
		detial_tab_goods = (TextView) findViewById(R.id.detial_tab_goods);
		detial_tab_goods.setOnClickListener(this);
		detial_tab_detail = (TextView) findViewById(R.id.detial_tab_detail);
		detial_tab_detail.setOnClickListener(this);
		detial_cartlay = (RelativeLayout) findViewById(R.id.detial_cartlay);
		detial_cartlay.setOnClickListener(this);
		detial_num = (TextView) findViewById(R.id.detial_num);
		detial_more = (ImageView) findViewById(R.id.detial_more);
		detial_more.setOnClickListener(this);

		product_bottomlay = (LinearLayout) findViewById(R.id.product_bottomlay);
		product_share = (ImageView) findViewById(R.id.product_share);
		product_share.setOnClickListener(this);
		product_save = (ImageView) findViewById(R.id.product_save);
		product_save.setOnClickListener(this);
		product_addtoshoppingcart = (TextView) findViewById(R.id.product_addtoshoppingcart);
		product_addtoshoppingcart.setOnClickListener(this);
		product_buynow = (TextView) findViewById(R.id.product_buynow);
		product_buynow.setOnClickListener(this);
		product_saleout = (TextView) findViewById(R.id.product_saleout);
		initPopWindow();
	}

	/**
	 * Both pages live in detial_container; the web page starts hidden. The content page reads
	 * productId and positionId from its arguments.
	 */
	private void initFragments() {
		FragmentManager fm = getSupportFragmentManager();
		contentFragment = (DetialContentFragment) fm.findFragmentByTag("content");
		webFragment = (DetialWebFragment) fm.findFragmentByTag("web");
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
		detial_tab_goods.setSelected(index == 0);
		detial_tab_detail.setSelected(index == 1);
		detial_tab_goods.setTextColor(getResources().getColor(index == 0 ? R.color.pink_font : R.color.black_font));
		detial_tab_detail.setTextColor(getResources().getColor(index == 1 ? R.color.pink_font : R.color.black_font));
	}

	/**
	 * 获取商品详情. The pages get the response, or on failure a null response with the error code.
	 */
	private void getGoodsDetial() {
		showLoadingDialog();
		GoodsGetRequest r = new GoodsGetRequest();
		r.setProductId(productId);
		r.setRudder_route(rudder_route);
		r.setRudder_position(rudder_position);
		r.setIsFastBuy(isFastBuy);
		r.setType(type);
		r.setDeviceId(CommonUtils.getDeviceId(mContext));
		RemoteServiceFactory.getInstance().getGoodsService(this).get(r, new RemoteServiceListener<GoodsGetResponse>() {
			@Override
			public void ok(GoodsGetResponse t) {
				dismissLoadingDialog();
				goodsGetResponse = t;
				goodsId = t.getGoodsId();
				setSaveTag(t);
				ifSaleout(t);
				initShareData(t);
				EventBus.getDefault().post(new GoodsDetialResponseEvent(t, 1));
			}

			@Override
			public void failue(int errorCode, String errorMessage) {
				dismissLoadingDialog();
				product_bottomlay.setVisibility(View.GONE);
				EventBus.getDefault().post(new GoodsDetialResponseEvent(null, errorCode));
			}
		});
	}

	/** 获取购物车数量 */
	private void getCartNum() {
		RemoteServiceFactory.getInstance().getShoppingService(this).getShoppingCartNum(new ShoppingGetNumRequest(),
				new RemoteServiceListener<ShoppingGetCartNumResponse>() {
					@Override
					public void ok(ShoppingGetCartNumResponse t) {
						setCartNum(t);
					}

					@Override
					public void failue(int errorCode, String errorMessage) {
					}
				});
	}

	private void setCartNum(ShoppingGetCartNumResponse t) {
		if (t.getCartNum() > 0) {
			detial_num.setVisibility(View.VISIBLE);
			detial_num.setText("" + (t.getCartNum() > 9 ? "9+" : t.getCartNum()));
		} else {
			detial_num.setVisibility(View.GONE);
		}
	}

	private void setSaveTag(GoodsGetResponse t) {
		if (t.getIsFaved() == 0) {
			product_save.setImageResource(R.drawable.icon_collection);
			savedTag = 0;
		} else {
			product_save.setImageResource(R.drawable.liked);
			savedTag = 1;
		}
	}

	/** 售罄: only the quantity "0" counts as sold out. */
	private void ifSaleout(GoodsGetResponse t) {
		if ("0".equals(t.getQuantity())) {
			product_addtoshoppingcart.setVisibility(View.GONE);
			product_buynow.setVisibility(View.GONE);
			product_saleout.setVisibility(View.VISIBLE);
		} else {
			product_addtoshoppingcart.setVisibility(View.VISIBLE);
			product_buynow.setVisibility(View.VISIBLE);
			product_saleout.setVisibility(View.GONE);
		}
	}

	/** 初始化分享数据; the link comes from common/shareGoods. */
	private void initShareData(GoodsGetResponse t) {
		shareParams = new Platform.ShareParams();
		shareParams.setShareType(Platform.SHARE_WEBPAGE);
		if (!TextUtils.isEmpty(t.getName())) {
			shareParams.setTitle(t.getName());
		}
		if (!TextUtils.isEmpty(t.getBrief())) {
			shareParams.setText(t.getBrief());
		}
		if (t.getPics().size() > 0) {
			shareParams.setImageUrl(t.getSharePic());
		}
		getSharePicFromServer();
	}

	private void getSharePicFromServer() {
		GoodsGetShareUrlRequest wechat = new GoodsGetShareUrlRequest();
		wechat.setProdctId(productId);
		RemoteServiceFactory.getInstance().getGoodsService(mContext).getShareUrl(wechat,
				new RemoteServiceListener<GoodsGetShareUrlResponse>() {
					@Override
					public void ok(GoodsGetShareUrlResponse t) {
						RbLog.i("url====" + t.getUrl());
						shareParams.setUrl(t.getUrl());
					}

					@Override
					public void failue(int errorCode, String errorMessage) {
						RbLog.i("errorMessage====" + errorMessage);
					}
				});
	}

	private void initPopWindow() {
		View v = LayoutInflater.from(mContext).inflate(R.layout.productdetial_more, null);
		v.findViewById(R.id.shareTxt).setOnClickListener(this);
		v.findViewById(R.id.firstpageTxt).setOnClickListener(this);
		popupWindow = new PopupWindow(v, getScreenWidth(this) * 2 / 5, LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.Animations_PopDownMenu_Right);
		popupWindow.update();
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 埋点 进入商品详情页面
		MGANAFac.getInstance().getPage().productDetail(positionId, productId);
		getCartNum();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detial_back:
			finish();
			break;
		case R.id.detial_tab_goods:
			showTab(0);
			break;
		case R.id.detial_tab_detail:
			showTab(1);
			break;
		case R.id.share_cancle:
			dialog.dismiss();
			break;
		case R.id.weichat_butt:
			share(shareParams, "Wechat");
			dialog.dismiss();
			break;
		case R.id.moment_butt:
			share(shareParams, "WechatMoments");
			dialog.dismiss();
			break;
		case R.id.product_share:
			toShare();
			break;
		case R.id.product_save:
			saveProduct();
			break;
		case R.id.product_addtoshoppingcart:
			isNomalAddCart = true;
			addToShopcart();
			break;
		case R.id.product_buynow:
			isNomalAddCart = false;
			addToShopcart();
			break;
		case R.id.detial_cartlay:
			OkHttpUtils.get().url("http://tracking.example/_").addParams("id", "0316").addParams("goodsId", goodsId)
					.build().execute(null);
			gotoShopcartActivity();
			break;
		case R.id.detial_more:
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				popupWindow.showAsDropDown(v, 0, 0);
			}
			break;
		case R.id.shareTxt:
			contactMeigooo();
			break;
		case R.id.firstpageTxt:
			turnBackFirstPage();
			break;
		default:
			break;
		}
	}

	private boolean isLogined() {
		return !SharedPreferenceUtils.getValueByKey(mContext, "memberId").equals("");
	}

	private void gotoShopcartActivity() {
		if (isLogined()) {
			openCart();
		} else {
			Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
			new LoginDialog(getSupportFragmentManager()).setOnLoginCallBack(new LoginDialog.OnLoginCallBack() {
				@Override
				public void onLoginSuccess() {
					openCart();
				}
			});
		}
	}

	private void openCart() {
		Intent intent = new Intent(mContext, ShoppingCartActivity2.class);
		intent.putExtra("positionId", positionId);
		startActivity(intent);
	}

	/** 收藏或取消收藏 */
	private void saveProduct() {
		MGANAFac.getInstance().getActProductDetail().favor(goodsId);
		if (isLogined()) {
			saveGoods();
		} else {
			Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
			new LoginDialog(getSupportFragmentManager()).setOnLoginCallBack(new LoginDialog.OnLoginCallBack() {
				@Override
				public void onLoginSuccess() {
					saveGoods();
				}
			});
		}
	}

	/** The state flips before the request; the reply shows the new state. */
	private void saveGoods() {
		GoodsFavoriteRequest r = new GoodsFavoriteRequest();
		r.setGoodsId(goodsId);
		if (savedTag == 0) {
			r.setStatus("1");
			savedTag = 1;
		} else {
			r.setStatus("0");
			savedTag = 0;
		}
		RemoteServiceFactory.getInstance().getGoodsService(mContext).favorite(r,
				new RemoteServiceListener<GoodsFavoriteResponse>() {
					@Override
					public void ok(GoodsFavoriteResponse t) {
						if (savedTag == 0) {
							product_save.setImageResource(R.drawable.icon_collection);
							Toast.makeText(mContext, "取消收藏成功", Toast.LENGTH_SHORT).show();
						} else {
							product_save.setImageResource(R.drawable.liked);
							Toast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void failue(int errorCode, String errorMessage) {
						Toast.makeText(mContext, "请求失败：" + errorMessage, Toast.LENGTH_SHORT).show();
					}
				});
	}

	private void toShare() {
		MGANAFac.getInstance().getActProductDetail().share(goodsId);
		showSharePlane();
	}

	private void share(Platform.ShareParams shareParams, String platform) {
		Platform plat = ShareSDK.getPlatform(this, platform);
		plat.setPlatformActionListener(null);
		plat.share(shareParams);
	}

	/** 分享窗口: WeChat friends or moments. */
	private void showSharePlane() {
		if (dialog == null) {
			dialog = new AlertDialog.Builder(this).create();
		}
		dialog.show();
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth();
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().setWindowAnimations(R.style.AnimUp);

		View v = LayoutInflater.from(this).inflate(R.layout.dialog_share2, null);
		v.findViewById(R.id.share2_lay1).getBackground().setAlpha(230);
		v.findViewById(R.id.share_cancle).getBackground().setAlpha(230);
		v.findViewById(R.id.sharedialog_rellay).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dialog.dismiss();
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

	/** 联系客服 */
	private void contactMeigooo() {
		MGANAFac.getInstance().getActProductDetail().call(goodsId);
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		Spanned str = Html.fromHtml("您确定要拨打客服电话:<font color=\"#3A5FCD\">000-00000000</font>");
		BaseDialog.showShoppingCartDialog(this, "提示", str, new BaseDialog.IOnClickListener() {
			@Override
			public void OK() {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:000-00000000"));
				if (ActivityCompat.checkSelfPermission(ProductDetialActivity2.this,
						android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
					startActivity(intent);
				}
			}
		});
	}

	/** 返回首页 */
	private void turnBackFirstPage() {
		MGANAFac.getInstance().getActProductDetail().firstpage(goodsId);
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("TURNBACKFIRST", "4");
		startActivity(intent);
		popupWindow.dismiss();
	}

	/** 加入购物车 / 直接购买: both need a login, then a spec if the goods has a real choice. */
	private void addToShopcart() {
		if (isNomalAddCart) {
			MGANAFac.getInstance().getActProductDetail().addCar(goodsId);
		} else {
			MGANAFac.getInstance().getActProductDetail().buyNow(goodsId);
		}
		if (isLogined()) {
			checkSelectable();
		} else {
			Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
			new LoginDialog(getSupportFragmentManager()).setOnLoginCallBack(new LoginDialog.OnLoginCallBack() {
				@Override
				public void onLoginSuccess() {
					checkSelectable();
				}
			});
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
		if (selecteable) {
			popwindow = new ProductSpecificationPopwindow(mContext, FileSerializeHelper.objToFile(goodsGetResponse), isFastBuy);
			popwindow.show();
			popwindow.setOnActionSheetItemClickedListener(new ProductSpecificationPopwindow.ActionSheetItemClickedListener() {
				@Override
				public void OnTagClicked(GoodsGetPriceResponse t, String productid, String tagtxt) {
					priceChanged(productid);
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
		} else {
			addCart();
		}
	}

	/**
	 * The spec window names the chosen variant by productId. Its price goes to the goods page as a
	 * GoodsGetPriceResponse, which also moves that page's productId.
	 */
	private void priceChanged(String productid) {
		if (TextUtils.isEmpty(productid)) {
			return;
		}
		productId = productid;
		for (GoodsGetProduct p : goodsGetResponse.getProducts()) {
			if (productid.equals(p.getProductId())) {
				GoodsGetPriceResponse price = new GoodsGetPriceResponse();
				price.setProductId(productid);
				price.setPrice(p.getPrice());
				price.setMktprice(p.getMktprice());
				EventBus.getDefault().post(new GoodsDetialResponseEvent(price, 1));
			}
		}
	}

	/** Add to cart toasts and refreshes the badge; buy now opens the cart. */
	private void addCart() {
		CartAddRequest requestAdd1 = new CartAddRequest();
		requestAdd1.setProductId(productId);
		requestAdd1.setQuantity("" + pluslayCount);
		if (pluslayCount == 0) {
			Toast.makeText(mContext, "购买商品数量不能为0", Toast.LENGTH_SHORT).show();
		} else {
			RemoteServiceFactory.getInstance().getCartService(this).add(requestAdd1, positionId,
					new RemoteServiceListener<CartAddResponse>() {
						@Override
						public void ok(CartAddResponse t) {
							if (isNomalAddCart) {
								Toast.makeText(mContext, "添加购物车成功", Toast.LENGTH_SHORT).show();
								isNomalAddCart = false;
								getCartNum();
							} else {
								openCart();
							}
						}

						@Override
						public void failue(int errorCode, String errorMessage) {
							Toast.makeText(mContext, "添加购物车失败：" + errorMessage, Toast.LENGTH_SHORT).show();
						}
					});
		}
	}
}
