/*
 * Builds and refreshes a shopping home screen: a pull-to-refresh list whose header holds a banner
 * carousel, a row of five icons, a report list, a timed-sale block, three bestsellers, three new
 * products, a topic grid and an activity image, with stockpile rows in the list body.
 * onViewCreated sizes the header views from the screen width and then calls getHomeGet, whose
 * success callback fills the set*UI methods and starts separate ad-list and stockpile requests.
 * Click handlers read ids and sale records that those callbacks store in fields, so a tap before
 * the first load finds empty or null state. Product taps open ProductDetialActivity and link taps
 * open WebViewDetail, with tracking query parameters added to the target. The sale countdown and a
 * delayed Handler callback both call getHomeGet again, and onDestroyView cancels the pending
 * callback.
 */
package com.quavivik.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.activity.ProductDetialActivity;
import com.quavivik.app.activity.ShoppingCartActivity;
import com.quavivik.app.activity.tabs.webview.WebViewDetail;
import com.quavivik.app.adapter.SpecialAdapter2;
import com.quavivik.app.adapter.StockpileAdapter;
import com.quavivik.app.base.BaseFragment;
import com.quavivik.app.imagecycleview.ADInfo;
import com.quavivik.app.imagecycleview.ImageCycleView;
import com.quavivik.app.pulltorefreshviews.PullToRefreshBase;
import com.quavivik.app.pulltorefreshviews.PullToRefreshListView;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbImageLoader;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.vo.HomeGetTunHuoVo;
import com.quavivik.app.widget.CustomDigitalClock;
import com.quavivik.app.widget.ScrollTextViewLayout;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.common.model.CommonGetADList;
import com.quavivik.services.common.model.CommonGetADListRequest;
import com.quavivik.services.common.model.CommonGetADListResponse;
import com.quavivik.services.common.model.CommonGetStatusRequest;
import com.quavivik.services.common.model.CommonGetStatusResponse;
import com.quavivik.services.home.model.HomeGetHostSales;
import com.quavivik.services.home.model.HomeGetNewest;
import com.quavivik.services.home.model.HomeGetReports;
import com.quavivik.services.home.model.HomeGetRequest;
import com.quavivik.services.home.model.HomeGetResponse;
import com.quavivik.services.home.model.HomeGetSeconds;
import com.quavivik.services.home.model.HomeGetSpecialsRequest;
import com.quavivik.services.home.model.HomeGetStockpileResponse;
import com.quavivik.services.home.model.HomeGetVirtualcat;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own refresh, click and item-click listener. onClick switches on the clicked view's
 * id, so a view registered with setOnClickListener(this) whose id has no case is silently ignored.
 */
public class MainFragment3 extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView> ,View.OnClickListener,AdapterView.OnItemClickListener{

	/**
	 * Wraps main_list. Its refresh-complete calls come from the getHomeGet failure path and from
	 * both getNewSaleProductList callbacks, not from the getHomeGet success path.
	 */
	private PullToRefreshListView pullrefreshview;
	private RelativeLayout loading_progress;
	private TextView shopcart_num;
	private RelativeLayout shoppingcart;
	/**
	 * Screen width in pixels, set in onViewCreated before any request starts. Every header size is
	 * derived from it, and getActivityBanner reads it again inside its callback.
	 */
	private int width = 0;
	/**
	 * 1-based page of the stockpile list. Pull-down resets it to 1 and pull-up increments it; page
	 * 1 replaces the adapter data, while a larger page appends to it.
	 */
	private int page = 1;
	/**
	 * Sent as the size of every stockpile request.
	 */
	private int pagesize = 10;
	private ListView main_list;
	private View header;
	private GridView special_grid;
	private SpecialAdapter2 specialAdapter;
	private StockpileAdapter stockpileAdapter;
	private ImageCycleView imagecycleview;
	private ImageView activityImg;
	private LinearLayout seckill_lay;
	private LinearLayout seckillone_contentlay;
	private ImageView seckill_iv1;
	private TextView seckill_name1;
	private TextView seckill_price;
	private TextView seckill_mktprice;
	private TextView seckill_surplus;
	private CustomDigitalClock timerView;
	private TextView seckill_unstarttxt;
	private TextView seckill_endtime;
	private TextView seckill_buynow;
	private ImageView seckill_iv2;
	private TextView seckilltwo_time;
	
	private ImageView discount_iv1;
	private ImageView discount_iv2;
	private ImageView discount_iv3;
	private TextView discount_name1;
	private TextView discount_name2;
	private TextView discount_name3;
	private TextView discount_selleddnum1;
	private TextView discount_selleddnum2;
	private TextView discount_selleddnum3;
	private TextView discount_price1;
	private TextView discount_price2;
	private TextView discount_price3;
	private TextView discount_mktprice1;
	private TextView discount_mktprice2;
	private TextView discount_mktprice3;
	private ImageView discount_buyicon1;
	private ImageView discount_buyicon2;
	private ImageView discount_buyicon3;
	private RelativeLayout discount_lay1;
	private RelativeLayout discount_lay2;
	private RelativeLayout discount_lay3;
	private RelativeLayout bestseller_lay1;
	private RelativeLayout bestseller_lay2;
	private RelativeLayout bestseller_lay3;
	private ImageView bestseller_iv1;
	private ImageView bestseller_iv2;
	private ImageView bestseller_iv3;
	private TextView bestseller_name1;
	private TextView bestseller_name2;
	private TextView bestseller_name3;
	
	private TextView bestseller_price1;
	private TextView bestseller_price2;
	private TextView bestseller_price3;
	
	private TextView bestseller_mktprice1;
	private TextView bestseller_mktprice2;
	private TextView bestseller_mktprice3;
	
	private TextView bestseller_sellednum1;
	private TextView bestseller_sellednum2;
	private TextView bestseller_sellednum3;
	
	/**
	 * Newest-product list from the last successful home response, null before that. The
	 * discount_lay cases in onClick read entries 0 to 2 from it.
	 */
	private List<HomeGetNewest> neweast;
	/**
	 * Null until setSecondsUI stores the first sale item, and set back to null when its countdown
	 * ends. The three first-slot click cases check it before they touch secondsOne.
	 */
	private String productOneId;
	private String productTwoId;
	/**
	 * First and second sale records. Their begin and current times, in seconds, decide the start
	 * flag passed to the detail screen.
	 */
	private HomeGetSeconds secondsOne;
	private HomeGetSeconds secondsTwo;
	
	/**
	 * An empty string means no bestseller is loaded for that slot. The bestseller_lay cases
	 * compare against "" rather than null.
	 */
	private String hotProductOneId="";
	private String hotProductTwoId="";
	private String hotProductThreeId="";
	private ScrollTextViewLayout scroll_tag;
	private View backBordLayout;
	
	private  ImageView toplay_iv1;
	private  ImageView toplay_iv2;
	private  ImageView toplay_iv3;
	private  ImageView toplay_iv4;
	private  ImageView toplay_iv5;
	
	private View circleLayout;
	private ImageView circleLayoutBg;
	private RelativeLayout five_iconlay;
	private  ImageView hotNoStoreOne;
	private  ImageView hotNoStoreTwo;
	private  ImageView hotNoStoreThree;
	private  ImageView newNoStoreOne;
	private  ImageView newNoStoreTwo;
	private  ImageView newNoStoreThree;
	private static ImageView my_point=null;
	private static ImageView shopcart_point=null;
	/**
	 * Holds the reload that setSecondsUI posts for a sale that has not started. It is cleared
	 * before each post, so at most one reload is pending, and it is cleared again in
	 * onDestroyView.
	 */
	private final Handler seckillHandler = new Handler();

	/**
	 * Inflates with a null parent, so the root layout_ attributes in mainfragment are not turned
	 * into layout params against container.
	 */
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mainfragment, null);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		// Looks up every header view, sizes it from the screen width and wires its click handler,
		// then starts the first load. The load must start last because its callbacks write into
		// the fields assigned here.
		super.onViewCreated(view, savedInstanceState);
		view.findViewById(R.id.topTitleLeftTxt).setVisibility(View.GONE);
		pullrefreshview = (PullToRefreshListView) view.findViewById(R.id.main_list);
		// Passes false for pull loading, so page only moves past 1 if onPullUpToRefresh is
		// reached.
		pullrefreshview.setPullLoadEnabled(false);
		pullrefreshview.setOnRefreshListener(this);
		
		loading_progress = (RelativeLayout) view.findViewById(R.id.loading_progress);
		
		ImageView shopcartImg=(ImageView) view.findViewById(R.id.shopcart_icon);
		shopcartImg.setOnClickListener(this);
		
		shopcart_num=(TextView) view.findViewById(R.id.shopcart_num);
		shoppingcart=(RelativeLayout) view.findViewById(R.id.shoppingcart);

		// The header and the stockpile adapter go on the inner ListView, not on the
		// pull-to-refresh wrapper.
		main_list = pullrefreshview.getRefreshableView();
		main_list.setOnItemClickListener(this);

		// All following sizes are derived from this value. The examples below assume a width of
		// 1080 and dip2px(n) returning 3 × n.
		width = CommonUtils.getScreenWidth(getActivity());

		// The header is inflated without a parent and then added to the list, so its views are
		// reached through header.findViewById.
		header = LayoutInflater.from(getActivity()).inflate(R.layout.mainfragment_header, null);
		five_iconlay=(RelativeLayout)header.findViewById(R.id.five_iconlay);
		bestseller_lay1=(RelativeLayout)header.findViewById(R.id.bestseller_lay1);
		bestseller_lay1.setOnClickListener(this);
		bestseller_lay2=(RelativeLayout)header.findViewById(R.id.bestseller_lay2);
		bestseller_lay2.setOnClickListener(this);
		bestseller_lay3=(RelativeLayout)header.findViewById(R.id.bestseller_lay3);
		bestseller_lay3.setOnClickListener(this);
		
		// Added before setAdapter because older Android versions reject addHeaderView once an
		// adapter is set.
		main_list.addHeaderView(header);
		stockpileAdapter = new StockpileAdapter(getActivity());
		main_list.setAdapter(stockpileAdapter);

		special_grid = (GridView) header.findViewById(R.id.special_grid);
		specialAdapter = new SpecialAdapter2(getActivity());
		special_grid.setAdapter(specialAdapter);
		
		// 轮播
		imagecycleview = (ImageCycleView) header.findViewById(R.id.cycleviewpager);
		// The carousel is twice as wide as it is tall: 1080 gives 1080 × 540.
		LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(width, width / 2);
		imagecycleview.setLayoutParams(lp0);
		
		activityImg=(ImageView)header.findViewById(R.id.activityImg);
		activityImg.setOnClickListener(this);
		
		View seckillone_lay=header.findViewById(R.id.seckillone_lay);
		seckillone_lay.setOnClickListener(this);
		// 限时秒杀
		seckill_lay = (LinearLayout) header.findViewById(R.id.seckill_lay);
		seckill_lay.setOnClickListener(this);
		seckill_lay.setVisibility(View.VISIBLE);
		// Its params are changed in place, so they take effect at the next layout pass. The height
		// is a third of the width plus 12dp: 360 + 36 = 396.
		LinearLayout.LayoutParams seckill_lp2 = (LinearLayout.LayoutParams) seckill_lay.getLayoutParams();
		seckill_lp2.width = width;
		seckill_lp2.height = width / 3 + CommonUtils.dip2px(getActivity(), 12);

		seckillone_contentlay=(LinearLayout)header.findViewById(R.id.seckillone_contentlay);
		seckillone_contentlay.setOnClickListener(this);
		RelativeLayout.LayoutParams seckilll_lp=(RelativeLayout.LayoutParams)seckillone_contentlay.getLayoutParams();
		// Two thirds of the width minus 12dp by a third minus 39dp: 720 − 36 = 684 wide and 360 −
		// 117 = 243 high.
		seckilll_lp.width=width*2/3-CommonUtils.dip2px(getActivity(), 12);
		seckilll_lp.height=width/3-CommonUtils.dip2px(getActivity(), 39);
		
		
		seckill_iv1 = (ImageView)header.findViewById(R.id.seckill_iv1);
		// Square first-slot image with side width/3 − 40dp: 360 − 120 = 240.
		LinearLayout.LayoutParams seckill_iv1_lp = new LinearLayout.LayoutParams(width / 3 - CommonUtils.dip2px(getActivity(), 40), width / 3 - CommonUtils.dip2px(getActivity(), 40));
		seckill_iv1.setLayoutParams(seckill_iv1_lp);
		
		seckill_name1= (TextView) header.findViewById(R.id.seckill_name1);
		seckill_price= (TextView) header.findViewById(R.id.seckill_price);
		seckill_mktprice= (TextView) header.findViewById(R.id.seckill_mktprice);
		seckill_surplus = (TextView) header.findViewById(R.id.seckill_surplus);
		
		timerView = (CustomDigitalClock) header.findViewById(R.id.timerView);
		
		seckill_unstarttxt = (TextView) header.findViewById(R.id.seckill_unstarttxt);
		
		seckill_endtime = (TextView) header.findViewById(R.id.seckill_endtime);
		seckill_buynow = (TextView) header.findViewById(R.id.seckill_buynow);
		seckill_buynow.setOnClickListener(this);
		
		seckill_iv2 = (ImageView)header.findViewById(R.id.seckill_iv2);
		// Second-slot image, width/3 − 5dp by width/3 + 12dp: 345 × 396. Its height equals the
		// seckill_lay height set above.
		RelativeLayout.LayoutParams seckill_iv2_lp = new RelativeLayout.LayoutParams(width / 3 - CommonUtils.dip2px(getActivity(), 5), width / 3 + CommonUtils.dip2px(getActivity(), 12));
		seckill_iv2.setLayoutParams(seckill_iv2_lp);
		seckill_iv2.setOnClickListener(this);
		
		seckilltwo_time= (TextView) header.findViewById(R.id.seckilltwo_time);
		
		circleLayout=header.findViewById(R.id.circleLayout);
		circleLayoutBg=(ImageView)header.findViewById(R.id.circleLayoutBg);
		toplay_iv1=(ImageView)header.findViewById(R.id.toplay_iv1);
		toplay_iv2=(ImageView)header.findViewById(R.id.toplay_iv2);
		toplay_iv3=(ImageView)header.findViewById(R.id.toplay_iv3);
		toplay_iv4=(ImageView)header.findViewById(R.id.toplay_iv4);
		toplay_iv5=(ImageView)header.findViewById(R.id.toplay_iv5);
		
		// Space left for the five icons after their 8dp left and right margins, which total ten
		// margins. Example: 1080 − 24 × 10 = 840, so each icon is 168 and each icon with its
		// margins is 216, and 5 × 216 = 1080.
		int w=width-CommonUtils.dip2px(getActivity(), 8)*10;
		
		// The icon background is full width and a fifth as high: 1080 × 216.
		RelativeLayout.LayoutParams clp = new RelativeLayout.LayoutParams(width,width/5);
		circleLayoutBg.setLayoutParams(clp);
		
		// One LayoutParams instance is shared by all five icons, so changing it later changes them
		// all.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w / 5, w / 5);
		lp.leftMargin = CommonUtils.dip2px(getActivity(), 8);
		lp.rightMargin = CommonUtils.dip2px(getActivity(), 8);
		toplay_iv1.setLayoutParams(lp);
		toplay_iv2.setLayoutParams(lp);
		toplay_iv3.setLayoutParams(lp);
		toplay_iv4.setLayoutParams(lp);
		toplay_iv5.setLayoutParams(lp);
		
		backBordLayout=header.findViewById(R.id.backBordLayout);
		
		//热销商品
		bestseller_name1= (TextView) header.findViewById(R.id.bestseller_name1);
		bestseller_name2= (TextView) header.findViewById(R.id.bestseller_name2);
		bestseller_name3= (TextView) header.findViewById(R.id.bestseller_name3);
		
		bestseller_price1= (TextView) header.findViewById(R.id.bestseller_price1);
		bestseller_price2= (TextView) header.findViewById(R.id.bestseller_price2);
		bestseller_price3= (TextView) header.findViewById(R.id.bestseller_price3);
		
		bestseller_mktprice1= (TextView) header.findViewById(R.id.bestseller_mktprice1);
		bestseller_mktprice2= (TextView) header.findViewById(R.id.bestseller_mktprice2);
		bestseller_mktprice3= (TextView) header.findViewById(R.id.bestseller_mktprice3);
		
		bestseller_sellednum1= (TextView) header.findViewById(R.id.bestseller_sellednum1);
		bestseller_sellednum2= (TextView) header.findViewById(R.id.bestseller_sellednum2);
		bestseller_sellednum3= (TextView) header.findViewById(R.id.bestseller_sellednum3);
		
		hotNoStoreOne=(ImageView)header.findViewById(R.id.hotNoStoreOne);
		hotNoStoreTwo=(ImageView)header.findViewById(R.id.hotNoStoreTwo);
		hotNoStoreThree=(ImageView)header.findViewById(R.id.hotNoStoreThree);
		
		bestseller_iv1= (ImageView) header.findViewById(R.id.bestseller_iv1);
		bestseller_iv2= (ImageView) header.findViewById(R.id.bestseller_iv2);
		bestseller_iv3= (ImageView) header.findViewById(R.id.bestseller_iv3);
		
		// Three square bestseller images with 1px left and right margins fill the width. Example:
		// (1080 − 6) / 3 = 358, and 3 × (358 + 2) = 1080.
		int w1 = width - 6;
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(w1 / 3, w1 / 3);
		lp1.leftMargin = 1;
		lp1.rightMargin = 1;
		bestseller_iv1.setLayoutParams(lp1);
		bestseller_iv2.setLayoutParams(lp1);
		bestseller_iv3.setLayoutParams(lp1);
		
		//发布新品
		discount_iv1= (ImageView) view.findViewById(R.id.discount_iv1);
		discount_iv2= (ImageView) view.findViewById(R.id.discount_iv2);
		discount_iv3= (ImageView) view.findViewById(R.id.discount_iv3);
		
		discount_name1= (TextView) view.findViewById(R.id.discount_name1);
		discount_name2= (TextView) view.findViewById(R.id.discount_name2);
		discount_name3= (TextView) view.findViewById(R.id.discount_name3);
		
		discount_selleddnum1= (TextView) view.findViewById(R.id.discount_selleddnum1);
		discount_selleddnum2= (TextView) view.findViewById(R.id.discount_selleddnum2);
		discount_selleddnum3= (TextView) view.findViewById(R.id.discount_selleddnum3);
		
		discount_price1= (TextView) view.findViewById(R.id.discount_price1);
		discount_price2= (TextView) view.findViewById(R.id.discount_price2);
		discount_price3= (TextView) view.findViewById(R.id.discount_price3);
		
		discount_mktprice1= (TextView) view.findViewById(R.id.discount_mktprice1);
		discount_mktprice2= (TextView) view.findViewById(R.id.discount_mktprice2);
		discount_mktprice3= (TextView) view.findViewById(R.id.discount_mktprice3);
		
		discount_buyicon1= (ImageView) view.findViewById(R.id.discount_buyicon1);
		discount_buyicon2= (ImageView) view.findViewById(R.id.discount_buyicon2);
		discount_buyicon3= (ImageView) view.findViewById(R.id.discount_buyicon3);
		
		discount_lay1=(RelativeLayout)header.findViewById(R.id.discount_lay1);
		discount_lay1.setOnClickListener(this);
		scroll_tag=(ScrollTextViewLayout)header.findViewById(R.id.scroll_tag);
		
		newNoStoreOne=(ImageView)header.findViewById(R.id.newNoStoreOne);
		newNoStoreTwo=(ImageView)header.findViewById(R.id.newNoStoreTwo);
		newNoStoreThree=(ImageView)header.findViewById(R.id.newNoStoreThree);
		
		// Each new-product row is full width and three eighths as high: 1080 gives 405.
		LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) discount_lay1.getLayoutParams();
		lp2.width = width;
		lp2.height = width * 3 / 8;
		lp2.bottomMargin = 1;
		discount_lay1.setLayoutParams(lp2);
		
		discount_lay2=(RelativeLayout)header.findViewById(R.id.discount_lay2);
		discount_lay2.setOnClickListener(this);
		LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) discount_lay2.getLayoutParams();
		lp3.width = width;
		lp3.height = width * 3 / 8;
		lp3.bottomMargin = 1;
		discount_lay2.setLayoutParams(lp3);
		
		discount_lay3=(RelativeLayout)header.findViewById(R.id.discount_lay3);
		discount_lay3.setOnClickListener(this);
		LinearLayout.LayoutParams lp4 = (LinearLayout.LayoutParams) discount_lay3.getLayoutParams();
		lp4.width = width;
		lp4.height = width * 3 / 8;
		lp4.bottomMargin = 1;
		discount_lay3.setLayoutParams(lp4);
		
		// Called last so that every view field is assigned before any response callback uses it.
		getHomeGet();
	}
	
	@Override
	public void onClick(View v) {
		// The sale cases build the same extras as each other. The start flag compares begin time
		// with the server time stored at load, not with the current time, so it reflects the state
		// at the last load.
		switch (v.getId()) {
		case R.id.shopcart_icon:
			startActivity(new Intent(getActivity(),ShoppingCartActivity.class));
			break;
		// Example: begin 1000 s and current 940 s give diff = 60000 ms, which is greater than 0,
		// so the flag is "0". Equal times give "1".
		case R.id.seckillone_contentlay://第一部位
			if (productOneId != null) {
				Intent intent1 = new Intent(getActivity(), ProductDetialActivity.class);
				intent1.putExtra("productId", productOneId);
				intent1.putExtra("rudder_route", "M1");
				intent1.putExtra("secondId", secondsOne.getSecondId() + "");
				intent1.putExtra("relativeId", secondsOne.getSecondId() + "");
				intent1.putExtra("isFastBuy", 2 + "");
				intent1.putExtra("type", 2 + "");
				String deviceId = CommonUtils.getDeviceId(getActivity());
				intent1.putExtra("deviceId", deviceId);
				long startTime = secondsOne.getBeginTime() * 1000L;
				long serverCurrentTime = secondsOne.getCurrentTime() * 1000L;
				// 开抢: 0表示还没开始，1表示已开始
				long diff = startTime - serverCurrentTime;
				if ((diff) > 0) {
					intent1.putExtra("开抢", "0");
				} else {
					intent1.putExtra("开抢", "1");
				}
				startActivity(intent1);
			} 
			break;
		// Same extras as the seckillone_contentlay case; only the order of the putExtra calls
		// differs.
		case R.id.seckill_iv1://第一部位
			if (productOneId != null) {
				Intent intent1 = new Intent(getActivity(), ProductDetialActivity.class);
				intent1.putExtra("rudder_route", "M1");
				intent1.putExtra("productId", productOneId);
				intent1.putExtra("secondId", secondsOne.getSecondId() + "");
				intent1.putExtra("relativeId", secondsOne.getSecondId() + "");
				intent1.putExtra("isFastBuy", 2 + "");
				intent1.putExtra("type", 2 + "");
				String deviceId = CommonUtils.getDeviceId(getActivity());
				intent1.putExtra("deviceId", deviceId);
				long startTime = secondsOne.getBeginTime() * 1000L;
				long serverCurrentTime = secondsOne.getCurrentTime() * 1000L;
				// 开抢: 0表示还没开始，1表示已开始
				long diff = startTime - serverCurrentTime;
				if ((diff) > 0) {
					intent1.putExtra("开抢", "0");
				} else {
					intent1.putExtra("开抢", "1");
				}
				startActivity(intent1);
			} 
			break;
		// Same extras as the other first-slot cases, plus the rudder_position L4_1.
		case R.id.seckill_buynow:
			if (productOneId != null) {
				Intent intent1 = new Intent(getActivity(), ProductDetialActivity.class);
				intent1.putExtra("productId", productOneId);
				intent1.putExtra("rudder_position", "L4_1");
				intent1.putExtra("rudder_route", "M1");
				intent1.putExtra("secondId", secondsOne.getSecondId() + "");
				intent1.putExtra("relativeId", secondsOne.getSecondId() + "");
				intent1.putExtra("isFastBuy", 2 + "");
				intent1.putExtra("type", 2 + "");
				String deviceId = CommonUtils.getDeviceId(getActivity());
				intent1.putExtra("deviceId", deviceId);
				long startTime = secondsOne.getBeginTime() * 1000L;
				long serverCurrentTime = secondsOne.getCurrentTime() * 1000L;
				// 开抢: 0表示还没开始，1表示已开始
				long diff = startTime - serverCurrentTime;
				if ((diff) > 0) {
					intent1.putExtra("开抢", "0");
				} else {
					intent1.putExtra("开抢", "1");
				}
				startActivity(intent1);
			} 
			break;
			
		// Uses secondsTwo and productTwoId, which setSecondsUI sets only when the sale list has at
		// least two items.
		case R.id.seckill_iv2:
			if (productTwoId != null) {
				Intent intent2= new Intent(getActivity(), ProductDetialActivity.class);
				intent2.putExtra("rudder_route", "M1");
				intent2.putExtra("productId", productTwoId);
				intent2.putExtra("secondId", secondsTwo.getSecondId() + "");
				intent2.putExtra("relativeId", secondsTwo.getSecondId() + "");
				intent2.putExtra("isFastBuy", 2 + "");
				intent2.putExtra("type", 2 + "");
				String deviceId = CommonUtils.getDeviceId(getActivity());
				intent2.putExtra("deviceId", deviceId);
				long startTime = secondsTwo.getBeginTime() * 1000L;
				long currentSecondTime = secondsTwo.getCurrentTime() * 1000L;
				// 开抢: 0表示还没开始，1表示已开始
				long diff = startTime - currentSecondTime;
				if ((diff) > 0) {
					intent2.putExtra("开抢", "0");
				} else {
					intent2.putExtra("开抢", "1");
				}
				startActivity(intent2);
			} 
			break;
		// Each bestseller case sends the position L5_n for slot n and opens the product only when
		// that slot's id is not "".
		case R.id.bestseller_lay1:
			if(!hotProductOneId.equals("")){
				Intent best_intent1= new Intent(getActivity(), ProductDetialActivity.class);
				best_intent1.putExtra("rudder_position", "L5_1");
				best_intent1.putExtra("rudder_route", "M1");
				best_intent1.putExtra("productId", hotProductOneId);
				startActivity(best_intent1);
			}
			break;
		case R.id.bestseller_lay2:
			if(!hotProductTwoId.equals("")){
				Intent best_intent2= new Intent(getActivity(), ProductDetialActivity.class);
				best_intent2.putExtra("rudder_position", "L5_2");
				best_intent2.putExtra("rudder_route", "M1");
				best_intent2.putExtra("productId", hotProductTwoId);
				startActivity(best_intent2);
			}
			break;
		case R.id.bestseller_lay3:
			if(!hotProductThreeId.equals("")){
				Intent best_intent3= new Intent(getActivity(), ProductDetialActivity.class);
				best_intent3.putExtra("rudder_position", "L5_3");
				best_intent3.putExtra("rudder_route", "M1");
				best_intent3.putExtra("productId", hotProductThreeId);
				startActivity(best_intent3);
			}
			break;
		// Each discount case sends type and isFastBuy "4" instead of the "2" used for sale items.
		// It reads the neweast entry at the layout's index; setNewestUI hides the layouts beyond
		// the list's size.
		case R.id.discount_lay1:
			Intent discount_intent1 = new Intent(getActivity(),ProductDetialActivity.class);
			discount_intent1.putExtra("rudder_position", "L6_1");
			discount_intent1.putExtra("rudder_route", "M1");
			discount_intent1.putExtra("productId", neweast.get(0).getProductId());
			discount_intent1.putExtra("secondId", neweast.get(0).getNewestId() + "");
			discount_intent1.putExtra("relativeId", neweast.get(0).getNewestId() );
			discount_intent1.putExtra("isFastBuy", 4 + "");
			discount_intent1.putExtra("type", 4 + "");
			String deviceId1 = CommonUtils.getDeviceId(getActivity());
			discount_intent1.putExtra("deviceId", deviceId1);
			startActivity(discount_intent1);
			break;
		case R.id.discount_lay2:
			Intent discount_intent2 = new Intent(getActivity(),ProductDetialActivity.class);
			discount_intent2.putExtra("rudder_position", "L6_2");
			discount_intent2.putExtra("rudder_route", "M1");
			discount_intent2.putExtra("productId", neweast.get(1).getProductId());
			discount_intent2.putExtra("secondId", neweast.get(1).getNewestId() + "");
			discount_intent2.putExtra("relativeId", neweast.get(1).getNewestId() );
			discount_intent2.putExtra("isFastBuy", 4 + "");
			discount_intent2.putExtra("type", 4 + "");
			String deviceId2 = CommonUtils.getDeviceId(getActivity());
			discount_intent2.putExtra("deviceId", deviceId2);
			startActivity(discount_intent2);
			break;
		case R.id.discount_lay3:
			Intent discount_intent3 = new Intent(getActivity(),ProductDetialActivity.class);
			discount_intent3.putExtra("rudder_position", "L6_3");
			discount_intent3.putExtra("rudder_route", "M1");
			discount_intent3.putExtra("productId", neweast.get(2).getProductId());
			discount_intent3.putExtra("secondId", neweast.get(2).getNewestId() + "");
			discount_intent3.putExtra("relativeId", neweast.get(2).getNewestId() );
			discount_intent3.putExtra("isFastBuy", 4 + "");
			discount_intent3.putExtra("type", 4 + "");
			String deviceId3 = CommonUtils.getDeviceId(getActivity());
			discount_intent3.putExtra("deviceId", deviceId3);
			startActivity(discount_intent3);
			break;
		}
	}
	
	/**
	 * Keeps the root view's visibility in step with menu visibility. getView is null before
	 * onCreateView has run, hence the check.
	 */
	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		if (getView() != null) {
			getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Refreshes the cart badge each time the fragment resumes, not only when the page is first
	 * loaded.
	 */
	@Override
	public void onResume() {
		super.onResume();
		getStaticsInfo();
	}

	@Override
	public void onDestroyView() {
		// Cancels the delayed getHomeGet before the view is torn down, so the callback cannot fill
		// views after onDestroyView.
		seckillHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	/**
	 * Loads the home data and, on success, fills each header section from the one response. It
	 * also starts the icon, stockpile, carousel and activity requests, which finish in any order.
	 * The pull-down state is completed by the stockpile callback, or by the failure path here.
	 */
	private void getHomeGet() {
		// The progress view is hidden here, before the request, and again by the stockpile
		// callback.
		loading_progress.setVisibility(View.GONE);
		HomeGetRequest homeGetRequest = new HomeGetRequest();
		RemoteServiceFactory.getInstance().getHomeService(getActivity()).get(homeGetRequest, new RemoteServiceListener<HomeGetResponse>() {

			@Override
			public void ok(HomeGetResponse t) {
				// These three calls only start requests; the set*UI calls below run straight away
				// on this response's data.
				getFiveIcon();//设置五图
				getNewSaleProductList();//设置首页商品列表接口
				//广告位
				getADImages();
				//黑板报
				setBlackBoardUI(t.getReports());
				//限时秒杀
				setSecondsUI(t.getSeconds());
				//热销商品
				setHotSaleUI(t.getHotsales());
				//发布新品
				neweast = t.getNewest();
				// Stored in the field first so that the discount click handlers read the same list
				// that setNewestUI displays.
				setNewestUI(neweast);
				//专辑接口virtualcats
				setSpecialUI(t.getVirtualcat());
               //活动banner图
				getActivityBanner();
				
			}

			@Override
			public void failue(int errorCode, String errorMessage) {
				loading_progress.setVisibility(View.GONE);
				// On failure nothing else changes, so the previous content stays on screen.
				pullrefreshview.onPullDownRefreshComplete();
			}
		});
	}
	
	/**
	 *补货列表的接口
	 */
	private void getNewSaleProductList(){
		// Requests one page of stockpile rows for this device and turns them into adapter rows.
		// Calling getDeviceId on TelephonyManager needs the phone-state permission.
		TelephonyManager tm = (TelephonyManager) MainFragment3.this.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
		HomeGetSpecialsRequest homeGetSpecialsRequest = new HomeGetSpecialsRequest();
		// Page and size are sent as strings; page follows the page field.
		homeGetSpecialsRequest.setStatus("0");
		homeGetSpecialsRequest.setPage(page + "");
		homeGetSpecialsRequest.setSize(pagesize + "");
		homeGetSpecialsRequest.setDeviceId(tm.getDeviceId());
		RemoteServiceFactory.getInstance().getHomeService(getActivity()).getStockpile(homeGetSpecialsRequest, new RemoteServiceListener<HomeGetStockpileResponse>() {

			@Override
			public void ok(HomeGetStockpileResponse t) {
				loading_progress.setVisibility(View.GONE);
				// Each body section becomes its goods as type "0" rows followed by one type "1"
				// row carrying the section's ad. Example: sections with 3 and 2 goods give 3
				// goods, an ad, 2 goods and an ad, which is 7 rows.
				List<HomeGetTunHuoVo> th = new ArrayList<HomeGetTunHuoVo>();
				for (int i = 0; i < t.getBody().size(); i++) {
					for (int j = 0; j < t.getBody().get(i).getGoods().size(); j++) {
						HomeGetTunHuoVo vo = new HomeGetTunHuoVo();
						vo.setGood(t.getBody().get(i).getGoods().get(j));
						vo.setType("0");// type = 0 商品列表
						th.add(vo);
					}
					HomeGetTunHuoVo vo = new HomeGetTunHuoVo();
					vo.setAd(t.getBody().get(i).getAd());
					vo.setType("1");
					th.add(vo);
				}
				// No rows at all marks the list as complete and leaves the adapter's current rows
				// as they are. A section with no goods still adds its ad row, so the list is then
				// not empty.
				if(th.size() == 0){//数据加载完毕
					pullrefreshview.setHasMoreData(false);
				}else{
					if (1 == page) {
						stockpileAdapter.setData(th);
					} else if (page > 1) {
						stockpileAdapter.addMoreData(th);
					}
				}
				// Both pull states are completed, whichever one started the request.
				pullrefreshview.onPullDownRefreshComplete();
				pullrefreshview.onPullUpRefreshComplete();
			}

			@Override
			public void failue(int errorCode, String errorMessage) {
				loading_progress.setVisibility(View.GONE);
				// Only the pull-down state is completed on failure.
				pullrefreshview.onPullDownRefreshComplete();
			}
		});
	}
	
	/**
	 * 黑板报
	 * @param t
	 */
	private void setBlackBoardUI(List<HomeGetReports> t){
		// A non-empty list goes to the scroll view. An empty list hides the whole report area, and
		// nothing here shows it again.
		if(t.size()>0){
			scroll_tag.setTagAndContent(t); 
		}else if(t.size()==0){
			backBordLayout.setVisibility(View.GONE);
		}
	}
	
	//获取五个小图标icon和其背景图的接口
	private void getFiveIcon(){
		// Requests the ads at position 9 for the five icons. Only when that succeeds does it
		// request the ads at position 10 for the row's background.
		CommonGetADListRequest commonGetADListRequest = new CommonGetADListRequest();
		commonGetADListRequest.setPosition("9");
		RemoteServiceFactory.getInstance().getCommonService(getActivity()).getADList(commonGetADListRequest, new RemoteServiceListener<CommonGetADListResponse>() {

			@Override
			public void ok(CommonGetADListResponse t) {
				  // The background request sits inside this success callback, so a failed icon
				  // request also skips the background.
				  setTopFiveIcon(t.getList());
				  CommonGetADListRequest commonGetADListRequest = new CommonGetADListRequest();
				  commonGetADListRequest.setPosition("10");
				  RemoteServiceFactory.getInstance().getCommonService(getActivity()).getADList(commonGetADListRequest, new RemoteServiceListener<CommonGetADListResponse>() {

						@Override
						public void ok(CommonGetADListResponse t) {
							// Only the first background ad is used; with none, the background
							// image is hidden.
							if(t.getList().size()>0){
								RbLog.i("t.getList().get(0).getImg()="+t.getList().get(0).getImg());
								RbImageLoader.displayImageWithoutDefult(t.getList().get(0).getImg(), circleLayoutBg);
							}else{
								circleLayoutBg.setVisibility(View.GONE);
							}
						}
						@Override
						public void failue(int errorCode, String errorMessage) {
						}
					});
			}  

			@Override
			public void failue(int errorCode, String errorMessage) {
			}
		});
	}
	
	/**
	 * Fills icon slot n from list entry n − 1 when the list is long enough and hides the rest with
	 * INVISIBLE, which keeps their space in the row. Each shown icon gets a MyOnclickListener
	 * whose target carries the tracking parameters, with positions L10_1 to L10_5.
	 */
	private void setTopFiveIcon(List<CommonGetADList> list){
		if(list.size()>0){
			RbImageLoader.displayImage(list.get(0).getImg(),CommonUtils.dip2px(MainFragment3.this.getActivity(),35),toplay_iv1);
			//处理路由统计
			String rudder_deviceIdStr = CommonUtils.getDeviceId(MainFragment3.this.getActivity());
			String rudder_deviceInfoStr = CommonUtils.getInfo(MainFragment3.this.getActivity());
			String rudder_activityIdStr = CommonUtils.getInstance().getActivityId();
			String url=list.get(0).getTarget();
			// The parameters are joined with & when the target already has a query, otherwise with
			// ?. Example: a target "page" becomes "page?rudder_position=L10_1&rudder_route=M1…",
			// while "page?a=1" becomes "page?a=1&rudder_position=L10_1…".
			if(url.contains("?")){
				toplay_iv1.setOnClickListener(new MyOnclickListener(list.get(0).getBannerType(), url+"&rudder_position="+"L10_1"+"&rudder_route="+"M1"+"&rudder_appType="+"android"+"&rudder_market="+"a_txyyb"
						+"&rudder_deviceId="+rudder_deviceIdStr+"&rudder_deviceInfo="+rudder_deviceInfoStr+"&rudder_activityId="+rudder_activityIdStr));
			}else{
				toplay_iv1.setOnClickListener(new MyOnclickListener(list.get(0).getBannerType(), url+"?rudder_position="+"L10_1"+"&rudder_route="+"M1"+"&rudder_appType="+"android"+"&rudder_market="+"a_txyyb"
						+"&rudder_deviceId="+rudder_deviceIdStr+"&rudder_deviceInfo="+rudder_deviceInfoStr+"&rudder_activityId="+rudder_activityIdStr));
			}
		}else{
			toplay_iv1.setVisibility(View.INVISIBLE);
		}
		
		if(list.size()>1){
			RbImageLoader.displayImage(list.get(1).getImg(),CommonUtils.dip2px(MainFragment3.this.getActivity(),35),toplay_iv2);
			//处理路由统计
			String rudder_deviceIdStr = CommonUtils.getDeviceId(MainFragment3.this.getActivity());
			String rudder_deviceInfoStr = CommonUtils.getInfo(MainFragment3.this.getActivity());
			String rudder_activityIdStr = CommonUtils.getInstance().getActivityId();
			String url=list.get(1).getTarget();
			if(url.contains("?")){
				toplay_iv2.setOnClickListener(new MyOnclickListener(list.get(1).getBannerType(), url+"&rudder_position="+"L10_2"+"&rudder_route="+"M1"+"&rudder_appType="+"android"+"&rudder_market="+"a_txyyb"
						+"&rudder_deviceId="+rudder_deviceIdStr+"&rudder_deviceInfo="+rudder_deviceInfoStr+"&rudder_activityId="+rudder_activityIdStr));
			}else{
				toplay_iv2.setOnClickListener(new MyOnclickListener(list.get(1).getBannerType(), url+"?rudder_position="+"L10_2"+"&rudder_route="+"M1"+"&rudder_appType="+"android"+"&rudder_market="+"a_txyyb"
						+"&rudder_deviceId="+rudder_deviceIdStr+"&rudder_deviceInfo="+rudder_deviceInfoStr+"&rudder_activityId="+rudder_activityIdStr));
			}
		}else{
			toplay_iv2.setVisibility(View.INVISIBLE);
		}
		
		if(list.size()>2){
			RbImageLoader.displayImage(list.get(2).getImg(),CommonUtils.dip2px(MainFragment3.this.getActivity(),35),toplay_iv3);
			//处理路由统计
			String rudder_deviceIdStr = CommonUtils.getDeviceId(MainFragment3.this.getActivity());
			String rudder_deviceInfoStr = CommonUtils.getInfo(MainFragment3.this.getActivity());
			String rudder_activityIdStr = CommonUtils.getInstance().getActivityId();
			String url=list.get(2).getTarget();
			if(url.contains("?")){
				toplay_iv3.setOnClickListener(new MyOnclickListener(list.get(2).getBannerType(), url+"&rudder_position="+"L10_3"+"&rudder_route="+"M1"+"&rudder_appType="+"android"+"&rudder_market="+"a_txyyb"
						+"&rudder_deviceId="+rudder_deviceIdStr+"&rudder_deviceInfo="+rudder_deviceInfoStr+"&rudder_activityId="+rudder_activityIdStr));
			}else{
				toplay_iv3.setOnClickListener(new MyOnclickListener(list.get(2).getBannerType(), url+"?rudder_position="+"L10_3"+"&rudder_route="+"M1"+"&rudder_appType="+"android"+"&rudder_market="+"a_txyyb"
						+"&rudder_deviceId="+rudder_deviceIdStr+"&rudder_deviceInfo="+rudder_deviceInfoStr+"&rudder_activityId="+rudder_activityIdStr));
			}
		}else{
			toplay_iv3.setVisibility(View.INVISIBLE);
		}
		
		if(list.size()>3){
			RbImageLoader.displayImage(list.get(3).getImg(),CommonUtils.dip2px(MainFragment3.this.getActivity(),35),toplay_iv4);
			//处理路由统计
			String rudder_deviceIdStr = CommonUtils.getDeviceId(MainFragment3.this.getActivity());
			String rudder_deviceInfoStr = CommonUtils.getInfo(MainFragment3.this.getActivity());
			String rudder_activityIdStr = CommonUtils.getInstance().getActivityId();
			String url=list.get(3).getTarget();
			if(url.contains("?")){
				toplay_iv4.setOnClickListener(new MyOnclickListener(list.get(3).getBannerType(), url+"&rudder_position="+"L10_4"+"&rudder_route="+"M1"+"&rudder_appType="+"android"+"&rudder_market="+"a_txyyb"
						+"&rudder_deviceId="+rudder_deviceIdStr+"&rudder_deviceInfo="+rudder_deviceInfoStr+"&rudder_activityId="+rudder_activityIdStr));
			}else{
				toplay_iv4.setOnClickListener(new MyOnclickListener(list.get(3).getBannerType(), url+"?rudder_position="+"L10_4"+"&rudder_route="+"M1"+"&rudder_appType="+"android"+"&rudder_market="+"a_txyyb"
						+"&rudder_deviceId="+rudder_deviceIdStr+"&rudder_deviceInfo="+rudder_deviceInfoStr+"&rudder_activityId="+rudder_activityIdStr));
			}
		}else{
			toplay_iv4.setVisibility(View.INVISIBLE);
		}
		
		if(list.size()>4){
			RbImageLoader.displayImage(list.get(4).getImg(),CommonUtils.dip2px(MainFragment3.this.getActivity(),35),toplay_iv5);
			//处理路由统计
			String rudder_deviceIdStr = CommonUtils.getDeviceId(MainFragment3.this.getActivity());
			String rudder_deviceInfoStr = CommonUtils.getInfo(MainFragment3.this.getActivity());
			String rudder_activityIdStr = CommonUtils.getInstance().getActivityId();
			String url = list.get(4).getTarget();
			if(url.contains("?")){
				toplay_iv5.setOnClickListener(new MyOnclickListener(list.get(4).getBannerType(), url+"&rudder_position="+"L10_5"+"&rudder_route="+"M1"+"&rudder_appType="+"android"+"&rudder_market="+"a_txyyb"
						+"&rudder_deviceId="+rudder_deviceIdStr+"&rudder_deviceInfo="+rudder_deviceInfoStr+"&rudder_activityId="+rudder_activityIdStr));
			}else{
				toplay_iv5.setOnClickListener(new MyOnclickListener(list.get(4).getBannerType(), url+"?rudder_position="+"L10_5"+"&rudder_route="+"M1"+"&rudder_appType="+"android"+"&rudder_market="+"a_txyyb"
						+"&rudder_deviceId="+rudder_deviceIdStr+"&rudder_deviceInfo="+rudder_deviceInfoStr+"&rudder_activityId="+rudder_activityIdStr));
			}
		}else{
			toplay_iv5.setVisibility(View.INVISIBLE);
		}
		// With no icons the whole row is removed from the layout, not just left blank.
		if(list.size()==0){
			//没有活动icon时不显示活动栏
			five_iconlay.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Requests the ad at position 11 and shows the first one as a full-width image. Its click goes
	 * through MyOnclickListener with the tracking position L3.
	 */
	private void getActivityBanner(){
		CommonGetADListRequest commonGetADListRequest = new CommonGetADListRequest();
		commonGetADListRequest.setPosition("11");//活动	
		RemoteServiceFactory.getInstance().getCommonService(getActivity()).getADList(commonGetADListRequest, new RemoteServiceListener<CommonGetADListResponse>() {

			@Override
			public void ok(CommonGetADListResponse t) {
				// Sized inside the callback to width × width/3, for example 1080 × 360.
				LinearLayout.LayoutParams lp4 = (LinearLayout.LayoutParams) activityImg.getLayoutParams();
				lp4.width = width;
				lp4.height = width / 3;
				lp4.bottomMargin =1;
				activityImg.setLayoutParams(lp4);
				
				// With an empty ad list the image is hidden and keeps its earlier listener.
				if(t.getList().size()>0){
					RbImageLoader.displayImageWithoutDefult(t.getList().get(0).getImg(),activityImg);
					//处理路由统计
					String rudder_deviceIdStr = CommonUtils.getDeviceId(MainFragment3.this.getActivity());
					String rudder_deviceInfoStr = CommonUtils.getInfo(MainFragment3.this.getActivity());
					String rudder_activityIdStr = CommonUtils.getInstance().getActivityId();
					String url=t.getList().get(0).getTarget();
					if(url.contains("?")){
						activityImg.setOnClickListener(new MyOnclickListener(t.getList().get(0).getBannerType(), url+"&rudder_position="+"L3"+"&rudder_route="+"M1"+"&rudder_appType="+"android"+"&rudder_market="+"a_txyyb"
								+"&rudder_deviceId="+rudder_deviceIdStr+"&rudder_deviceInfo="+rudder_deviceInfoStr+"&rudder_activityId="+rudder_activityIdStr));
					}else{
						activityImg.setOnClickListener(new MyOnclickListener(t.getList().get(0).getBannerType(), url+"?rudder_position="+"L3"+"&rudder_route="+"M1"+"&rudder_appType="+"android"+"&rudder_market="+"a_txyyb"
								+"&rudder_deviceId="+rudder_deviceIdStr+"&rudder_deviceInfo="+rudder_deviceInfoStr+"&rudder_activityId="+rudder_activityIdStr));
					}
				}else{
					activityImg.setVisibility(View.GONE);
				}
			}

			@Override
			public void failue(int errorCode, String errorMessage) {
			}
		});
	}


	/**
	 * Opens the screen that matches a banner type, using a target that may already carry tracking
	 * parameters. Types other than h5link, goods and moments, img included, do nothing on click.
	 */
	class MyOnclickListener implements View.OnClickListener {
		private String bannerType="";
		private String target="";
		public MyOnclickListener(String bannerType, String target) {
		  this.target = target;
		  this.bannerType = bannerType;
		}
		@Override
		public void onClick(View v) {
			RbLog.i("target="+target);
			// h5link and moments both pass the full target to WebViewDetail, tracking parameters
			// included.
			if (bannerType.equals("h5link")) {// h5链接
			  Intent intentWeb = new Intent(getActivity(), WebViewDetail.class);
			  intentWeb.putExtra("target", target);
			  getActivity().startActivity(intentWeb);
			} else if (bannerType.equals("goods")) {// 商品链接
			Intent intentGoods = new Intent(getActivity(), ProductDetialActivity.class);
			// 商品id
			intentGoods.putExtra("productId", target.contains("?") ? target.substring(0, target.indexOf("?")) : target);
			getActivity().startActivity(intentGoods);
			} else if (bannerType.equals("moments")) {// 朋友圈
			Intent intentMoments = new Intent(getActivity(), WebViewDetail.class);
			// 朋友圈id
			intentMoments.putExtra("target", target);
			getActivity().startActivity(intentMoments);
			} else if (bannerType.equals("img")) {// 图片
				
			}
		}
	}
	
	/**
	 * Fills the timed-sale block from the first two sale records. A record that has not started
	 * shows its start time and schedules a reload at that moment; a started one runs the
	 * countdown, which reloads when it ends. The second record only gets an image and a start-hour
	 * label.
	 */
	private void setSecondsUI(List<HomeGetSeconds> t) {
		// An empty list hides the block. The slot code below then changes nothing, and the sale
		// fields keep their previous values.
		if (t.size() == 0) {
			//如果限时秒杀没有数据隐藏掉
			seckill_lay.setVisibility(View.GONE);
		} else {
			seckill_lay.setVisibility(View.VISIBLE);
		}

		// 第一部位
		if (t.size() > 0) {
			// The sale price uses formatPrice1 while the market price uses formatPrice0; an empty
			// value is shown as "￥0".
			RbImageLoader.displayImage(t.get(0).getMainImage(), CommonUtils.dip2px(getActivity(), 4), seckill_iv1);
			seckill_name1.setText(t.get(0).getName());

			if (!TextUtils.isEmpty(t.get(0).getPrice())) {
				seckill_price.setText("￥" + CommonUtils.formatPrice1(t.get(0).getPrice()));
			} else {
				seckill_price.setText("￥" + 0);
			}

			String mktprice;
			if (!TextUtils.isEmpty(t.get(0).getMktprice())) {
				mktprice = CommonUtils.formatPrice0(t.get(0).getMktprice());
			} else {
				mktprice = 0 + "";
			}

			// The strike covers the whole text, since its length is the price length plus 1 for
			// the currency sign. Example: "99" gives "￥99", struck from 0 to 3.
			SpannableString sp = new SpannableString("￥" + mktprice);// 划线
			sp.setSpan(new StrikethroughSpan(), 0, mktprice.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 价格文本设为删除线
			seckill_mktprice.setText(sp);

			// Stored so that the onClick sale cases read the same record that is shown here.
			secondsOne = t.get(0);
			productOneId = secondsOne.getProductId();
			// Times arrive in seconds and are compared in milliseconds. A positive diff means the
			// sale has not started.
			long diff = secondsOne.getBeginTime() * 1000L - secondsOne.getCurrentTime() * 1000L;
			if((diff) > 0){
				RbLog.i("倒计时还没开始");
			      //倒计时还没开始
				  timerView.setVisibility(View.GONE);
				  seckill_endtime.setVisibility(View.GONE);
				  seckill_buynow.setVisibility(View.GONE);
				  seckill_unstarttxt.setVisibility(View.VISIBLE);
				  // Shows the start time as hours and minutes followed by the start text.
				  seckill_unstarttxt.setText(CommonUtils.transferLongToDate("HH:mm",secondsOne.getBeginTime()*1000L) + "准时开抢");
				  // 到开抢时间重新加载首页
				  seckillHandler.removeCallbacksAndMessages(null);
				  seckillHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
					  RbLog.i("");	
					  getHomeGet();
					}}, secondsOne.getBeginTime()*1000L-secondsOne.getCurrentTime()*1000L);
				  
				  RbLog.i("倒计时还没开始");
			}else{
			  // For a started sale the countdown, end time and buy button are shown and the
			  // not-started text is hidden.
			  timerView.setVisibility(View.VISIBLE);
			  //修改倒计时
			  timerView.setTimeGap( secondsOne.getCurrentTime() * 1000L - System.currentTimeMillis());
			  timerView.setEndTime(secondsOne.getEndTime() * 1000L);
			  timerView.setClockListener(new CustomDigitalClock.ClockListener() {
				
				@Override
				public void timeEnd() {//到点
					// Clearing the ids makes the first-slot click cases do nothing until the
					// reload below fills them again.
					secondsOne = null;
					productOneId = null;
					timerView.invalidate();
					getHomeGet();
					RbLog.i("倒计时到点");
				}

				@Override
				public void remainFiveMinutes() {
					
				}
			  });
			  seckill_endtime.setVisibility(View.VISIBLE);
			  seckill_buynow.setVisibility(View.VISIBLE);
			  seckill_unstarttxt.setVisibility(View.GONE);
			  RbLog.i("倒计时开始");
			}
			

			// The remaining count is set only when present; otherwise the text from an earlier
			// load stays.
			if (!TextUtils.isEmpty(t.get(0).getStoreNum())) {
				seckill_surplus.setText("剩余" + t.get(0).getStoreNum() + "件");
			}
		}
		
		// 第二部位
		if (t.size() > 1) {
			RbImageLoader.displayImage(t.get(1).getMainImage(), CommonUtils.dip2px(getActivity(), 4), seckill_iv2);
			// The second slot shows only the start hour, formatted as HH.
			seckilltwo_time.setText(CommonUtils.transferLongToDate("HH",t.get(1).getBeginTime()*1000L) + "点开抢");
			
			// Stored so that the seckill_iv2 click case has the record and product id it needs.
			secondsTwo = t.get(1);
			productTwoId = secondsTwo.getProductId();
		} 
	}

	/**
	 * Requests the carousel ads at position 1, which store an image and a banner type in each
	 * ADInfo. A click looks up the ad at the clicked index to get its target, so indices in adList
	 * and commonGetADList must match, which the loop below keeps.
	 */
	private void getADImages() {
		CommonGetADListRequest commonGetADListRequest = new CommonGetADListRequest();
		commonGetADListRequest.setPosition("1");
		RemoteServiceFactory.getInstance().getCommonService(getActivity()).getADList(commonGetADListRequest, new RemoteServiceListener<CommonGetADListResponse>() {

			@Override
			public void ok(CommonGetADListResponse t) {
				final List<CommonGetADList> commonGetADList = t.getList();

				ArrayList<ADInfo> adList = new ArrayList<ADInfo>();
				for (int i = 0; i < commonGetADList.size(); i++) {
					ADInfo ad = new ADInfo();
					CommonGetADList getADList = commonGetADList.get(i);
					ad.setUrl(getADList.getImg());
					ad.setType(getADList.getBannerType());
					adList.add(ad);
				}
				// An empty ad list leaves the carousel untouched.
				if (adList.size() > 0) {
					imagecycleview.setImageResources(adList, new ImageCycleView.ImageCycleViewListener() {
						@Override
						public void onImageClick(ADInfo info, int postion, View imageView) {
							// The clicked index reads the captured list from this response, not a
							// field.
							CommonGetADList getADList = commonGetADList.get(postion);
							RbLog.i("getADList.getTarget()="+getADList.getTarget());
							if (info.getType().equals("h5link")) {// h5链接
								Intent intentWeb = new Intent(getActivity(), WebViewDetail.class);
								//处理路由统计
									String rudder_deviceIdStr = CommonUtils.getDeviceId(getActivity());
									String rudder_deviceInfoStr = CommonUtils.getInfo(getActivity());
									String rudder_activityIdStr = CommonUtils.getInstance().getActivityId();
									String url=getADList.getTarget();
									if(url.contains("?")){
										// Tracking position is L1_ plus the 1-based index.
										// Example: the first image, index 0, gives L1_1. The
										// parameters are joined with & or ? in the same way as the
										// icon targets.
										intentWeb.putExtra("target", url+"&rudder_position="+"L1_"+(postion+1)+"&rudder_route="+"M1"+"&rudder_appType="+"android"+"&rudder_market="+"a_txyyb"
												+"&rudder_deviceId="+rudder_deviceIdStr+"&rudder_deviceInfo="+rudder_deviceInfoStr+"&rudder_activityId="+rudder_activityIdStr);
									}else{
										intentWeb.putExtra("target", url+"?rudder_position="+"L1_"+(postion+1)+"&rudder_route="+"M1"+"&rudder_appType="+"android"+"&rudder_market="+"a_txyyb"
												+"&rudder_deviceId="+rudder_deviceIdStr+"&rudder_deviceInfo="+rudder_deviceInfoStr+"&rudder_activityId="+rudder_activityIdStr);
									}
								getActivity().startActivity(intentWeb);
							} else if (info.getType().equals("goods")) {// 商品链接
								Intent intentGoods = new Intent(getActivity(), ProductDetialActivity.class);
								// 商品id
								intentGoods.putExtra("productId", getADList.getTarget());
								intentGoods.putExtra("rudder_position", "L1_" + (postion + 1));
								intentGoods.putExtra("rudder_route", "M1");
								getActivity().startActivity(intentGoods);
							} else if (info.getType().equals("moments")) {// 朋友圈
								Intent intentMoments = new Intent(getActivity(), WebViewDetail.class);
								//处理路由统计
									String rudder_deviceIdStr = CommonUtils.getDeviceId(getActivity());
									String rudder_deviceInfoStr = CommonUtils.getInfo(getActivity());
									String rudder_activityIdStr = CommonUtils.getInstance().getActivityId();
									String url=getADList.getTarget();
									if(url.contains("?")){
										intentMoments.putExtra("target", url+"&rudder_position="+"L1_"+(postion+1)+"&rudder_route="+"M1"+"&rudder_appType="+"android"+"&rudder_market="+"a_txyyb"
												+"&rudder_deviceId="+rudder_deviceIdStr+"&rudder_deviceInfo="+rudder_deviceInfoStr+"&rudder_activityId="+rudder_activityIdStr);
									}else{
										intentMoments.putExtra("target", url+"?rudder_position="+"L1_"+(postion+1)+"&rudder_route="+"M1"+"&rudder_appType="+"android"+"&rudder_market="+"a_txyyb"
												+"&rudder_deviceId="+rudder_deviceIdStr+"&rudder_deviceInfo="+rudder_deviceInfoStr+"&rudder_activityId="+rudder_activityIdStr);
									}
								getActivity().startActivity(intentMoments);

							} else if (info.getType().equals("img")) {// 图片

							}
						}

						@Override
						public void displayImage(String imageURL, ImageView imageView) {
							// Images load with the banner display options.
							RbImageLoader.displayImage(imageURL, imageView, RbImageLoader.getBannerOptions());
						}
					});
				}
			}

			@Override
			public void failue(int errorCode, String errorMessage) {
			}
		});
	}
	
	/**
	 * 热销新品
	 * 
	 * @param t
	 */
	private void setHotSaleUI(List<HomeGetHostSales> t) {
		// A null list returns early and leaves the three slots as they were. For a non-null list
		// each slot up to its size gets an id, an image, a name, prices, a buyer count and a
		// sold-out overlay.
		if(t==null){
			return ;
		}
		RbLog.i("热卖新品t.size()="+t.size());
		String mktprice;
		if (t.size() > 0) {
			// Set before the views so that the bestseller_lay1 click opens this product.
			hotProductOneId=t.get(0).getProductId();
			RbImageLoader.displayImage(t.get(0).getMainImage(), bestseller_iv1, RbImageLoader.getSqureImageOptions());
			if(!TextUtils.isEmpty(t.get(0).getName())){
				bestseller_name1.setText(t.get(0).getName());
			}
			if (!TextUtils.isEmpty(t.get(0).getPrice())) {
				bestseller_price1.setText("￥" + CommonUtils.formatPrice0(t.get(0).getPrice()));
			}
			
			if (!TextUtils.isEmpty(t.get(0).getMktprice())) {
				mktprice = CommonUtils.formatPrice0(t.get(0).getMktprice());
			} else {
				mktprice = 0 + "";
			}
			SpannableString sp1 = new SpannableString("￥" + mktprice);// 划线
			sp1.setSpan(new StrikethroughSpan(), 0, mktprice.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 价格文本设为删除线
			bestseller_mktprice1.setText(sp1);
			
			// Only the first slot falls back to "0" when the count is empty; slots two and three
			// keep their earlier text.
			if (!TextUtils.isEmpty(t.get(0).getStoreNum())) {
				bestseller_sellednum1.setText(t.get(0).getStoreNum() + "人购买");
			}else{
				bestseller_sellednum1.setText( 0 + "人购买");
			}
			// A store count of exactly "0" shows the sold-out overlay with this slot's fixed pixel
			// margins (20 on each side here, 60 for slot two, 60 and 40 for slot three); any other
			// value hides it.
			if(t.get(0).getStoreNum().equals("0")){
				hotNoStoreOne.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp1.setMargins(20, 20, 20, 20);
				hotNoStoreOne.setLayoutParams(lp1);
			}else{
				hotNoStoreOne.setVisibility(View.GONE);
			}
		}

		if (t.size() > 1) {
			hotProductTwoId=t.get(1).getProductId();
			RbImageLoader.displayImage(t.get(1).getMainImage(), bestseller_iv2, RbImageLoader.getSqureImageOptions());
			if(!TextUtils.isEmpty(t.get(1).getName())){
				bestseller_name2.setText(t.get(1).getName());
			}
			if (!TextUtils.isEmpty(t.get(1).getPrice())) {
				bestseller_price2.setText("￥" + CommonUtils.formatPrice0(t.get(1).getPrice()));
			}
			
			if (!TextUtils.isEmpty(t.get(1).getMktprice())) {
				mktprice = CommonUtils.formatPrice0(t.get(1).getMktprice());
			} else {
				mktprice = 0 + "";
			}
			SpannableString sp1 = new SpannableString("￥" + mktprice);// 划线
			sp1.setSpan(new StrikethroughSpan(), 0, mktprice.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 价格文本设为删除线
			bestseller_mktprice2.setText(sp1);

			if (!TextUtils.isEmpty(t.get(1).getStoreNum())) {
				bestseller_sellednum2.setText(t.get(1).getStoreNum() + "人购买");
			}
			if(t.get(1).getStoreNum().equals("0")){
				hotNoStoreTwo.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp1.setMargins(60, 60, 60, 60);
				hotNoStoreTwo.setLayoutParams(lp1);
			}else{
				hotNoStoreTwo.setVisibility(View.GONE);
			}
		}

		if (t.size() > 2) {
			hotProductThreeId=t.get(2).getProductId();
			RbImageLoader.displayImage(t.get(2).getMainImage(), bestseller_iv3, RbImageLoader.getSqureImageOptions());
			if(!TextUtils.isEmpty(t.get(2).getName())){
				bestseller_name3.setText(t.get(2).getName());
			}
			if (!TextUtils.isEmpty(t.get(2).getPrice())) {
				bestseller_price3.setText("￥" + CommonUtils.formatPrice0(t.get(2).getPrice()));
			}
			
			if (!TextUtils.isEmpty(t.get(2).getMktprice())) {
				mktprice = CommonUtils.formatPrice0(t.get(2).getMktprice());
			} else {
				mktprice = 0 + "";
			}
			SpannableString sp1 = new SpannableString("￥" + mktprice);// 划线
			sp1.setSpan(new StrikethroughSpan(), 0, mktprice.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 价格文本设为删除线
			bestseller_mktprice3.setText(sp1);
			
			if (!TextUtils.isEmpty(t.get(2).getStoreNum())) {
				bestseller_sellednum3.setText(t.get(2).getStoreNum() + "人购买");
			}
			if(t.get(2).getStoreNum().equals("0")){
				hotNoStoreThree.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp1.setMargins(60, 40, 60, 40);
				hotNoStoreThree.setLayoutParams(lp1);
			}else{
				hotNoStoreThree.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 *新品发布接口
	 */
	private void setNewestUI(List<HomeGetNewest> t){
		// A null list returns early and leaves the rows as they were. Otherwise each of the three
		// rows is shown and filled when the list reaches it, and hidden when it does not, so a
		// list of 2 shows rows one and two and hides row three.
		if(t==null){
			return ;
		}
		int size=t.size();
		String mktprice;
		if (t.size() > 0) {
			discount_lay1.setVisibility(View.VISIBLE);
			RbImageLoader.displayImage(t.get(0).getMainImage(), discount_iv1, RbImageLoader.getSmallLogOptions());
			if(!TextUtils.isEmpty(t.get(0).getName())){
				discount_name1.setText(t.get(0).getName());
			}
			
			// The sold count comes from buyerNum, while the sold-out check below uses storeNum.
			if(!TextUtils.isEmpty(t.get(0).getBuyerNum())){
				discount_selleddnum1.setText("已售" + t.get(0).getBuyerNum() + "件");
			}
			if (!TextUtils.isEmpty(t.get(0).getPrice())) {
				discount_price1.setText("￥" + CommonUtils.formatPrice0(t.get(0).getPrice()));
			}
			
			if (!TextUtils.isEmpty(t.get(0).getMktprice())) {
				mktprice = CommonUtils.formatPrice0(t.get(0).getMktprice());
			} else {
				mktprice = 0 + "";
			}
			SpannableString sp1 = new SpannableString("￥" + mktprice);// 划线
			sp1.setSpan(new StrikethroughSpan(), 0, mktprice.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 价格文本设为删除线
			discount_mktprice1.setText(sp1);
			// A store count of "0" shows this row's sold-out overlay with margins 50, 40, 40, 40;
			// any other value hides it.
			if(t.get(0).getStoreNum().equals("0")){
				newNoStoreOne.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp1.setMargins(50, 40, 40, 40);
				newNoStoreOne.setLayoutParams(lp1);
			}else{
				newNoStoreOne.setVisibility(View.GONE);
			}
		}else{
			//隐藏该item布局.
			discount_lay1.setVisibility(View.GONE);
		}

		if (t.size() > 1) {
			discount_lay2.setVisibility(View.VISIBLE);
			RbImageLoader.displayImage(t.get(1).getMainImage(), discount_iv2, RbImageLoader.getSmallLogOptions());
			if(!TextUtils.isEmpty(t.get(1).getName())){
				discount_name2.setText(t.get(1).getName());
			}
			
			if(!TextUtils.isEmpty(t.get(1).getBuyerNum())){
				discount_selleddnum2.setText("已售" + t.get(1).getBuyerNum() + "件");
			}
			
			if (!TextUtils.isEmpty(t.get(1).getPrice())) {
				discount_price2.setText("￥" + CommonUtils.formatPrice0(t.get(1).getPrice()));
			}
			
			if (!TextUtils.isEmpty(t.get(1).getMktprice())) {
				mktprice = CommonUtils.formatPrice0(t.get(1).getMktprice());
			} else {
				mktprice = 0 + "";
			}
			SpannableString sp1 = new SpannableString("￥" + mktprice);// 划线
			sp1.setSpan(new StrikethroughSpan(), 0, mktprice.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 价格文本设为删除线
			discount_mktprice2.setText(sp1);
			
			if(t.get(1).getStoreNum().equals("0")){
				newNoStoreTwo.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp1.setMargins(50, 40, 40, 40);
				newNoStoreTwo.setLayoutParams(lp1);
			}else{
				newNoStoreTwo.setVisibility(View.GONE);
			}
		}else{
			discount_lay2.setVisibility(View.GONE);
		}

		if (t.size() > 2) {
			discount_lay3.setVisibility(View.VISIBLE);
			RbImageLoader.displayImage(t.get(2).getMainImage(), discount_iv3, RbImageLoader.getSmallLogOptions());
			if(!TextUtils.isEmpty(t.get(2).getName())){
				discount_name3.setText(t.get(2).getName());
			}
			
			if(!TextUtils.isEmpty(t.get(2).getBuyerNum())){
				discount_selleddnum3.setText("已售" + t.get(2).getBuyerNum() + "件");
			}
			
			if (!TextUtils.isEmpty(t.get(2).getPrice())) {
				discount_price3.setText("￥" + CommonUtils.formatPrice0(t.get(2).getPrice()));
			}
			
			if (!TextUtils.isEmpty(t.get(2).getMktprice())) {
				mktprice = CommonUtils.formatPrice0(t.get(2).getMktprice());
			} else {
				mktprice = 0 + "";
			}
			SpannableString sp1 = new SpannableString("￥" + mktprice);// 划线
			sp1.setSpan(new StrikethroughSpan(), 0, mktprice.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 价格文本设为删除线
			discount_mktprice3.setText(sp1);
			
			if(t.get(2).getStoreNum().equals("0")){
				newNoStoreThree.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp1.setMargins(50, 40, 40, 40);
				newNoStoreThree.setLayoutParams(lp1);
			}else{
				newNoStoreThree.setVisibility(View.GONE);
			}
		}else{
			discount_lay3.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 专辑
	 * 
	 * @param t
	 */
	private void setSpecialUI(final List<HomeGetVirtualcat> t) {
		// Replaces the grid data and sets a new click listener on each load, so the listener
		// always reads the list it was set with. A tap opens the item's link in WebViewDetail with
		// tracking position L7_ plus the 1-based index and the item's title.
		specialAdapter.setData(t);
		special_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intentWeb = new Intent(getActivity(), WebViewDetail.class);
				//处理路由统计
					String rudder_deviceIdStr = CommonUtils.getDeviceId(getActivity());
					String rudder_deviceInfoStr = CommonUtils.getInfo(getActivity());
					String rudder_activityIdStr = CommonUtils.getInstance().getActivityId();
					String url=t.get(position).getLink();
					// Example: position 2 gives L7_3, joined with & or ? depending on whether the
					// link already has a query.
					if(url.contains("?")){
						intentWeb.putExtra("target", url+"&rudder_position="+"L7_"+(position+1)+"&rudder_route="+"M1"+"&rudder_appType="+"android"+"&rudder_market="+"a_txyyb"
								+"&rudder_deviceId="+rudder_deviceIdStr+"&rudder_deviceInfo="+rudder_deviceInfoStr+"&rudder_activityId="+rudder_activityIdStr);
					}else{
						intentWeb.putExtra("target", url+"?rudder_position="+"L7_"+(position+1)+"&rudder_route="+"M1"+"&rudder_appType="+"android"+"&rudder_market="+"a_txyyb"
								+"&rudder_deviceId="+rudder_deviceIdStr+"&rudder_deviceInfo="+rudder_deviceInfoStr+"&rudder_activityId="+rudder_activityIdStr);
					}
				intentWeb.putExtra("title", t.get(position).getTitle());
				getActivity().startActivity(intentWeb);
			}
		});
		
	}
	
	/**
	 * Restores the more-data flag and reloads from page 1, so the stockpile callback replaces the
	 * adapter data instead of appending to it.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page = 1;
		pullrefreshview.setHasMoreData(true);
		getHomeGet();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Moves to the next page and fetches only the stockpile rows; the header is not reloaded.
		page++;
		getNewSaleProductList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
	
	/**
	 * Asks for the cart status and shows the count badge only when the status is 1; any other
	 * status hides it. A failure leaves the badge as it was.
	 */
	public void getStaticsInfo() {
		RemoteServiceFactory.getInstance().getCommonService(getActivity()).getStatus(new CommonGetStatusRequest(), new RemoteServiceListener<CommonGetStatusResponse>() {
			@Override
			public void ok(CommonGetStatusResponse t) {
			    if(t.getCartStatus()==1){
			      shopcart_num.setVisibility(View.VISIBLE);
			      shopcart_num.setText(t.getCartNum());
			    }else{
			      shopcart_num.setVisibility(View.GONE);
			    }
			}
			@Override
			public void failue(int errorCode, String errorMessage) {
			}
		});
	}
}
