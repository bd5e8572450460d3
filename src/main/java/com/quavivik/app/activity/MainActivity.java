/*
 * Hosts a five-tab bottom bar over one content frame and sends launch extras, deep-link fields, ad
 * taps, push data and cart events to the right tab or screen. Every tab switch asks
 * FragmentAdapter to instantiate the fragment for an index from 0 to 4, make it primary and finish
 * the update. It then resets all five labels and icons and highlights the chosen one, while
 * currentIndex records the selection. onCreate shows tab 0, registers push alias and tags,
 * requests the ad popup and starts the update handler chain. onPostCreate, onNewIntent and
 * onResume then read intent extras, and onResume also runs jumpH5 for the fields WelcomActivity
 * holds. The url field is shared between TURNBACKFIRST parsing and setTabIndex, and the cast at
 * each tab assumes FirstPageFragment at 0, BuyTogetherFragment at 1 and OverseasSelectionFragment
 * at 2.
 */
package com.quavivik.app.activity;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.quavivik.analisis.MGANAFac;
import com.quavivik.app.R;
import com.quavivik.app.activity.detail.ProductDetialActivity2;
import com.quavivik.app.activity.initial.WelcomActivity;
import com.quavivik.app.activity.login.login_new.LoginDialog;
import com.quavivik.app.activity.person.CouponActivity;
import com.quavivik.app.activity.person.OrdersActivity;
import com.quavivik.app.activity.shopcart.ShoppingCartActivity2;
import com.quavivik.app.activity.tabs.BuyTogetherFragment;
import com.quavivik.app.activity.tabs.FirstPageFragment;
import com.quavivik.app.activity.tabs.OverseasSelectionFragment;
import com.quavivik.app.activity.tabs.adapter.FragmentAdapter;
import com.quavivik.app.activity.tabs.webview.WebViewDetail;
import com.quavivik.app.base.BaseActivityTse;
import com.quavivik.app.event.ScrollTopEvent;
import com.quavivik.app.event.ShopCartNumEvent;
import com.quavivik.app.event.WebCanBackEvent;
import com.quavivik.app.event.WebCanBackEvent2;
import com.quavivik.app.handler.EndHandler;
import com.quavivik.app.handler.GuideHandler;
import com.quavivik.app.handler.PatchHandler;
import com.quavivik.app.handler.UpdateHandler;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.util.SharedPreferenceUtils;
import com.quavivik.app.widget.AdDialog;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.initial.model.HomePageAdRequest;
import com.quavivik.services.initial.model.HomePageAdResponse;
import com.quavivik.services.sharecode.model.sharecodeget.ShareCodeGetResponse;
import com.quavivik.services.shopping.model.ShoppingGetCartNumResponse;
import com.quavivik.services.shopping.model.ShoppingGetNumRequest;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles taps on the five tab containers and the top icon itself, so onClick is the single entry
 * for user tab changes.
 */
public class MainActivity extends BaseActivityTse implements View.OnClickListener{
    
	/**
	 * Selected tab, 0 to 4. onClick compares it with the tapped tab before overwriting it, so a
	 * second tap reloads the page, and onKeyDown reads it to route back presses.
	 */
	public  int currentIndex = 0;
	int width, height;
	private RelativeLayout radio_button1, radio_button2, radio_button3,radio_button4,radio_button5;
	public ImageView iv1,iv2,iv3,iv5,main_topicon;
	/**
	 * Static icon of the cart tab; startAnimation nudges it whenever a cart "add" event passes the
	 * throttle.
	 */
	public  static ImageView iv4;
	public Fragment fragment;
	private TextView tv1,tv2,tv3,tv4,tv5;
	private FrameLayout frameLayout;
	private LinearLayout radioGroup;
	public static RelativeLayout main_layout;
	private FragmentAdapter fragmentAdapter;
	private TextView shopcart_num;
	/**
	 * Source of the product id opened from onResume when diaTag is 1.
	 */
	private ShareCodeGetResponse shareCodeGetResponse0;
	/**
	 * Pending action for onResume: -1 means none, 1 opens a product detail and 2 returns to tab 0,
	 * each asking for login first when needed.
	 */
	private int diaTag = -1;
	/**
	 * Address taken from the text after the first comma of TURNBACKFIRST; empty means none.
	 * setTabIndex opens it in WebViewDetail for tabs 0 and 1 or passes it to the tab 2 fragment,
	 * and does not clear it.
	 */
	private String url = "";
	private boolean isBuyTogetherAndOpenNew = false;
	/**
	 * Makes the TURNBACKFIRST code "2" in onResume switch to tab 1 only on the first resume of
	 * this instance.
	 */
	private boolean hasBuyTogetherAndOpenNew = false;
	/**
	 * Time of the last cart animation, used with MIN_CLICK_DELAY_TIME so at most one animation
	 * starts per 1000 ms.
	 */
	long lastClickTime = 0;
	public final int MIN_CLICK_DELAY_TIME = 1000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RbLog.e("hp", "MainActivity onCreate");
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			Window window = getWindow();
			// From Lollipop on, translucent bars are turned off and
			// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added, which setStatusBarColor needs to take
			// effect.
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			int option = View.SYSTEM_UI_FLAG_VISIBLE;
			window.getDecorView().setSystemUiVisibility(option);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.parseColor("#4c3a30"));
			window.setNavigationBarColor(Color.TRANSPARENT);
		}
		// Registered with the application WindowManager here and set back to null in onDestroy;
		// keep the two calls paired.
		CommonUtils.setConfigCallback((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
		setContentView(R.layout.main);
		// Runs the guide, update, patch and end handler chain once per create.
		getAppVersion();
		// Taken from the launch intent with 0 as default, while the frame below always starts on
		// fragment 0.
		currentIndex = getIntent().getIntExtra("index",0);
		frameLayout = (FrameLayout) findViewById(R.id.layout_content);
		fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), getApplicationContext());
		// 默认选择了第一页
		fragment =(Fragment) fragmentAdapter.instantiateItem(frameLayout, 0);
		// The instantiateItem, setPrimaryItem, finishUpdate trio is how every tab switch in this
		// class swaps fragments; keep the three calls together and in this order.
		fragmentAdapter.setPrimaryItem(frameLayout, 0, fragment);
		fragmentAdapter.finishUpdate(frameLayout);
		main_layout = (RelativeLayout) findViewById(R.id.main_layout);
		shopcart_num = (TextView)findViewById(R.id.shopcart_num);
		main_topicon = (ImageView) findViewById(R.id.main_topicon);
		main_topicon.setOnClickListener(this);
		main_topicon.setVisibility(View.GONE);
		radio_button1 = (RelativeLayout) findViewById(R.id.radio_button1);
		radio_button2 = (RelativeLayout) findViewById(R.id.radio_button2);
		radio_button3 = (RelativeLayout) findViewById(R.id.radio_button3);
		radio_button4 = (RelativeLayout) findViewById(R.id.radio_button4);
		radio_button5 = (RelativeLayout) findViewById(R.id.radio_button5);
		radio_button1.setOnClickListener(this);
		radio_button2.setOnClickListener(this);
		radio_button3.setOnClickListener(this);
		radio_button4.setOnClickListener(this);
		radio_button5.setOnClickListener(this);
		iv1 = (ImageView) findViewById(R.id.iv1);
		iv2 = (ImageView) findViewById(R.id.iv2);
		iv3 = (ImageView) findViewById(R.id.iv3);
		iv4 = (ImageView) findViewById(R.id.iv4);
		iv5 = (ImageView) findViewById(R.id.iv5);
		tv1 =(TextView)findViewById(R.id.tv1);
		tv2 =(TextView)findViewById(R.id.tv2);
		tv3 =(TextView)findViewById(R.id.tv3);
		tv4 =(TextView)findViewById(R.id.tv4);
		tv5 =(TextView)findViewById(R.id.tv5);
		radioGroup = (LinearLayout)findViewById(R.id.radioGroup1);
		// 极光推送设置别名和标签
		Set<String> tags = new HashSet<String>();
		// The device id is the only tag; the alias comes from the "alias" preference, which may be
		// empty before one is stored.
		tags.add(CommonUtils.getDeviceId(getApplicationContext()));
		JPushInterface.setAliasAndTags(getApplicationContext(),SharedPreferenceUtils.getValueByKey(this, "alias"),tags);
		// The ad request is sent on every create, including recreation.
		showAdDialog();
	}



	private void  showAdDialog()
	{
		// On success a dialog is shown even for an empty answer, with an empty picture address;
		// failure is only logged and shows nothing.
		RemoteServiceFactory.getInstance().getInitialService(this)
				.getAd(new HomePageAdRequest(), new RemoteServiceListener<HomePageAdResponse>() {
					@Override
					public void ok(final HomePageAdResponse homePageAdResponse) {
						String url  = "";
						// Only the first content item is used; null, a null list or an empty list
						// leave url as "".
						if(homePageAdResponse!=null && homePageAdResponse.getContents()!=null && homePageAdResponse.getContents().size()>0)
						{
							url  = homePageAdResponse.getContents().get(0).getMainPic();
						}
						AdDialog mydialog = new AdDialog(MainActivity.this, R.style.MyDialog);
						mydialog.show(url);
						mydialog.setCancelable(true);
						mydialog.setOnAdClickListener(new AdDialog.OnAdClickListener() {
							@Override
							public void onClick() {
								Intent intent = new Intent(MainActivity.this,
										WebViewDetail.class);
								// Same emptiness check as above, so a tap on the dialog of an
								// empty answer does nothing.
								if (homePageAdResponse == null || homePageAdResponse.getContents() == null || homePageAdResponse.getContents().isEmpty())
									return ;
								String typee= homePageAdResponse.getContents().get(0).getContentType();
								String target= homePageAdResponse.getContents().get(0).getTarget();
								// Base address for the content types that carry only an id; types
								// 3, 4, 5 and 6 append a page path and the target to it.
								String httpTarget = "http://v4.shop.example/";
								// A target of "#" means the ad has no destination, so the tap ends
								// here without analytics.
								if (target.equals("#"))
									return ;
								if(typee.equals("1"))
								{
									//普通链接直接跳转
									if(target.contains("http://m.shop.example"))//https是https://，不影响
									{
										//旧域名替换新域名
										target=target.replace("http://m.shop.example/","http://v4.shop.example/");
									}
									if (target.startsWith("http")) {

										httpTarget = target + (target.contains("?") ? "" : "?");
									}
								}
								else if(typee.equals("2"))
								{
									//商品详情页
									Intent intent2 = new Intent(MainActivity.this,
											ProductDetialActivity2.class);
									// Type 2 carries a product id and opens the detail screen
									// directly, returning before the analytics call.
									intent2.putExtra("productId", target);
									startActivity(intent2);
									return ;
								}
								else if(typee.equals("3"))
								{
									//分类页面
									if(!target.equals("")&& target.startsWith("http"))
									{
										//旧链接
										if (target.startsWith("http")) {
											// Type 3 with a full link loads it in tab 2 instead of
											// WebViewDetail. "&" is added only when a "?" exists
											// and is not last, so "x?id=5" becomes "x?id=5&" while
											// "x?" stays as is.
											turnToJianHuo(target + (target.contains("?") && !target.endsWith("?") ? "&" : ""));
										}
										return ;
									}
									else
									{
										//分类id
										httpTarget = httpTarget + "category/goods.html?categoryId=" + target;

										// Otherwise the target is a category id. With id 17 the
										// tab 2 page receives the base address, the category path
										// and "categoryId=17".
										turnToJianHuo(httpTarget);
										return ;
									}
								}
								else if(typee.equals("4"))
								{
									// Types 4, 5 and 6 append their own path plus the target id to
									// the base address and fall through to the common launch
									// below.
									httpTarget = httpTarget + "pin/group-detail.html?pinId=" + target;
								}
								else if(typee.equals("5"))
								{
									httpTarget = httpTarget + "group/activity-detail.html?pinId=" + target;
								}
								else if(typee.equals("6"))
								{
									//跳转到抽奖活动详情
									httpTarget = httpTarget + "chou/detail.html?activityId=" + target;
								}
								else if(typee.equals("7"))
								{
									//团购活动详情
									if(target.equals(""))
									{
										//打开拼货
										turnToGroup(target);
										// Type 7 with an empty target shows tab 1 with an empty
										// address and stops.
										return ;
									}
									else
									{
										//普通链接
										if(target.contains("http://m.shop.example"))//https是https://，不影响
										{
											//旧域名替换新域名
											target=target.replace("http://m.shop.example/","http://v4.shop.example/");
										}
										// A non-empty type 7 target becomes the address. After
										// turnToGroup loads it in tab 1 there is no return, so the
										// code below also opens the same address in WebViewDetail.
										httpTarget = target;
									}
									//打开拼货
									turnToGroup(httpTarget + (httpTarget.contains("?") &&!httpTarget.endsWith("?")? "&" : ""));
								}
								else
									return ;

								// Adds "&" only when a query already exists and does not end in
								// "?". "p?a=1" becomes "p?a=1&", while "p?" and "p" stay as they
								// are.
								httpTarget = httpTarget + (httpTarget.contains("?")&&!httpTarget.endsWith("?")? "&" : "");
								RbLog.e("hp1", httpTarget);
								intent.putExtra("target", "" + httpTarget);
								startActivity(intent);


								// Reached only by types 1, 4, 5, 6 and non-empty 7, so taps of the
								// other types are not counted.
								MGANAFac.getInstance().getActHomePage().clickHomePopAd();
							}

							@Override
							public void onDismiss() {
								// Dismissal is reported for every closing, whether or not the ad
								// was tapped first.
								MGANAFac.getInstance().getActHomePage().closeHomePopAd();
							}
						});
					}

					@Override
					public void failue(int errorCode, String errorMessage) {

						Log.i("hp","errorMessage = "+errorMessage+"  "+errorCode);
					}
				});
	}

	/**
	 * Both size helpers read the default display metrics in pixels for the given context's window
	 * manager.
	 */
	public int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}

	public int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.heightPixels;
	}



	private void setTitleBarTint() {
		// From KitKat on, the status bar becomes translucent so content can draw behind it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
			// The "shortcut" code picks the tab, "1" to "5" giving 0 to 4, and "adurl" is only
			// acted on for codes "1" and "2".
			String jumpCode=getIntent().getStringExtra("shortcut");
			String adurl=getIntent().getStringExtra("adurl");
		if(jumpCode!=null)
		{

				if(jumpCode.equals("1")) {
					setTabIndex(0);
					if(adurl!=null)
					{
						// The flag is set one second after the switch to tab 0 and nothing is
						// loaded for code "1".
						getWindow().getDecorView().postDelayed(new Runnable() {
							@Override
							public void run() {
								CommonUtils.isWelcomBackFlag = true;
							}
						},1000);

					}
				}
				if(jumpCode.equals("2")) {
					setTabIndex(1);
					if(adurl!=null)
					{
						// After one second the field fragment, read when the runnable runs, is
						// cast to BuyTogetherFragment and loads adurl.
						getWindow().getDecorView().postDelayed(new Runnable() {
							@Override
							public void run() {
								((BuyTogetherFragment)fragment).loadUrl(adurl);
								CommonUtils.isWelcomBackFlag = true;
							}
						},1000);
					}
				}
				if(jumpCode.equals("3")) {
					setTabIndex(2);
				}
				if(jumpCode.equals("4")) {
					setTabIndex(3);
				}
				if(jumpCode.equals("5")) {
					setTabIndex(4);
				}
			}
	}


	/**
	 * The new intent is not passed to setIntent, so onResume keeps reading the launching intent's
	 * extras.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// TURNBACKFIRST has the form "code,address". A missing or empty extra leaves the code ""
		// and keeps the previous url.
		String turnBackFirst = intent.getStringExtra("TURNBACKFIRST");
		String turnBackFirst2 = "";
		if(!TextUtils.isEmpty(turnBackFirst) && turnBackFirst.contains(","))
		{
			// Only the first two comma parts are used, so "2,a,b" gives code "2" and url "a".
			turnBackFirst2 = turnBackFirst.split(",")[0];
			// The -1 limit keeps a trailing empty part, so "2," yields url "" instead of a
			// one-element array whose index 1 would throw.
			url =turnBackFirst.split(",", -1)[1];
		}
		else if(!TextUtils.isEmpty(turnBackFirst) && !turnBackFirst.contains(","))
		{
			turnBackFirst2 = turnBackFirst;
			url = "";
		}
		// 跳转分页
		if (null != turnBackFirst2 && turnBackFirst2.equals("1")) {
			// The codes map to tabs as "1" to 0, "2" to 1, "3" to 2, "4" to 4 and "5" to 3, which
			// differs from the order used in onPostCreate.
			setTabIndex(0);
		}
		if (null != turnBackFirst2 && turnBackFirst2.equals("2")) {
			setTabIndex(1);
		}
		if (null != turnBackFirst2 && turnBackFirst2.equals("4")) {
			setTabIndex(4);
		}
		if (null != turnBackFirst2  && turnBackFirst2.equals("3")) {
			setTabIndex(2);
		}
		if (null != turnBackFirst2 && turnBackFirst2.equals("5")) {
			setTabIndex(3);
		}
		if (null != turnBackFirst2 && turnBackFirst2.equals("6")) {
			// Code "6" switches to tab 0 through the two-argument overload, using a separate "url"
			// extra.
			setTabIndex(0,intent.getStringExtra("url"));
		}
	}

	/**
	 * Switches to index and highlights it. For tab 0 or 1 a non-empty url is opened in
	 * WebViewDetail. For tab 2, WelcomActivity.jumpId wins over url, and with neither the page is
	 * refreshed. Tabs 3 and 4 only change the highlight.
	 */
	public void setTabIndex(int index)
	{
		fragment =(Fragment) fragmentAdapter.instantiateItem(frameLayout,index);
		fragmentAdapter.setPrimaryItem(frameLayout, index, fragment);
		fragmentAdapter.finishUpdate(frameLayout);
		// Clearing must come before the highlight, or the reset would overwrite the selected icon
		// and label.
		clearColor();
		clearDrawable();
		currentIndex = index;
		if (index==0) {
			main_topicon.setVisibility(View.GONE);
			iv1.setImageResource(R.drawable.tabbar_select_home);
			tv1.setTextColor(getResources().getColor(R.color.pink_font));
			if(!url.equals(""))
			{
				Intent intent = new Intent(this,
						com.quavivik.app.activity.tabs.webview.WebViewDetail.class);
				intent.putExtra("target", "" + url);
				startActivity(intent);
			}

		} else if(index==3){
			main_topicon.setVisibility(View.GONE);
			iv4.setImageResource(R.drawable.tabbar_select_shoppingcart);
			tv4.setTextColor(getResources().getColor(R.color.pink_font));
		} else if(index==2){
			main_topicon.setVisibility(View.GONE);
			iv3.setImageResource(R.drawable.tabbar_select_sort);
			tv3.setTextColor(getResources().getColor(R.color.pink_font));
			// jumpH5 calls this before it empties jumpId, so a "category" deep link reaches
			// openCategory with its id still set.
			if(!TextUtils.isEmpty(WelcomActivity.jumpId)) ((OverseasSelectionFragment)fragment).openCategory(WelcomActivity.jumpId);
			else if(!url.equals(""))
				((OverseasSelectionFragment)fragment).refreshWebView(url);
			else
			 ((OverseasSelectionFragment)fragment).refreshWebview();
		}else if(index==1){
			main_topicon.setVisibility(View.GONE);
			iv2.setImageResource(R.drawable.tabbar_select_pingoods);
			tv2.setTextColor(getResources().getColor(R.color.pink_font));
			// With url empty, tab 1 refreshes its page instead of opening a new screen.
			if(!url.equals(""))
			{
				Intent intent = new Intent(this,	com.quavivik.app.activity.tabs.webview.WebViewDetail.class);
				intent.putExtra("target", "" + url);
				startActivity(intent);
			}
			else {
				((BuyTogetherFragment) fragment).refreshWebview();
			}
		} else if(index==4){

			main_topicon.setVisibility(View.GONE);
			iv5.setImageResource(R.drawable.tabbar_select_my);
			tv5.setTextColor(getResources().getColor(R.color.pink_font));
		}
	}

	/**
	 * Shows the fragment at index but always highlights the first tab's icon and label; the only
	 * caller here passes 0.
	 */
	public void setTabIndex(int index,String url)
	{
		fragment =(Fragment) fragmentAdapter.instantiateItem(frameLayout,index);
		fragmentAdapter.setPrimaryItem(frameLayout, index, fragment);
		fragmentAdapter.finishUpdate(frameLayout);
		clearColor();
		clearDrawable();
		iv1.setImageResource(R.drawable.tabbar_select_home);
		tv1.setTextColor(getResources().getColor(R.color.pink_font));
		currentIndex = index;
	}

	/**
	 * Selects tab 2 and loads url into it; the ad handler uses this for category pages.
	 */
	public void turnToJianHuo(String url){
		main_topicon.setVisibility(View.GONE);
		currentIndex = 2;
		// 点击后，切换到简货fragment
		fragment =(Fragment) fragmentAdapter.instantiateItem(frameLayout,2);
		// The tab 2 fragment is cast to OverseasSelectionFragment on the next line, so the adapter
		// must keep that class at index 2.
		fragmentAdapter.setPrimaryItem(frameLayout, 2, fragment);
		fragmentAdapter.finishUpdate(frameLayout);
		clearColor();
		clearDrawable();
		iv3.setImageResource(R.drawable.tabbar_select_sort);
		tv3.setTextColor(getResources().getColor(R.color.pink_font));
		((OverseasSelectionFragment)fragment).loadUrl(url);

	}
	/**
	 * Selects tab 1 and loads url into its BuyTogetherFragment; an empty string is passed through
	 * unchanged.
	 */
	public void turnToGroup(String url){
		main_topicon.setVisibility(View.GONE);
		currentIndex = 1;
		// 点击后，切换到拼货fragment
		fragment =(Fragment) fragmentAdapter.instantiateItem(frameLayout,1);
		fragmentAdapter.setPrimaryItem(frameLayout, 1, fragment);
		fragmentAdapter.finishUpdate(frameLayout);
		clearColor();
		clearDrawable();
		iv2.setImageResource(R.drawable.tabbar_select_pingoods);
		tv2.setTextColor(getResources().getColor(R.color.pink_font));
		((BuyTogetherFragment)fragment).loadUrl(url);
	}

	  @Override
	  protected void onResume() {
	    super.onResume();



			  // jumpH5 runs 300 ms after each resume; it clears the WelcomActivity fields when
			  // done, so a deep link is handled once.
			  new Handler().postDelayed(new Runnable()
			  {
				@Override
				public void run()
				{
					jumpH5();
				}
			  }, 300);


		// The cart badge is refreshed only when a member id is stored, which serves as the
		// logged-in check here and in jumpH5 and onClick.
		if(!SharedPreferenceUtils.getValueByKey(getApplicationContext(), "memberId").equals(""))
		{
			RbLog.i("hp","getStaticsInfo();");
			// 这里重新查询一次购物车数量
			getStaticsInfo();
		}
		Intent intent = getIntent();
		// Default 1 means no action; only an "intent" extra of 0 forces tab 0 on every resume.
		int inte = intent.getIntExtra("intent", 1);
		if (inte == 0) {
			setTabIndex(0);
		}

		String turnBackFirst = intent.getStringExtra("TURNBACKFIRST");
		String turnBackFirst2 = "";
		// Same "code,address" parsing as onNewIntent, applied on each resume to the launching
		// intent.
		if(!TextUtils.isEmpty(turnBackFirst) && turnBackFirst.contains(",")) {
			turnBackFirst2 = turnBackFirst.split(",")[0];
			url =turnBackFirst.split(",", -1)[1];
		} else if(!TextUtils.isEmpty(turnBackFirst) && !turnBackFirst.contains(",")) {
			turnBackFirst2 = turnBackFirst;
			url =  "";
		}
		// Only code "2" acts here, and only once per instance because of hasBuyTogetherAndOpenNew.
		if(!hasBuyTogetherAndOpenNew && turnBackFirst2 != null && turnBackFirst2.equals("2")){
			isBuyTogetherAndOpenNew = true;
			hasBuyTogetherAndOpenNew = true;		
			setTabIndex(1);
		}
		if (diaTag == 1) {
			// Login is checked through RemoteServiceFactory here, not through the stored member
			// id.
			if (!RemoteServiceFactory.getIsLogin()) {
				Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
				LoginDialog loginDialog = new LoginDialog(getSupportFragmentManager());
				loginDialog.setOnLoginCallBack(new LoginDialog.OnLoginCallBack() {
					@Override
					public void onLoginSuccess() {
						Intent intent = new Intent(MainActivity.this, ProductDetialActivity2.class);
						intent.putExtra("productId",shareCodeGetResponse0.getRelativeId());
						intent.putExtra("zhuanxiang","zhuanxiang");
						startActivity(intent);
					}
				});
			} else {
				intent = new Intent(this, ProductDetialActivity2.class);
				intent.putExtra("productId",shareCodeGetResponse0.getRelativeId());
				intent.putExtra("zhuanxiang","zhuanxiang");
				startActivity(intent);
			}
			// Reset whether or not login succeeded, so a cancelled login drops the pending
			// product.
			diaTag = -1;
		}
		if (diaTag == 2) {
			// Case 2 resets diaTag only when already logged in; otherwise it stays 2 and the login
			// dialog returns on the next resume.
			if (!RemoteServiceFactory.getIsLogin()) {
				Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
				LoginDialog loginDialog = new LoginDialog(getSupportFragmentManager());
				loginDialog.setOnLoginCallBack(new LoginDialog.OnLoginCallBack() {
					@Override
					public void onLoginSuccess() {
						fragment =(Fragment) fragmentAdapter.instantiateItem(frameLayout,0);
						fragmentAdapter.setPrimaryItem(frameLayout, 0, fragment);
						fragmentAdapter.finishUpdate(frameLayout);
						clearColor();
						clearDrawable();
						iv1.setImageResource(R.drawable.tabbar_select_home);
						tv1.setTextColor(getResources().getColor(R.color.pink_font));
					}
				});
			} else {
				// Shows tab 0 without changing currentIndex.
				fragment =(Fragment) fragmentAdapter.instantiateItem(frameLayout,0);
				fragmentAdapter.setPrimaryItem(frameLayout, 0, fragment);
				fragmentAdapter.finishUpdate(frameLayout);
				clearColor();
				clearDrawable();
				iv1.setImageResource(R.drawable.tabbar_select_home);
				tv1.setTextColor(getResources().getColor(R.color.pink_font));
				diaTag = -1;
			}
		}
    }

	/**
	 * Consumes the deep link WelcomActivity left in jumpName and jumpId; an unknown name is still
	 * cleared at the end.
	 */
	private void jumpH5()
	{
		if(!TextUtils.isEmpty(WelcomActivity.jumpName))
		{
			Log.i("hp","Mainactivity 打开页面标记 name="+WelcomActivity.jumpName+" 打开页面 id="+WelcomActivity.jumpId);
			// For "main", "pin" and "tuan", jumpId is the address itself, and "0" means open
			// nothing.
			if(WelcomActivity.jumpName.equals("main")|| WelcomActivity.jumpName.equals("pin")||WelcomActivity.jumpName.equals("tuan"))
			{
				//webview 任意页面
				if(!WelcomActivity.jumpId.equals("0"))
				{
					Intent intent2 = new Intent(this,
							com.quavivik.app.activity.tabs.webview.WebViewDetail.class);
					intent2.putExtra("target", "" + WelcomActivity.jumpId);
					startActivity(intent2);
				}
			}else if(WelcomActivity.jumpName.equals("category"))
			{
				//分类        categoryId 分类ID
				setTabIndex(2);
			}else if(WelcomActivity.jumpName.equals("product"))
			{
				//商品        productId 商品ID
					Intent intent = new Intent(this,
							ProductDetialActivity2.class);
					intent.putExtra("productId", WelcomActivity.jumpId);
					startActivity(intent);
			}else if(WelcomActivity.jumpName.equals("cart"))
			{
				//购物车
				if (SharedPreferenceUtils.getValueByKey(getApplicationContext(), "memberId").equals("")) {
					// Without a member id the cart opens only after a successful login.
					LoginDialog loginDialog= new LoginDialog(getSupportFragmentManager());
					loginDialog.setOnLoginCallBack(new LoginDialog.OnLoginCallBack() {
						@Override
						public void onLoginSuccess() {
							// 登录成功后,打开购物车
							Intent intent = new Intent(MainActivity.this, ShoppingCartActivity2.class);
							MainActivity.this.startActivity(intent);
						}
					});
				} else {
					Intent intent = new Intent(this, ShoppingCartActivity2.class);
					this.startActivity(intent);
				}
			}else if(WelcomActivity.jumpName.equals("orderlist"))
			{
				//订单列表
				main_topicon.setVisibility(View.GONE);
				// "orderlist" and "couponlist" first show tab 4, then after 500 ms open orders
				// with tag "0" or coupons, asking for login when no member id is stored.
				clearColor();
				clearDrawable();
				iv5.setImageResource(R.drawable.tabbar_select_my);
				tv5.setTextColor(getResources().getColor(R.color.pink_font));
				currentIndex = 4;
				fragment =(Fragment) fragmentAdapter.instantiateItem(frameLayout,currentIndex);
				fragmentAdapter.setPrimaryItem(frameLayout, currentIndex, fragment);
				fragmentAdapter.finishUpdate(frameLayout);

				// 我的界面
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// The member id is read again inside the delayed task, so a login that
						// finished during the 500 ms counts.
						if (SharedPreferenceUtils.getValueByKey(getApplicationContext(), "memberId").equals("")) {
							LoginDialog loginDialog = new LoginDialog(getSupportFragmentManager());
							loginDialog.setOnLoginCallBack(new LoginDialog.OnLoginCallBack() {
								@Override
								public void onLoginSuccess() {
									Intent intent = new Intent(MainActivity.this, OrdersActivity.class);
									intent.putExtra("tag", "0");
									MainActivity.this.startActivity(intent);
								}
							});
						} else {
							Intent intent = new Intent(MainActivity.this,
									OrdersActivity.class);
							intent.putExtra("tag", "0");

							MainActivity.this.startActivity(intent);
						}
					}
				}, 500);
			}else if(WelcomActivity.jumpName.equals("couponlist"))
			{
				//优惠券列表
				main_topicon.setVisibility(View.GONE);
				clearColor();
				clearDrawable();
				iv5.setImageResource(R.drawable.tabbar_select_my);
				tv5.setTextColor(getResources().getColor(R.color.pink_font));
				currentIndex=4;
				fragment =(Fragment) fragmentAdapter.instantiateItem(frameLayout,currentIndex);
				fragmentAdapter.setPrimaryItem(frameLayout, currentIndex, fragment);
				fragmentAdapter.finishUpdate(frameLayout);

				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (SharedPreferenceUtils.getValueByKey(getApplicationContext(), "memberId").equals("")) {
							LoginDialog loginDialog = new LoginDialog(getSupportFragmentManager());
							loginDialog.setOnLoginCallBack(new LoginDialog.OnLoginCallBack() {
								@Override
								public void onLoginSuccess() {
									Intent intent = new Intent(MainActivity.this, CouponActivity.class);
									MainActivity.this.startActivity(intent);
								}
							});
						} else {
							Intent intent = new Intent(MainActivity.this,
									CouponActivity.class);
							MainActivity.this.startActivity(intent);
						}
					}
				}, 500);

			}else if(WelcomActivity.jumpName.equals("mine"))
			{
				//我的界面
				setTabIndex(4);
			}

			// Cleared after the switch above, since setTabIndex(2) still reads jumpId.
			WelcomActivity.jumpId = "";
			WelcomActivity.jumpName = "";
		}
	}
	/** 查询购物车数量 */
	public void getStaticsInfo() {
		// 获取网络服务 getCart

		RemoteServiceFactory.getInstance().getShoppingService(this)
				.getShoppingCartNum(new ShoppingGetNumRequest(),
						new RemoteServiceListener<ShoppingGetCartNumResponse>() {
							@Override
							public void ok(ShoppingGetCartNumResponse response) {
								// A count of 0 or less hides the badge, 1 to 9 shows the number,
								// and more than 9 shows "9+", so 12 displays as "9+".
								if (response.getCartNum() > 0) {
									shopcart_num.setVisibility(View.VISIBLE);
									if (response.getCartNum() > 9) {
										shopcart_num.setText("9+");
									} else {
										shopcart_num
												.setText(""+response.getCartNum());
									}
								} else {
									shopcart_num.setVisibility(View.GONE);
								}

							}

							// Failures are ignored and the badge keeps its last state.
							@Override
							public void failue(int errorCode, String errorMessage) {

							}
						});
	}

	/**
	 * Delivered on the main thread, so views can be changed directly.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(ShopCartNumEvent ne) {

		if (ne.getState().equals("add")) {
			long currentTime = Calendar.getInstance().getTimeInMillis();
			// With events at 0, 400 and 1200 ms, animations start at 0 and 1200, since 400 is
			// within 1000 ms of the last one; the count refresh below runs for all three.
			if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
				lastClickTime = currentTime;
				startAnimation();
			}
			getStaticsInfo();
		} else if (ne.getState().equals("remove")) {
			// "remove" only hides the badge and sends no request, and "refresh" does nothing.
			shopcart_num.setVisibility(View.GONE);
		} else if (ne.getState().equals("refresh")) {
		}
	}

	public void showTab(boolean b) {
		if(b)
			radioGroup.setVisibility(View.VISIBLE);
		else
			radioGroup.setVisibility(View.GONE);
	}


	/**
	 * True from the start of the upward move until the bounce back ends; while set, startAnimation
	 * does nothing.
	 */
	boolean isAniting = false;

	private void startAnimation(){
		if(!isAniting) {
			// Moves the icon up 5 dp in 100 ms, then down 5 dp in 300 ms with a bounce; both moves
			// are relative, so the icon ends where it started.
			iv4.animate().translationYBy(-CommonUtils.dip2px(this, 5)).setDuration(100).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					isAniting = true;
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					iv4.animate().translationYBy(CommonUtils.dip2px(MainActivity.this, 5)).setDuration(300).setInterpolator(new BounceInterpolator()).setListener(new Animator.AnimatorListener() {
						@Override
						public void onAnimationStart(Animator animation) {

						}

						@Override
						public void onAnimationEnd(Animator animation) {
							isAniting = false;
						}

						@Override
						public void onAnimationCancel(Animator animation) {

						}

						@Override
						public void onAnimationRepeat(Animator animation) {

						}
					});
				}

				@Override
				public void onAnimationCancel(Animator animation) {

				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}
			});
		}
	}


	@Override
	protected void onDestroy() {
		// Undoes the registration from onCreate before the activity is torn down.
		CommonUtils.setConfigCallback(null);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each tab case resets all tabs, highlights its own and swaps the fragment, with the cart
		// tab waiting for login first.
		case R.id.radio_button1:
					main_topicon.setVisibility(View.GONE);
					clearColor();
					clearDrawable();
					iv1.setImageResource(R.drawable.tabbar_select_home);
					tv1.setTextColor(getResources().getColor(R.color.pink_font));
					fragment =(Fragment) fragmentAdapter.instantiateItem(frameLayout,0);
					fragmentAdapter.setPrimaryItem(frameLayout, 0, fragment);
					fragmentAdapter.finishUpdate(frameLayout);
					// currentIndex still holds the previous tab here, so this check must stay
					// before the assignment; a second tap on tab 0 reloads its page.
					if (currentIndex == 0) {
					((FirstPageFragment) fragment).refreshWebView();
					}
						currentIndex = 0;
			break;

		case R.id.radio_button2:

			main_topicon.setVisibility(View.GONE);
					clearColor();
					clearDrawable();
					iv2.setImageResource(R.drawable.tabbar_select_pingoods);
					tv2.setTextColor(getResources().getColor(R.color.pink_font));
					fragment =(Fragment) fragmentAdapter.instantiateItem(frameLayout,1);
					fragmentAdapter.setPrimaryItem(frameLayout, 1, fragment);
					fragmentAdapter.finishUpdate(frameLayout);
					if (currentIndex == 1) {
						((BuyTogetherFragment) fragment).refreshWebview();
					}
					currentIndex = 1;

			break;
		
		case R.id.radio_button3:

			main_topicon.setVisibility(View.GONE);
					clearColor();
					clearDrawable();
					iv3.setImageResource(R.drawable.tabbar_select_sort);
					tv3.setTextColor(getResources().getColor(R.color.pink_font));
					fragment =(Fragment) fragmentAdapter.instantiateItem(frameLayout,2);
					fragmentAdapter.setPrimaryItem(frameLayout, 2, fragment);
					fragmentAdapter.finishUpdate(frameLayout);
					// A second tap on tab 2 reloads its page and records the analytics event.
					if (currentIndex == 2) {
						((OverseasSelectionFragment) fragment).loadUrl();
						MGANAFac.getInstance().getPage().seaSelect();
					}
					currentIndex = 2;
			break;
		// The cart tab is highlighted before login is checked, and currentIndex changes only once
		// the cart is shown.
		case R.id.radio_button4:
			main_topicon.setVisibility(View.GONE);
					clearColor();
					clearDrawable();
					iv4.setImageResource(R.drawable.tabbar_select_shoppingcart);
					tv4.setTextColor(getResources().getColor(R.color.pink_font));
					// 购物车界面
					if (SharedPreferenceUtils.getValueByKey(getApplicationContext(), "memberId").equals("")) {
						LoginDialog loginDialog = new LoginDialog(getSupportFragmentManager());
						loginDialog.setOnLoginCallBack(new LoginDialog.OnLoginCallBack() {
							@Override
							public void onLoginSuccess() {
								// 登录成功后,切换到购物车
								currentIndex = 3;
								fragment =(Fragment) fragmentAdapter.instantiateItem(frameLayout,currentIndex);
								fragmentAdapter.setPrimaryItem(frameLayout, currentIndex, fragment);
								fragmentAdapter.finishUpdate(frameLayout);
								MGANAFac.getInstance().getPage().cart("");

							}
						}).setOnCancleListener(new LoginDialog.OnCancleLoginListener() {

							@Override
							public void onLoginCancle() {
								// Cancelling login returns to tab 0, so the cart highlight does
								// not stay on an empty tab.
								turn2FirstPage();
							}
						});
					} else {
						// Already logged in: show the cart fragment at index 3 and record the
						// visit.
						currentIndex = 3;
						fragment =(Fragment) fragmentAdapter.instantiateItem(frameLayout,currentIndex);
						fragmentAdapter.setPrimaryItem(frameLayout, currentIndex, fragment);
						fragmentAdapter.finishUpdate(frameLayout);
						MGANAFac.getInstance().getPage().cart("");
					}
			break;

		case R.id.radio_button5:
			main_topicon.setVisibility(View.GONE);
					clearColor();
					clearDrawable();
					iv5.setImageResource(R.drawable.tabbar_select_my);
					tv5.setTextColor(getResources().getColor(R.color.pink_font));
					// 我的界面
					currentIndex=4;
					fragment =(Fragment) fragmentAdapter.instantiateItem(frameLayout,currentIndex);
					fragmentAdapter.setPrimaryItem(frameLayout, currentIndex, fragment);
					fragmentAdapter.finishUpdate(frameLayout);
					MGANAFac.getInstance().getPage().personCenter();
			break;
			case R.id.main_topicon:
				// The top icon sends ScrollTopEvent to whichever subscriber scrolls the page up.
				EventBus.getDefault().post(new ScrollTopEvent());
				break;
		}
	}

	// 跳到第一页
	public void turn2FirstPage() {
		// Switches to tab 0 without refreshing its page; the login cancel listener above uses it.
		main_topicon.setVisibility(View.GONE);
		// 点击后，切换到第一页fragment
		clearColor();
		clearDrawable();
		iv1.setImageResource(R.drawable.tabbar_select_home);
		tv1.setTextColor(getResources().getColor(R.color.pink_font));
		currentIndex = 0;
		fragment =(Fragment) fragmentAdapter.instantiateItem(frameLayout,0);
		fragmentAdapter.setPrimaryItem(frameLayout, 0, fragment);
		fragmentAdapter.finishUpdate(frameLayout);
	}

	/**
	 * Selects tab 1 and passes url to refreshWebView, where turnToGroup calls loadUrl instead.
	 */
	public void turnToGroup1(String url){
		main_topicon.setVisibility(View.GONE);
		// 点击后，切换到拼货fragment
		clearColor();
		clearDrawable();
		iv2.setImageResource(R.drawable.tabbar_select_pingoods);
		tv2.setTextColor(getResources().getColor(R.color.pink_font));
		currentIndex = 1;
		fragment =(Fragment) fragmentAdapter.instantiateItem(frameLayout,1);
		fragmentAdapter.setPrimaryItem(frameLayout, 1, fragment);
		fragmentAdapter.finishUpdate(frameLayout);
		((BuyTogetherFragment)fragment).refreshWebView(url);
	}

	/**
	 * Selects tab 2 and refreshes its current page instead of loading a new address.
	 */
	public void turnToJianHuo1(){
		main_topicon.setVisibility(View.GONE);
		// 点击后，切换到简货fragment
		clearColor();
		clearDrawable();
		iv3.setImageResource(R.drawable.tabbar_select_sort);
		tv3.setTextColor(getResources().getColor(R.color.pink_font));
		currentIndex = 2;
		fragment =(Fragment) fragmentAdapter.instantiateItem(frameLayout,2);
		fragmentAdapter.setPrimaryItem(frameLayout, 2, fragment);
		fragmentAdapter.finishUpdate(frameLayout);
		((OverseasSelectionFragment)fragment).refreshWebview();
	}

	/**
	 * Same tab 0 switch as turn2FirstPage.
	 */
	public void turn2FirstPage1() {
		main_topicon.setVisibility(View.GONE);
		// 点击后，切换到第一页fragment
		clearColor();
		clearDrawable();
		iv1.setImageResource(R.drawable.tabbar_select_home);
		tv1.setTextColor(getResources().getColor(R.color.pink_font));
		currentIndex = 0;
		fragment =(Fragment) fragmentAdapter.instantiateItem(frameLayout,0);
		fragmentAdapter.setPrimaryItem(frameLayout, 0, fragment);
		fragmentAdapter.finishUpdate(frameLayout);
	}

	/**
	 * Same tab 0 switch as turn2FirstPage.
	 */
	public void turn2FirstPage2(String usl) {
		main_topicon.setVisibility(View.GONE);
		// 点击后，切换到第一页fragment
		clearColor();
		clearDrawable();
		iv1.setImageResource(R.drawable.tabbar_select_home);
		tv1.setTextColor(getResources().getColor(R.color.pink_font));
		currentIndex = 0;
		fragment =(Fragment) fragmentAdapter.instantiateItem(frameLayout,0);
		fragmentAdapter.setPrimaryItem(frameLayout, 0, fragment);
		fragmentAdapter.finishUpdate(frameLayout);
	}

	/**
	 * Resets all five labels to grey; every switch calls this before coloring the selected one.
	 */
	private void clearColor() {
		tv1.setTextColor(getResources().getColor(R.color.default_gry));
		tv2.setTextColor(getResources().getColor(R.color.default_gry));
		tv3.setTextColor(getResources().getColor(R.color.default_gry));
		tv4.setTextColor(getResources().getColor(R.color.default_gry));
		tv5.setTextColor(getResources().getColor(R.color.default_gry));
	}

	/**
	 * Resets all five icons to their unselected images before the selected one is set.
	 */
	private void clearDrawable() {
		iv1.setImageResource(R.drawable.tabbar_notselect_home);
		iv2.setImageResource(R.drawable.tabbar_notselect_pingoods);
		iv3.setImageResource(R.drawable.tabbar_notselect_sort);
		iv4.setImageResource(R.drawable.tabbar_notselect_shoppingcart);
		iv5.setImageResource(R.drawable.tabbar_notselect_my);
	}

	public void setShopCartNum(int n){
		
		// Shows n exactly as given, without the "9+" cap that getStaticsInfo applies.
		shopcart_num.setVisibility(View.VISIBLE);
		shopcart_num.setText(""+n);
	}
	
	public void hideShopCartNum(){
		shopcart_num.setVisibility(View.GONE);
	}

	/**
	 * Same as showTab(true) and showTab(false) below.
	 */
	public void showRadioGroup(){
		radioGroup.setVisibility(View.VISIBLE);
	}
	
	public void hideRadioGroup(){
		radioGroup.setVisibility(View.GONE);
	}

	/** 热更新 */
	private void getAppVersion() {
		GuideHandler guildeHandler = new GuideHandler();
		UpdateHandler updateHandler = new UpdateHandler();
		PatchHandler patchHandler = new PatchHandler();
		EndHandler endHandler = new EndHandler();

		// Links the handlers in the order guide, update, patch, end; the request enters at
		// GuideHandler with this activity.
		guildeHandler.setSuccessor(updateHandler).setSuccessor(patchHandler).setSuccessor(endHandler);
		guildeHandler.handlerRequest(this);
	}

    /**
     * Two back presses within 2000 ms close the activity.
     */
    private final static int TIME_EXIT = 2000;
    private long mExit = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	RbLog.e("hpmain onKeyDown currentIndex="+currentIndex);
		// Tab 1, then tab 0, get the first chance: when their page can go back, an event is posted
		// for it and nothing else happens.
		if(BuyTogetherFragment.webviewIsCanBack&&currentIndex==1)
		{
			EventBus.getDefault().post(new WebCanBackEvent2(true));
		}
		else if(FirstPageFragment.webviewIsCanBack&&currentIndex==0)
		{
			EventBus.getDefault().post(new WebCanBackEvent(true));
		}
		else
		{
				// This branch runs for any key code, not only back. Away from tab 0, a back press
				// selects the home tab through that tab's own click handler.
				if (keyCode == KeyEvent.KEYCODE_BACK && currentIndex != 0) {
					radio_button1.performClick();
					currentIndex = 0;
				} else {
					RbLog.e("hpkeyCode == " + keyCode);
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						RbLog.e("hpkeyCode == KeyEvent.KEYCODE_BACK");
						// mExit starts at 0, so the first press always shows the toast. A second
						// press 1500 ms later finishes, while one 2500 ms later shows the toast
						// again.
						long time = System.currentTimeMillis();
						if (time - mExit > TIME_EXIT) {
							mExit = time;
							Toast.makeText(this, R.string.doubleclickexit, Toast.LENGTH_SHORT).show();
						} else {
							finish();
						}
					}
				}
			}
		// Returns false in every branch, including after finish or an event post.
		return false;
    }


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 有意不保存状态
	}


	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		// Only TRIM_MEMORY_UI_HIDDEN is logged; other levels just go to the superclass.
		switch (level) {
			case TRIM_MEMORY_UI_HIDDEN:
				RbLog.e("hp", "onTrimMemory TRIM_MEMORY_UI_HIDDEN");
				break;
		}
	}
}
