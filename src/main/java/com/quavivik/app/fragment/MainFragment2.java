/*
 * Builds and runs the home screen: a pull-to-refresh list whose header holds a carousel,
 * flash-sale and exclusive slots and three category banners, whose rows are activity banners, and
 * whose footer holds two switchable product tabs. Loading is a chain of callbacks: initView calls
 * getHomeData, its success fills the header and calls getNewSaleProductList, that success calls
 * getWillSaleProductList, and that success loads the carousel through getADImages and closes the
 * progress dialog. The page counters and the tab choice are shared between the pull handlers and
 * these callbacks, and the failure handlers step pages back. Clicks on slots, banners and ads read
 * ids stored by the callbacks and open detail screens through intents.
 */
package com.quavivik.app.fragment;

import android.animation.Animator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.event.ShopCartNumEvent;
import org.greenrobot.eventbus.EventBus;
import com.quavivik.app.activity.GroupActivity;
import com.quavivik.app.activity.GroupDetialActivity2;
import com.quavivik.app.activity.JoinGroupActivity;
import com.quavivik.app.activity.MainActivity;
import com.quavivik.app.activity.MilkActivity;
import com.quavivik.app.activity.ProductDetialActivity;
import com.quavivik.app.activity.SeckillMoreActivity;
import com.quavivik.app.activity.tabs.webview.WebViewDetail;
import com.quavivik.app.adapter.HomeActivityAdapter;
import com.quavivik.app.adapter.HomeGridImgAdapter;
import com.quavivik.app.adapter.NewlySaleAdapter;
import com.quavivik.app.adapter.WillSaleLsitAdapter;
import com.quavivik.app.base.BaseFragment;
import com.quavivik.app.imagecycleview.ADInfo;
import com.quavivik.app.imagecycleview.ImageCycleView;
import com.quavivik.app.pulltorefreshviews.PullToRefreshBase;
import com.quavivik.app.pulltorefreshviews.PullToRefreshListView;
import com.quavivik.app.util.BaseDialog;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbImageLoader;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.event.HomeSpecialAd;
import com.quavivik.app.event.HomeSpecialFomal;
import com.quavivik.app.widget.CustomDigitalClock;
import com.quavivik.app.widget.WillListView;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.common.model.CommonGetADList;
import com.quavivik.services.common.model.CommonGetADListRequest;
import com.quavivik.services.common.model.CommonGetADListResponse;
import com.quavivik.services.common.model.CommonGetStatusRequest;
import com.quavivik.services.common.model.CommonGetStatusResponse;
import com.quavivik.services.home.model.HomeGetActivities;
import com.quavivik.services.home.model.HomeGetExclusive;
import com.quavivik.services.home.model.HomeGetRequest;
import com.quavivik.services.home.model.HomeGetResponse;
import com.quavivik.services.home.model.HomeGetSeconds;
import com.quavivik.services.home.model.HomeGetSpecialBanners;
import com.quavivik.services.home.model.HomeGetSpecials;
import com.quavivik.services.home.model.HomeGetSpecialsRequest;
import com.quavivik.services.home.model.HomeGetSpecialsResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own click, scroll and refresh listener, so onClick switches on the ids of
 * every view registered with this, including the close button inside the popup ad dialog.
 */
public class MainFragment2 extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener,
        PullToRefreshBase.OnRefreshListener<ListView> {

    private final static String PAGENAME = "主页";
    private ImageView backTopBtn;
    private ImageView group;
    private ImageView milkBtn;
    private ImageView diaperBtn;
    private ImageView fruitsBtn;
    private ImageCycleView cycleViewPager;
    private GridView homeGrid;
    private HomeGridImgAdapter gridImgAdapter;
    private NewlySaleAdapter newlySaleAdapter;
    private WillSaleLsitAdapter willSaleLsitAdapter;
    /**
     * Inner ListView of mainlist0: headers, footer, adapter and listeners go on this view, while
     * refresh completion and the has-more flag go on the wrapper mainlist0.
     */
    private ListView mainlist;
    private WillListView willSaleListView;
    private TextView newSaleTxt;
    private TextView willSaleTxt;
    private HomeActivityAdapter homeGroupAdapter;
    private ListView homeGridList;

    private TextView seckillNumsTxt;

    private TextView zhuanxiangNumsTxt;

    private TextView seckillOneNameTxt;

    private TextView seckillPriceTxt;

    /**
     * Indicator line under the two footer tabs; initTabLine sets its width to half the screen and
     * the tab clicks shift it by that same half width.
     */
    private View mTabLine;
    /**
     * Screen width in pixels, set only by initTabLine, which initView runs before any tab can be
     * tapped; both tab animations move the line by half of it.
     */
    private int screenWidth;
    // 专场一
    private HomeGetExclusive exclusives1;
    // 专场二
    private HomeGetExclusive exclusives2;
    // 专场三
    private HomeGetExclusive exclusives3;

    private TextView zhuanxiangOneNameTxt;

    private TextView zhuanxiangPriceTxt;

    private TextView zhuanxiangTwoNameTxt;

    private TextView zhuanxiangTwoPriceTxt;

    private TextView zhuanxiangThreeNameTxt;

    private TextView zhuanxiangThreePriceTxt;

    private TextView seckillTwoNameTxt;

    private TextView seckillTwoPriceTxt;

    private TextView seckillThreeNameTxt;

    private TextView seckillThreePriceTxt;

    private ImageView zhuanxiangNumOneBtn;

    private ImageView zhuanxiangNumTwoBtn;

    private ImageView zhuanxiangNumThreeBtn;

    private ImageView seckillNumOneBtn;

    private ImageView seckillNumTwoBtn;

    private ImageView seckillNumThreeBtn;

    /**
     * Each NoGoods label belongs to the slot image of the same name and is made visible when that
     * slot's stock string equals "0", and hidden otherwise.
     */
    private TextView seckillNumTwoBtnNoGoods;

    private TextView seckillNumThreeBtnNoGoods;

    private TextView zhuanxiangNumOneBtnNoGoods;

    private TextView zhuanxiangNumTwoBtnNoGoods;

    private TextView zhuanxiangNumThreeBtnNoGoods;

    private TextView seckillNumOneBtnNoGoods;

    private TextView zhuanxiangTwoNumsTxt;

    private TextView zhuanxiangThreeNumsTxt;

    private TextView seckillTwoNumsTxt;

    private TextView seckillThreeNumsTxt;

    /**
     * Image inside the popup ad dialog; it is assigned only in showAdDialog, which is why
     * getHomeData calls showAdDialog before loading the ad picture into it.
     */
    private ImageView adImage;

    /**
     * Activity banners shown as the list's rows; replaced by each home response, read by the row
     * click handler to pick the target and by onScroll to work out where the footer starts.
     */
    List<HomeGetActivities> activitys = new ArrayList<HomeGetActivities>();

    /**
     * Popup ad dialog, created lazily on its first use and reused afterwards; the close button and
     * a handled ad click both dismiss it.
     */
    private Dialog showAddDialog;

    /**
     * True until the first pull-down; while it is true getHomeData shows the progress dialog and
     * may show the popup ad, so a refresh never pops the ad again.
     */
    private boolean isfirstload = true;

    private CustomDigitalClock timerView;

    private LinearLayout search01;

    private LinearLayout search02;

    private LinearLayout saleLayout;

    private boolean mIsStart = true;

    private View view;

    /**
     * Progress dialog created in initView; getHomeData shows it on the first load, and
     * dismissDialog closes it at the end of the will-sale request or when any request in the chain
     * fails.
     */
    private Dialog dialog;

    private View header;

    private PullToRefreshListView mainlist0;
    /**
     * Stays false until the first home response arrives, so onScroll does not move the tab bar
     * before activitys holds real rows.
     */
    private boolean hasLoadedData = false;
    private View footer;
    /**
     * 0 while the indicator line sits under the new-sale tab and 1 while it sits under the
     * will-sale tab; each tab click checks it so tapping the current tab does not slide the line a
     * second time.
     */
    private int lineTag = 0;
    private TextView timerTxt;
    private TextView displayTxt;
    /**
     * One-based page of the new-sale list; raised by pull-up, reset to 1 by pull-down, stepped
     * back on failure, and also used as the index of the ad placed after that page's rows.
     */
    private int newSalePage = 1;
    private int newSalePageSize = 10;
    /**
     * One-based page of the will-sale list; reset to 1 on every resume, on pull-down and after
     * every new-sale success, raised by pull-up on that tab.
     */
    private int willSalePage = 1;
    private int willSalePageSize = 10;
    private String exclusives1ID;
    private String exclusives2ID;
    private String exclusives3ID;
    /**
     * Product ids of the three flash-sale slots, written by the home response and read by onClick
     * when a slot image is tapped.
     */
    private String productOneId;
    private String productTwoId;
    private String productThreeId;
    /**
     * String forms of the flash-sale ids for slots one to three, sent as the relativeId extra of
     * the product screen.
     */
    private String relativeOneId;
    private String relativeOneId1;
    private String relativeThreeId;
    private String relativeThreeId3;
    private String relativeTwoId;
    private String relativeTwoId2;
    /**
     * Chooses what a pull-up pages: 0 for the new-sale tab, 1 for the will-sale tab; set by the
     * two tab clicks.
     */
    private int refreshTag = 0;
    /**
     * Flash-sale items behind the three slots; each stays null until a response fills its slot,
     * and onClick ignores taps on a slot whose item is still null.
     */
    private HomeGetSeconds secondsOne;
    private HomeGetSeconds secondsTwo;
    private HomeGetSeconds secondsThree;
    List<HomeGetSpecials> specialsListWill;
    List<HomeGetSpecials> specialsListNew;
    /**
     * Category banners from the home response; index 0 feeds the diaper button, index 1 the milk
     * button and index 2 the fruits button, both for their images and for their click targets.
     */
    private List<HomeGetSpecialBanners> specialBanners;

    private List<HomeSpecialAd> specialAds;

    /**
     * Cleared the first time the will-sale tab animation finishes.
     */
    boolean isFastLoad = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the container's layout params are not applied to the
        // root; the returned view is filled later by onViewCreated through initView.
        return inflater.inflate(R.layout.activity_main1, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept in a field because initView and the loaders look up their child views through it.
        this.view = view;
        initView();
    }

    /**
     * Runs on every resume, including the first: it refreshes the cart status and reloads page 1
     * of the will-sale list, whose success also reloads the carousel; on first display this runs
     * alongside the chain started from initView.
     */
    @Override
    public void onResume() {
        super.onResume();
        getStaticsInfo();
        willSalePage = 1;
        getWillSaleProductList();
    };

    @Override
    public void onPause() {
        super.onPause();
    };

    /**
     * Wires every view once and must run before any loader, since all callbacks write into the
     * views and fields found here; it ends by starting the home data chain.
     */
    private void initView() {
        // 首页隐藏标题
        view.findViewById(R.id.topTitleLeftTxt).setVisibility(View.GONE);
        mainlist0 = (PullToRefreshListView)view.findViewById(R.id.main_list);
        mainlist0.setPullLoadEnabled(true);
        mainlist0.setOnRefreshListener(this);
        mainlist = mainlist0.getRefreshableView();
        backTopBtn = (ImageView)view.findViewById(R.id.backTopBtn);
        backTopBtn.setVisibility(View.INVISIBLE);
        backTopBtn.setOnClickListener(this);
        search01 = (LinearLayout)view.findViewById(R.id.search01);
        // 添加 ListView 的Head
        header = LayoutInflater.from(getActivity()).inflate(R.layout.main_header, null);
        DisplayMetrics dm = new DisplayMetrics();
        // 取得窗口属性
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 窗口的宽度
        int width = dm.widthPixels;
        cycleViewPager = (ImageCycleView)header.findViewById(R.id.cycleviewpager);

        LinearLayout oneLayout = (LinearLayout)header.findViewById(R.id.oneLayout);
        LinearLayout.LayoutParams lpOneLayout = (LinearLayout.LayoutParams)oneLayout.getLayoutParams();
        // The banner block is forced into a 2:1 box across the whole screen, e.g. a 1080 px wide
        // screen gives a block 1080 px wide and 540 px high.
        lpOneLayout.height = width / 2;
        lpOneLayout.width = width;

        // seckill
        seckillOneNameTxt = (TextView)header.findViewById(R.id.seckillOneNameTxt);
        seckillPriceTxt = (TextView)header.findViewById(R.id.seckillPriceTxt);
        seckillNumsTxt = (TextView)header.findViewById(R.id.seckillNumsTxt);
        // zhuanxiang
        zhuanxiangOneNameTxt = (TextView)header.findViewById(R.id.zhuanxiangOneNameTxt);
        zhuanxiangPriceTxt = (TextView)header.findViewById(R.id.zhuanxiangPriceTxt);
        zhuanxiangNumsTxt = (TextView)header.findViewById(R.id.zhuanxiangNumsTxt);

        seckillTwoNameTxt = (TextView)header.findViewById(R.id.seckillTwoNameTxt);
        seckillTwoPriceTxt = (TextView)header.findViewById(R.id.seckillTwoPriceTxt);
        seckillTwoNumsTxt = (TextView)header.findViewById(R.id.seckillTwoNumsTxt);

        zhuanxiangTwoNameTxt = (TextView)header.findViewById(R.id.zhuanxiangTwoNameTxt);
        zhuanxiangTwoPriceTxt = (TextView)header.findViewById(R.id.zhuanxiangTwoPriceTxt);
        zhuanxiangTwoNumsTxt = (TextView)header.findViewById(R.id.zhuanxiangTwoNumsTxt);

        seckillThreeNameTxt = (TextView)header.findViewById(R.id.seckillThreeNameTxt);
        seckillThreePriceTxt = (TextView)header.findViewById(R.id.seckillThreePriceTxt);
        seckillThreeNumsTxt = (TextView)header.findViewById(R.id.seckillThreeNumsTxt);

        zhuanxiangThreeNameTxt = (TextView)header.findViewById(R.id.zhuanxiangThreeNameTxt);
        zhuanxiangThreePriceTxt = (TextView)header.findViewById(R.id.zhuanxiangThreePriceTxt);
        zhuanxiangThreeNumsTxt = (TextView)header.findViewById(R.id.zhuanxiangThreeNumsTxt);

        // 图片备货为空时候显示
        seckillNumOneBtnNoGoods = (TextView)header.findViewById(R.id.seckillNumOneBtnNoGoods);
        seckillNumTwoBtnNoGoods = (TextView)header.findViewById(R.id.seckillNumTwoBtnNoGoods);
        seckillNumThreeBtnNoGoods = (TextView)header.findViewById(R.id.seckillNumThreeBtnNoGoods);

        zhuanxiangNumOneBtnNoGoods = (TextView)header.findViewById(R.id.zhuanxiangNumOneBtnNoGoods);
        zhuanxiangNumTwoBtnNoGoods = (TextView)header.findViewById(R.id.zhuanxiangNumTwoBtnNoGoods);
        zhuanxiangNumThreeBtnNoGoods = (TextView)header.findViewById(R.id.zhuanxiangNumThreeBtnNoGoods);

        // All slot images share this fragment as click listener, so onClick routes them by id to
        // the product screen with the ids stored by the callbacks.
        seckillNumOneBtn = (ImageView)header.findViewById(R.id.seckillNumOneBtn);
        seckillNumOneBtn.setOnClickListener(this);

        seckillNumTwoBtn = (ImageView)header.findViewById(R.id.seckillNumTwoBtn);
        seckillNumTwoBtn.setOnClickListener(this);
        seckillNumThreeBtn = (ImageView)header.findViewById(R.id.seckillNumThreeBtn);
        seckillNumThreeBtn.setOnClickListener(this);

        zhuanxiangNumOneBtn = (ImageView)header.findViewById(R.id.zhuanxiangNumOneBtn);
        zhuanxiangNumOneBtn.setOnClickListener(this);
        zhuanxiangNumTwoBtn = (ImageView)header.findViewById(R.id.zhuanxiangNumTwoBtn);
        zhuanxiangNumTwoBtn.setOnClickListener(this);
        zhuanxiangNumThreeBtn = (ImageView)header.findViewById(R.id.zhuanxiangNumThreeBtn);
        zhuanxiangNumThreeBtn.setOnClickListener(this);

        group = (ImageView)header.findViewById(R.id.group);

        diaperBtn = (ImageView)header.findViewById(R.id.diaperBtn);
        milkBtn = (ImageView)header.findViewById(R.id.milkBtn);
        fruitsBtn = (ImageView)header.findViewById(R.id.fruitsBtn);

        TextView moreTxt = (TextView)header.findViewById(R.id.moreTxt);

        timerView = (CustomDigitalClock)header.findViewById(R.id.timerView);
        timerTxt = (TextView)header.findViewById(R.id.timerTxt);
        displayTxt = (TextView)header.findViewById(R.id.displayTxt);

        moreTxt.setOnClickListener(this);

        fruitsBtn.setOnClickListener(this);

        milkBtn.setOnClickListener(this);
        diaperBtn.setOnClickListener(this);
        group.setOnClickListener(this);

        // 添加 Footer
        footer = LayoutInflater.from(getActivity()).inflate(R.layout.main_footer, null);
        // footer的parent layout

        saleLayout = (LinearLayout)footer.findViewById(R.id.saleFooterLayout);
        // The two tab labels switch the visible list, the colours and refreshTag through onClick.
        newSaleTxt = (TextView)footer.findViewById(R.id.newSaleTxt);
        willSaleTxt = (TextView)footer.findViewById(R.id.willSaleTxt);
        newSaleTxt.setOnClickListener(this);
        willSaleTxt.setOnClickListener(this);

        mTabLine = footer.findViewById(R.id.id_tab_line);
        // initTabLine fills screenWidth, which both tab animations need, so it runs here before
        // any tab can be tapped.
        initTabLine();
        // 最新上架 GrideView list
        homeGridList = (ListView)footer.findViewById(R.id.homeGridList);
        // New-sale list; its adapter receives rows of two products plus one ad row per page, built
        // in getNewSaleProductList.
        newlySaleAdapter = new NewlySaleAdapter(getActivity());
        homeGridList.setAdapter(newlySaleAdapter);

        search02 = (LinearLayout)footer.findViewById(R.id.search);

        // 即将上架 GrideView number two
        willSaleListView = (WillListView)footer.findViewById(R.id.willSaleListView);
        // Will-sale list, filled page by page by getWillSaleProductList.
        willSaleLsitAdapter = new WillSaleLsitAdapter(getActivity());
        willSaleListView.setAdapter(willSaleLsitAdapter);
        willSaleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Will-sale items open the product screen with type "3", passing the item's
                // special id as relativeId.
                Intent intent = new Intent(getActivity(), ProductDetialActivity.class);
                intent.putExtra("productId", willSaleLsitAdapter.getItem(position).getProductId());
                intent.putExtra("relativeId", willSaleLsitAdapter.getItem(position).getSpecialId());
                intent.putExtra("type", "3");
                startActivity(intent);
            }

        });

        // 三个团icon列表展示
        homeGroupAdapter = new HomeActivityAdapter(getActivity());
        // Header order matters: header is position 0 and home_float_top position 1, so activity
        // rows start at position 2, which the row click handler and onScroll both depend on;
        // headers and footer go on before setAdapter, as older ListView versions require.
        mainlist.addHeaderView(header);
        mainlist.addFooterView(footer);

        mainlist.addHeaderView(View.inflate(getActivity(), R.layout.home_float_top, null));

        mainlist.setAdapter(homeGroupAdapter);

        mainlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 前两项为头部视图
                if (activitys != null && activitys.size() >= 1 && position >= 2
                        && position - 1 <= activitys.size()) {

                    // Row index is position minus the two headers, e.g. position 2 reads
                    // activitys.get(0); the guard above keeps the index inside the list and
                    // ignores taps on headers and the footer.
                    HomeGetActivities activity = activitys.get(position - 2);
                    // Banner types are matched as literal strings; a type outside the four listed
                    // does nothing.
                    String bannerType = activity.getBannerType();
                    if (bannerType.equals("h5link")) {
                        Intent intentWeb = new Intent(getActivity(), WebViewDetail.class);
                        intentWeb.putExtra("target", activity.getTarget());
                        startActivity(intentWeb);
                    } else if (bannerType.equals("goods")) {
                        Intent intentGoods = new Intent(getActivity(), ProductDetialActivity.class);
                        intentGoods.putExtra("productId", activity.getTarget());
                        startActivity(intentGoods);
                    } else if (bannerType.equals("group")) {
                        Intent intentGroup = new Intent(getActivity(), GroupDetialActivity2.class);
                        intentGroup.putExtra("groupId", activity.getTarget());
                        startActivity(intentGroup);
                    } else if (bannerType.equals("moments")) {
                        Intent intentMoments = new Intent(getActivity(), WebViewDetail.class);
                        intentMoments.putExtra("target", activity.getTarget());
                        startActivity(intentMoments);
                    }
                }
            }
        });
        // Created once here and shown by getHomeData on the first load; every end of the chain
        // goes through dismissDialog.
        dialog = BaseDialog.createProgressDialog(getActivity(), "加载中", null);

        // Starts the load chain; the scroll listener is attached after, and onScroll waits for
        // hasLoadedData anyway.
        getHomeData();
        mainlist.setOnScrollListener(this);
    }

    /**
     * 
     * @Title: getHomeData
     * @Description: 初始化首页数据
     * @return void
     */
    private void getHomeData() {
        // The progress dialog appears only on the first load; pull-down clears isfirstload, so
        // refreshes rely on the list's own pull indicator.
        if (isfirstload)
            dialog.show();

        RemoteServiceFactory.getInstance().getHomeService(getActivity())
                .get(new HomeGetRequest(), new RemoteServiceListener<HomeGetResponse>() {

                    @Override
                    public void ok(final HomeGetResponse t) {

                        // Popup ad only on the first load and only when the response carries an ad
                        // with a non-empty image; showAdDialog runs first because it creates
                        // adImage, which the image loader then fills.
                        if (isfirstload && t.getPopAd() != null && !TextUtils.isEmpty(t.getPopAd().getImg())) {
                            RbLog.i("有广告:" + t.getPopAd().getImg());
                            showAdDialog();
                            RbImageLoader.displayImage(t.getPopAd().getImg(), adImage, RbImageLoader.getLogoOptions());
                            adImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The target is read from the same response when the ad is
                                    // tapped, since the listener keeps a reference to it.
                                    String bannerType = t.getPopAd().getBannerType();
                                    RbLog.i("t.getPopAd().getBannerType()=" + t.getPopAd().getBannerType());
                                    if (bannerType.equals("h5link")) {

                                        Intent intentWeb = new Intent(getActivity(), WebViewDetail.class);
                                        intentWeb.putExtra("target", t.getPopAd().getTarget());

                                        startActivity(intentWeb);
                                    } else if (bannerType.equals("goods")) {
                                        Intent intentGoods = new Intent(getActivity(), ProductDetialActivity.class);
                                        intentGoods.putExtra("productId", t.getPopAd().getTarget());
                                        startActivity(intentGoods);
                                    } else if (bannerType.equals("group")) {
                                        Intent intentGroup = new Intent(getActivity(), GroupDetialActivity2.class);
                                        intentGroup.putExtra("groupId", t.getPopAd().getTarget());
                                        startActivity(intentGroup);
                                    } else if (bannerType.equals("moments")) {
                                        Intent intentMoments = new Intent(getActivity(), WebViewDetail.class);
                                        intentMoments.putExtra("target", t.getPopAd().getTarget());
                                        startActivity(intentMoments);
                                    } else {
                                        // An unknown banner type returns before the dismiss below,
                                        // so the dialog stays open on such a tap.
                                        return;

                                    }

                                    // Reached only after one of the four known types started its
                                    // screen.
                                    showAddDialog.dismiss();

                                }
                            });

                        }
                        // The group button shows the group banner image from every response.
                        String groupUrl = t.getGroupBanner().getImg();
                        RbImageLoader.displayImage(groupUrl, group, RbImageLoader.getSqureImageOptions());

                        // GridView
                        activitys = t.getActivities();

                        // Turns on onScroll's tab-bar moving now that activitys holds this
                        // response's rows.
                        hasLoadedData = true;
                        // The activity rows go to the list adapter; their count sets where the
                        // footer sits.
                        homeGroupAdapter.addData(activitys);
                        String secondsOneUrl = "";
                        List<HomeGetSeconds> seconds = t.getSeconds();
                        // 秒杀专区
                        if (seconds.size() >= 3) {

                            // With three or more flash-sale items the first three fill the slots
                            // and the rest are ignored; only the first item drives the countdown
                            // area.
                            secondsOne = seconds.get(0);

                            // 判断当前时间与秒杀开始时间的对比
                            if ((secondsOne.getBeginTime() * 1000L - secondsOne.getCurrentTime() * 1000L) > 0L) {
                                // 目前时间小于开始时间
                                timerTxt.setVisibility(View.VISIBLE);
                                displayTxt.setVisibility(View.GONE);
                                // Before the start the text shows the start time as HH:mm; e.g. a
                                // beginTime 3600 s after currentTime gives 3,600,000 ms, a
                                // positive gap, and takes this branch.
                                timerTxt.setText(CommonUtils.transferLongToDate("HH:mm"
                                        , secondsOne.getBeginTime() * 1000L) + "准时开抢");
                                timerView.setVisibility(View.GONE);
                            } else {
                                // From the start onward the clock counts down to endTime;
                                // setTimeGap gets server time minus device time in milliseconds,
                                // e.g. a server clock one minute behind the device gives -60000.
                                timerView.setVisibility(View.VISIBLE);
                                timerView.setTimeGap(secondsOne.getCurrentTime() * 1000L - System.currentTimeMillis());
                                timerView.setEndTime(secondsOne.getEndTime() * 1000L);
                                displayTxt.setVisibility(View.VISIBLE);
                                displayTxt.setText("距离");
                                timerTxt.setText("结束");
                            }

                            secondsOneUrl = secondsOne.getMainImage();
                            seckillOneNameTxt.setText(secondsOne.getName());
                            productOneId = secondsOne.getProductId();
                            // The flash-sale id is turned into a string and later sent as
                            // relativeId when slot one is tapped.
                            relativeOneId = String.valueOf(secondsOne.getSecondId());
                            seckillPriceTxt.setText("￥" + secondsOne.getPrice());
                            // The buyer count becomes text by string concatenation, so a number is
                            // shown as is.
                            seckillNumsTxt.setText(secondsOne.getBuyerNum() + "");

                            // 备货为空时显示的控件
                            if (secondsOne.getStoreNum().equals("0")) {
                                // Stock is compared as the string "0"; any other string hides the
                                // sold-out label.
                                seckillNumOneBtnNoGoods.setVisibility(View.VISIBLE);
                            } else {
                                seckillNumOneBtnNoGoods.setVisibility(View.GONE);
                            }

                            // 秒杀一
                            RbImageLoader.displayImage(secondsOneUrl, seckillNumOneBtn, RbImageLoader.getLogoOptions());

                            // Second slot: stores the product and flash-sale ids read by onClick,
                            // then shows image, name, price and buyers.
                            secondsTwo = seconds.get(1);
                            String secondsTwoUrl = secondsTwo.getMainImage();
                            productTwoId = secondsTwo.getProductId();
                            relativeTwoId = String.valueOf(secondsTwo.getSecondId());

                            // 备货为空时显示的控件
                            if (secondsTwo.getStoreNum().equals("0")) {
                                seckillNumTwoBtnNoGoods.setVisibility(View.VISIBLE);
                            } else {
                                seckillNumTwoBtnNoGoods.setVisibility(View.GONE);
                            }

                            // 秒杀二
                            RbImageLoader.displayImage(secondsTwoUrl, seckillNumTwoBtn, RbImageLoader.getLogoOptions());

                            seckillTwoNameTxt.setText(secondsTwo.getName());

                            seckillTwoPriceTxt.setText("￥" + secondsTwo.getPrice());
                            seckillTwoNumsTxt.setText(secondsTwo.getBuyerNum() + "");

                            // Third slot, filled the same way as the second.
                            secondsThree = seconds.get(2);
                            String secondsThreeUrl = secondsThree.getMainImage();
                            productThreeId = secondsThree.getProductId();
                            relativeThreeId = String.valueOf(secondsThree.getSecondId());

                            // 备货为空时显示的控件
                            if (secondsThree.getStoreNum().equals("0")) {
                                seckillNumThreeBtnNoGoods.setVisibility(View.VISIBLE);
                            } else {
                                seckillNumThreeBtnNoGoods.setVisibility(View.GONE);
                            }
                            // 秒杀三
                            RbImageLoader
                                    .displayImage(secondsThreeUrl, seckillNumThreeBtn, RbImageLoader.getLogoOptions());

                            seckillThreeNameTxt.setText(secondsThree.getName());
                            seckillThreePriceTxt.setText("￥" + secondsThree.getPrice());
                            seckillThreeNumsTxt.setText(secondsThree.getBuyerNum() + "");
                        } else if (seconds.size() == 2) {
                            // With exactly two items only slots one and two are filled here; slot
                            // three's views and fields stay as they were.
                            secondsOne = seconds.get(0);

                            // 判断当前时间与秒杀开始时间的对比
                            if ((secondsOne.getBeginTime() * 1000L - secondsOne.getCurrentTime() * 1000L) > 0L) {
                                // 目前时间小于开始时间
                                timerTxt.setVisibility(View.VISIBLE);
                                displayTxt.setVisibility(View.GONE);
                                timerTxt.setText(CommonUtils.transferLongToDate("HH:mm"
                                        , secondsOne.getBeginTime() * 1000L) + "准时开抢");
                                timerView.setVisibility(View.GONE);
                            } else {
                                timerView.setVisibility(View.VISIBLE);
                                timerView.setTimeGap(secondsOne.getCurrentTime() * 1000L - System.currentTimeMillis());
                                timerView.setEndTime(secondsOne.getEndTime() * 1000L);
                                displayTxt.setVisibility(View.VISIBLE);
                                displayTxt.setText("距离");
                                timerTxt.setText("结束");

                            }

                            secondsOneUrl = secondsOne.getMainImage();
                            seckillOneNameTxt.setText(secondsOne.getName());
                            productOneId = secondsOne.getProductId();
                            relativeOneId = String.valueOf(secondsOne.getSecondId());
                            seckillPriceTxt.setText("￥" + secondsOne.getPrice());
                            seckillNumsTxt.setText(secondsOne.getBuyerNum() + "");

                            RbImageLoader
                                    .displayImage(secondsOneUrl, seckillNumOneBtn, RbImageLoader.getLogoOptions());

                            secondsTwo = seconds.get(1);
                            String secondsTwoUrl = secondsTwo.getMainImage();
                            productTwoId = secondsTwo.getProductId();
                            relativeTwoId = String.valueOf(secondsTwo.getSecondId());

                            // 秒杀二
                            RbImageLoader
                                    .displayImage(secondsTwoUrl, seckillNumTwoBtn, RbImageLoader.getLogoOptions());

                            seckillTwoNameTxt.setText(secondsTwo.getName());
                            seckillTwoPriceTxt.setText("￥" + secondsTwo.getPrice());
                            seckillTwoNumsTxt.setText(secondsTwo.getBuyerNum() + "");

                        } else if (seconds.size() == 1) {
                            // With one item only slot one is filled, again with the countdown
                            // driven by it.
                            secondsOne = seconds.get(0);

                            // 判断当前时间与秒杀开始时间的对比
                            if ((secondsOne.getBeginTime() * 1000L - secondsOne.getCurrentTime() * 1000L) > 0L) {
                                // 目前时间小于开始时间
                                timerTxt.setVisibility(View.VISIBLE);
                                displayTxt.setVisibility(View.GONE);
                                timerTxt.setText(CommonUtils.transferLongToDate("HH:mm"
                                        , secondsOne.getBeginTime() * 1000L) + "准时开抢");
                                timerView.setVisibility(View.GONE);
                            } else {
                                timerView.setVisibility(View.VISIBLE);
                                timerView.setTimeGap(secondsOne.getCurrentTime() * 1000L - System.currentTimeMillis());
                                timerView.setEndTime(secondsOne.getEndTime() * 1000L);
                                displayTxt.setVisibility(View.VISIBLE);
                                displayTxt.setText("距离");
                                timerTxt.setText("结束");
                            }

                            secondsOneUrl = secondsOne.getMainImage();
                            seckillOneNameTxt.setText(secondsOne.getName());
                            productOneId = secondsOne.getProductId();
                            relativeOneId = String.valueOf(secondsOne.getSecondId());
                            seckillPriceTxt.setText("￥" + secondsOne.getPrice());
                            seckillNumsTxt.setText(secondsOne.getBuyerNum() + "");

                            RbImageLoader
                                    .displayImage(secondsOneUrl, seckillNumOneBtn, RbImageLoader.getLogoOptions());
                        } else {
                            // With no items the whole countdown area is hidden; the slot views
                            // keep what they showed before.
                            if (seconds.size() == 0) {
                                timerTxt.setVisibility(View.GONE);
                                displayTxt.setVisibility(View.GONE);
                                timerView.setVisibility(View.GONE);
                            }
                        }

                        // 专场楼层
                        List<HomeGetExclusive> exclusives = t.getExclusive();
                        // The exclusive list's size decides how many of the three exclusive slots
                        // setExclusivesUI fills.
                        RbLog.i("exclusives.size=" + exclusives.size());
                        setExclusivesUI(exclusives);

                        specialBanners = t.getSpecialBanners();
                        // Each banner image is set only when the list is long enough for its
                        // index, so a short list leaves later buttons unchanged.
                        if (specialBanners.size() >= 1) {
                            HomeGetSpecialBanners diaper = specialBanners.get(0);
                            String diaperUrl = diaper.getMainImage();
                            RbImageLoader.displayImage(diaperUrl, diaperBtn, RbImageLoader.getLogoOptions());
                        }

                        if (specialBanners.size() >= 2) {
                            HomeGetSpecialBanners milk = specialBanners.get(1);
                            String milkUrl = milk.getMainImage();
                            RbImageLoader.displayImage(milkUrl, milkBtn, RbImageLoader.getLogoOptions());
                        }

                        if (specialBanners.size() >= 3) {
                            HomeGetSpecialBanners health = specialBanners.get(2);
                            String healthUrl = health.getMainImage();
                            RbImageLoader.displayImage(healthUrl, fruitsBtn, RbImageLoader.getLogoOptions());
                        }

                        // Next link of the chain; the progress dialog stays open until the
                        // will-sale request ends.
                        getNewSaleProductList();

                    }

                    @Override
                    public void failue(int errorCode, String errorMessage) {
                        // On failure the error text is toasted, both pull indicators are stopped
                        // and the dialog is closed; the chain stops here, so the product lists and
                        // carousel are not reloaded by this attempt.
                        BaseToast.showCenterToast(errorMessage, true);
                        mainlist0.onPullDownRefreshComplete();
                        mainlist0.onPullUpRefreshComplete();
                        dismissDialog();
                    }
                });

    }

    /**
     * Checks isShowing first so every chain end can call it whether or not the dialog was shown.
     */
    private void dismissDialog() {
        if (dialog.isShowing())
            dialog.dismiss();

    }

    /**
     * 
     * @Title: setExclusivesUI
     * @Description: 专场楼层
     * @param exclusives
     * @return void
     */
    private void setExclusivesUI(List<HomeGetExclusive> exclusives) {
        // Fills one slot per entry, at most three: three or more entries fill all three, two fill
        // the first two, one fills the first; an empty list changes nothing, and slots past the
        // list size keep what an earlier response set.
        if (exclusives.size() >= 3) {

            exclusives1 = exclusives.get(0);// 获取专场一
            String exclusiveOneUrl = exclusives1.getMainImage();
            zhuanxiangOneNameTxt.setText(exclusives1.getName());// 设置专场标题
            exclusives1ID = exclusives1.getProductId();// 记录商品id

            zhuanxiangPriceTxt.setText("￥" + exclusives1.getPrice());// 设置专场价格
            zhuanxiangNumsTxt.setText(exclusives1.getBuyerNum() + "");// 设置专场购买人数

            if (exclusives1.getStoreNum().equals("0")) {
                // 备货为空时显示
                zhuanxiangNumOneBtnNoGoods.setVisibility(View.VISIBLE);
            } else {
                zhuanxiangNumOneBtnNoGoods.setVisibility(View.GONE);
            }

            RbImageLoader.displayImage(exclusiveOneUrl, zhuanxiangNumOneBtn, RbImageLoader.getLogoOptions());// 设置专场图片
            // 专场二
            exclusives2 = exclusives.get(1);// 获取专场二
            String exclusiveTwoUrl = exclusives2.getMainImage();
            exclusives2ID = exclusives2.getProductId();// 记录商品id
            if (exclusives2.getStoreNum().equals("0")) {
                zhuanxiangNumTwoBtnNoGoods.setVisibility(View.VISIBLE);
            } else {
                zhuanxiangNumTwoBtnNoGoods.setVisibility(View.GONE);
            }
            RbImageLoader.displayImage(exclusiveTwoUrl, zhuanxiangNumTwoBtn, RbImageLoader.getLogoOptions());
            zhuanxiangTwoNameTxt.setText(exclusives2.getName());
            zhuanxiangTwoPriceTxt.setText("￥" + exclusives2.getPrice());// 设置价格
            zhuanxiangTwoNumsTxt.setText(exclusives2.getBuyerNum() + ""); // 设置购买人数

            // 专场三
            exclusives3 = exclusives.get(2);// 获取专场三
            String exclusiveThreeUrl = exclusives3.getMainImage();
            exclusives3ID = exclusives3.getProductId();// 记录商品id
            // 备货为空时显示
            if (exclusives3.getStoreNum().equals("0")) {
                zhuanxiangNumThreeBtnNoGoods.setVisibility(View.VISIBLE);
            } else {
                zhuanxiangNumThreeBtnNoGoods.setVisibility(View.GONE);
            }
            RbImageLoader.displayImage(exclusiveThreeUrl, zhuanxiangNumThreeBtn, RbImageLoader.getLogoOptions());
            zhuanxiangThreeNameTxt.setText(exclusives3.getName());
            zhuanxiangThreePriceTxt.setText("￥" + exclusives3.getPrice());
            zhuanxiangThreeNumsTxt.setText(exclusives3.getBuyerNum() + "");

        } else if (exclusives.size() == 2) {

            // Two exclusives: slots one and two are filled with name, price, buyers, sold-out
            // label and image.
            exclusives1 = exclusives.get(0);
            String exclusiveOneUrl = exclusives1.getMainImage();
            zhuanxiangOneNameTxt.setText(exclusives1.getName());
            exclusives1ID = exclusives1.getProductId();
            zhuanxiangPriceTxt.setText("￥" + exclusives1.getPrice());
            zhuanxiangNumsTxt.setText(exclusives1.getBuyerNum() + "");
            // 备货为空时显示
            if (exclusives1.getStoreNum().equals("0")) {
                zhuanxiangNumOneBtnNoGoods.setVisibility(View.VISIBLE);
            } else {
                zhuanxiangNumOneBtnNoGoods.setVisibility(View.GONE);
            }
            RbImageLoader.displayImage(exclusiveOneUrl, zhuanxiangNumOneBtn, RbImageLoader.getLogoOptions());
            // 专场二
            exclusives2 = exclusives.get(1);
            String exclusiveTwoUrl = exclusives2.getMainImage();
            exclusives2ID = exclusives2.getProductId();
            // 备货为空时显示
            if (exclusives2.getStoreNum().equals("0")) {
                zhuanxiangNumTwoBtnNoGoods.setVisibility(View.VISIBLE);
            } else {
                zhuanxiangNumTwoBtnNoGoods.setVisibility(View.GONE);
            }

            RbImageLoader.displayImage(exclusiveTwoUrl, zhuanxiangNumTwoBtn, RbImageLoader.getLogoOptions());

            zhuanxiangTwoNameTxt.setText(exclusives2.getName());
            zhuanxiangTwoPriceTxt.setText("￥" + exclusives2.getPrice());
            zhuanxiangTwoNumsTxt.setText(exclusives2.getBuyerNum() + "");

        } else if (exclusives.size() == 1) {
            // One exclusive: only slot one is filled.
            exclusives1 = exclusives.get(0);
            String exclusiveOneUrl = exclusives1.getMainImage();
            zhuanxiangOneNameTxt.setText(exclusives1.getName());
            exclusives1ID = exclusives1.getProductId();
            zhuanxiangPriceTxt.setText("￥" + exclusives1.getPrice());
            zhuanxiangNumsTxt.setText(exclusives1.getBuyerNum() + "");
            // 备货为空时显示
            if (exclusives1.getStoreNum().equals("0")) {
                zhuanxiangNumOneBtnNoGoods.setVisibility(View.VISIBLE);
            } else {
                zhuanxiangNumOneBtnNoGoods.setVisibility(View.GONE);
            }
            RbImageLoader.displayImage(exclusiveOneUrl, zhuanxiangNumOneBtn, RbImageLoader.getLogoOptions());
        }
    }

    /**
     * Asks for cart and member status and posts a ShopCartNumEvent on the default EventBus: "add"
     * when cartStatus is 1 and "remove" for any other value; a failure is ignored and posts
     * nothing.
     */
    public void getStaticsInfo() {
        CommonGetStatusRequest quest = new CommonGetStatusRequest();
        RemoteServiceFactory.getInstance().getCommonService(getActivity())
                .getStatus(quest, new RemoteServiceListener<CommonGetStatusResponse>() {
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
                    public void failue(int errorCode, String errorMessage) {}
                });
    }

    /**
     * 
     * @Title: getWillSaleProductList
     * @Description: 即将上架
     * @return void
     */
    private void getWillSaleProductList() {

        // Requests one page of status "1" items; page and size travel as strings, e.g. page 2 of
        // size 10.
        HomeGetSpecialsRequest homeGetSpecialsRequest = new HomeGetSpecialsRequest();

        homeGetSpecialsRequest.setStatus("1");// 上线状态，1为即将上架，0为新品
        homeGetSpecialsRequest.setPage(willSalePage + "");
        homeGetSpecialsRequest.setSize(willSalePageSize + "");
        // The device id here comes from CommonUtils.
        homeGetSpecialsRequest.setDeviceId(CommonUtils.getDeviceId(getActivity()));

        RemoteServiceFactory.getInstance().getHomeService(getActivity())
                .getSpecials(homeGetSpecialsRequest, new RemoteServiceListener<HomeGetSpecialsResponse>() {

                    @Override
                    public void ok(HomeGetSpecialsResponse t) {
                        specialsListWill = t.getList();

                        // An empty page turns off pull-up loading and leaves the adapter
                        // unchanged; page 2 or later is appended with addMoreData; page 1 goes
                        // through addData.
                        if (specialsListWill.size() == 0) {
                            mainlist0.setHasMoreData(false);
                        } else if (willSalePage > 1) {
                            willSaleLsitAdapter.addMoreData(specialsListWill);

                        } else {
                            willSalePage = 1;
                            willSaleLsitAdapter.addData(specialsListWill);
                        }
                        // Both indicators are stopped because either a pull-down or a pull-up can
                        // have led here.
                        mainlist0.onPullDownRefreshComplete();
                        mainlist0.onPullUpRefreshComplete();
                        // 轮播图
                        getADImages();
                        // This is the normal end of the load chain, so the progress dialog is
                        // closed here.
                        dismissDialog();

                    }

                    @Override
                    public void failue(int errorCode, String errorMessage) {
                        // Steps the page back so the next pull-up asks again for the page that
                        // failed, e.g. a failed page 3 leaves willSalePage at 2 and the next
                        // pull-up requests 3.
                        if (willSalePage > 1)
                            willSalePage--;
                        mainlist0.onPullDownRefreshComplete();
                        mainlist0.onPullUpRefreshComplete();
                        dismissDialog();
                    }
                });
    }

    /**
     * 
     * @Title: getADImages
     * @Description: 图片轮播
     * @return void
     */
    private void getADImages() {

        // Asks for the ads of position "1" and maps each one to an ADInfo holding only its image
        // and type.
        CommonGetADListRequest commonGetADListRequest = new CommonGetADListRequest();
        commonGetADListRequest.setPosition("1");

        RemoteServiceFactory.getInstance().getCommonService(getActivity())
                .getADList(commonGetADListRequest, new RemoteServiceListener<CommonGetADListResponse>() {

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
                        // An empty ad list leaves the carousel as it was.
                        if (adList.size() > 0) {
                            cycleViewPager.setImageResources(adList, new ImageCycleView.ImageCycleViewListener() {

                                @Override
                                public void onImageClick(ADInfo info, int postion, View imageView) {
                                    // 广告类型,h5link | goods | group |
                                    // moments |
                                    // img,限定类型 图片连接,商品id,团id,动态id,为空

                                    CommonGetADList getADList = commonGetADList.get(postion);

                                    // The target comes from the source list at the same index,
                                    // which matches because adList was built from it in order; the
                                    // type check uses ADInfo's copy of the banner type, and "img"
                                    // does nothing.
                                    if (info.getType().equals("h5link")) {// 跳转到web详情
                                        Intent intentWeb = new Intent(getActivity(), WebViewDetail.class);
                                        intentWeb.putExtra("target", getADList.getTarget());
                                        getActivity().startActivity(intentWeb);
                                    } else if (info.getType().equals("goods")) {// 跳转至商品详情
                                        Intent intentGoods = new Intent(getActivity(), ProductDetialActivity.class);
                                        intentGoods.putExtra("productId", getADList.getTarget());
                                        getActivity().startActivity(intentGoods);
                                    } else if (info.getType().equals("group")) {// 跳转至团详情
                                        Intent intentGroup = new Intent(getActivity(), GroupDetialActivity2.class);
                                        intentGroup.putExtra("groupId", getADList.getTarget());
                                        getActivity().startActivity(intentGroup);
                                    } else if (info.getType().equals("moments")) {// 跳转至动态详情
                                        Intent intentMoments = new Intent(getActivity(), WebViewDetail.class);
                                        intentMoments.putExtra("target", getADList.getTarget());
                                        getActivity().startActivity(intentMoments);
                                    } else if (info.getType().equals("img")) {// 不做任务处理

                                    }

                                }

                                @Override
                                public void displayImage(String imageURL, ImageView imageView) {
                                    // The carousel delegates every picture to RbImageLoader with
                                    // the logo options.
                                    RbImageLoader.displayImage(imageURL, imageView, RbImageLoader.getLogoOptions());
                                }
                            });
                        }

                    }

                    @Override
                    public void failue(int errorCode, String errorMessage) {}
                });

    }

    /**
     * 
     * @Title: getNewSaleProductList
     * @Description: 新品上架列表
     * @return void
     */
    private void getNewSaleProductList() {
        // The device id for this request is read straight from TelephonyManager, unlike the
        // will-sale request.
        TelephonyManager tm = (TelephonyManager)getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        HomeGetSpecialsRequest homeGetSpecialsRequest = new HomeGetSpecialsRequest();

        // Requests one page of status "0" items, newSalePage as page and 10 as size.
        homeGetSpecialsRequest.setStatus("0");// 上线状态，1为即将上架，0为新品
        homeGetSpecialsRequest.setPage(newSalePage + "");
        homeGetSpecialsRequest.setSize(newSalePageSize + ""); // size为10
        homeGetSpecialsRequest.setDeviceId(tm.getDeviceId());

        RemoteServiceFactory.getInstance().getHomeService(getActivity())
                .getSpecials(homeGetSpecialsRequest, new RemoteServiceListener<HomeGetSpecialsResponse>() {

                    @Override
                    public void ok(HomeGetSpecialsResponse t) {

                        specialsListNew = t.getList();
                        specialAds = t.getAd();
                        List<HomeSpecialFomal> formal = new ArrayList<HomeSpecialFomal>();
                        // Items are packed two per row; k is 1 for an odd count, e.g. 5 items give
                        // rows (0,1), (2,3), (4) and 4 items give (0,1), (2,3).
                        int k = specialsListNew.size() % 2;
                        if (k == 0) {
                            for (int i = 0; i < specialsListNew.size() / 2; i++) {
                                HomeSpecialFomal hsf = new HomeSpecialFomal();
                                List<HomeGetSpecials> goods = new ArrayList<HomeGetSpecials>();
                                goods.add(specialsListNew.get(i * 2));
                                goods.add(specialsListNew.get(i * 2 + 1));
                                hsf.setHgs(goods);
                                hsf.setHsa(new HomeSpecialAd());
                                // Type 0 marks a product row; it carries an empty ad placeholder.
                                hsf.setType(0);
                                formal.add(hsf);
                            }
                            // Each page ends with one extra row without goods, carrying this
                            // page's ad when one exists.
                            HomeSpecialFomal hsf = new HomeSpecialFomal();
                            hsf.setHgs(new ArrayList<HomeGetSpecials>());

                            HomeSpecialAd ad = new HomeSpecialAd();
                            // The ad for a page is specialAds[newSalePage - 1], so page 2 takes the
                            // second ad. When no ad exists for this page, the trailing row keeps
                            // an empty goods list and a blank ad, and type 1 is not set.
                            if (specialAds.size() > 0 && newSalePage - 1 < specialAds.size()) {
                                ad.setLink_type(specialAds.get(newSalePage - 1).getLink_type());
                                ad.setUrl(specialAds.get(newSalePage - 1).getUrl());
                                ad.setLink(specialAds.get(newSalePage - 1).getLink());
                                hsf.setHsa(ad);
                                hsf.setType(1);
                            }
                            formal.add(hsf);
                        } else {
                            // The loop runs size/2 + 1 times to take the odd last item, e.g. size
                            // 5 runs i = 0, 1, 2.
                            for (int i = 0; i < (specialsListNew.size() / 2) + 1; i++) {
                                HomeSpecialFomal hsf = new HomeSpecialFomal();
                                List<HomeGetSpecials> goods = new ArrayList<HomeGetSpecials>();
                                goods.add(specialsListNew.get(i * 2));
                                // Only the last pass can lack a second item, so this check leaves
                                // that row with one product.
                                if (i * 2 + 1 < specialsListNew.size())
                                    goods.add(specialsListNew.get(i * 2 + 1));
                                hsf.setHgs(goods);
                                hsf.setHsa(new HomeSpecialAd());
                                hsf.setType(0);
                                formal.add(hsf);
                            }
                            // Same trailing ad row as in the even branch.
                            HomeSpecialFomal hsf = new HomeSpecialFomal();
                            hsf.setHgs(new ArrayList<HomeGetSpecials>());
                            HomeSpecialAd ad = new HomeSpecialAd();
                            if (specialAds.size() > 0 && newSalePage - 1 < specialAds.size()) {
                                ad.setLink_type(specialAds.get(newSalePage - 1).getLink_type());
                                ad.setUrl(specialAds.get(newSalePage - 1).getUrl());
                                ad.setLink(specialAds.get(newSalePage - 1).getLink());
                                hsf.setHsa(ad);
                                hsf.setType(1);
                            }
                            formal.add(hsf);
                        }

                        // An empty page turns off pull-up; the rows built above, which then hold
                        // only the ad row, are dropped.
                        if (specialsListNew.size() == 0) {
                            mainlist0.setHasMoreData(false);
                        } else if (newSalePage > 1) {
                            // Later pages append their rows, ad row included, so one ad row
                            // follows each page of up to ten products.
                            newlySaleAdapter.addMoreDatas(formal);
                            // Re-enables pull-up after an earlier empty page had turned it off.
                            mainlist0.setHasMoreData(true);
                        } else {
                            newSalePage = 1;
                            newlySaleAdapter.addDatas(formal);
                            mainlist0.setHasMoreData(true);

                        }
                        // After every new-sale success, including pull-up pages, the will-sale
                        // list is reloaded from page 1; that request continues the chain and
                        // closes the dialog.
                        willSalePage = 1;
                        getWillSaleProductList();

                        mainlist0.onPullDownRefreshComplete();
                        mainlist0.onPullUpRefreshComplete();

                    }

                    @Override
                    public void failue(int errorCode, String errorMessage) {
                        // On failure the chain ends here, so the dialog is closed and the
                        // will-sale list and carousel are not reloaded.
                        dismissDialog();
                        // Steps the page back so the next pull-up retries the page that failed,
                        // e.g. a failed page 2 returns newSalePage to 1.
                        if (newSalePage > 1)
                            newSalePage--;
                        mainlist0.onPullDownRefreshComplete();
                        mainlist0.onPullUpRefreshComplete();
                    }
                });

    }

    @Override
    public void onClick(View v) {
        // Every case reads state left by the loaders; slot cases do nothing until their item is
        // set.
        switch (v.getId()) {
            case R.id.joinGroupTxt:// 跳到喊团列表界面
                startActivity(new Intent(getActivity(), JoinGroupActivity.class));

                break;
            case R.id.backTopBtn:// 返回顶部
                // Jumps the list to the top and hides the button at once; onScroll keeps it hidden
                // until the footer reaches the top again.
                mainlist.setSelection(0);
                backTopBtn.setVisibility(View.INVISIBLE);
                break;
            case R.id.group:// 跳到喊团主界面

                startActivity(new Intent(getActivity(), GroupActivity.class));

                break;
            case R.id.milkBtn:// 跳到奶粉专场
                // The milk button maps to banner index 1: type 1 opens MilkActivity with the
                // special id and a title, type 2 opens the banner link in the web view, and any
                // other type does nothing.
                if (specialBanners != null && specialBanners.size() > 1) {
                    int type = specialBanners.get(1).getType();
                    if (type == 1) {
                        Intent intent1 = new Intent(getActivity(), MilkActivity.class);
                        intent1.putExtra("specialId", specialBanners.get(1).getSpecialId());
                        RbLog.i("specialId=" + specialBanners.get(1).getSpecialId());
                        intent1.putExtra("whitch", "奶粉专场");
                        startActivity(intent1);
                    } else if (type == 2) {
                        Intent intentWeb = new Intent(getActivity(), WebViewDetail.class);
                        intentWeb.putExtra("target", specialBanners.get(1).getLink());
                        getActivity().startActivity(intentWeb);
                    }

                }
                break;
            case R.id.diaperBtn:// 跳到纸尿裤专场
                // The diaper button maps to banner index 0 with the same type rules as the milk
                // button.
                if (specialBanners != null && specialBanners.size() > 0) {
                    int type = specialBanners.get(0).getType();
                    if (type == 1) {
                        Intent intent1 = new Intent(getActivity(), MilkActivity.class);
                        intent1.putExtra("specialId", specialBanners.get(0).getSpecialId());
                        RbLog.i("specialId=" + specialBanners.get(0).getSpecialId());
                        intent1.putExtra("whitch", "纸尿裤专场");
                        startActivity(intent1);
                    } else if (type == 2) {
                        Intent intentWeb = new Intent(getActivity(), WebViewDetail.class);
                        intentWeb.putExtra("target", specialBanners.get(0).getLink());
                        getActivity().startActivity(intentWeb);
                    }
                }
                break;
            case R.id.fruitsBtn:// 跳到卫生巾专场
                // The fruits button maps to banner index 2 with the same type rules, but logs no
                // special id.
                if (specialBanners != null && specialBanners.size() > 2) {
                    int type = specialBanners.get(2).getType();

                    if (type == 1) {
                        Intent intent1 = new Intent(getActivity(), MilkActivity.class);
                        intent1.putExtra("specialId", specialBanners.get(2).getSpecialId());
                        intent1.putExtra("whitch", "卫生巾专场");
                        startActivity(intent1);
                    } else if (type == 2) {
                        Intent intentWeb = new Intent(getActivity(), WebViewDetail.class);
                        intentWeb.putExtra("target", specialBanners.get(2).getLink());
                        getActivity().startActivity(intentWeb);
                    }

                }
                break;
            case R.id.moreTxt:// 点击更多跳到更多秒杀界面
                startActivity(new Intent(getActivity(), SeckillMoreActivity.class));
                break;

            case R.id.seckillNumOneBtn:// 秒杀一
                // Flash-sale slots send type and isFastBuy "2", the flash-sale id as both secondId
                // and relativeId, and the device id.
                if (secondsOne != null) {
                    Intent intent4 = new Intent(getActivity(), ProductDetialActivity.class);
                    intent4.putExtra("productId", productOneId);
                    intent4.putExtra("secondId", secondsOne.getSecondId() + "");
                    intent4.putExtra("relativeId", relativeOneId);
                    intent4.putExtra("isFastBuy", "2");
                    intent4.putExtra("type", "2");
                    intent4.putExtra("deviceId", CommonUtils.getDeviceId(getActivity()));
                    startActivity(intent4);
                }
                break;
            case R.id.seckillNumTwoBtn:// 秒杀二
                if (secondsTwo != null) {
                    Intent twoIntent = new Intent(getActivity(), ProductDetialActivity.class);
                    twoIntent.putExtra("productId", productTwoId);
                    twoIntent.putExtra("relativeId", relativeTwoId);
                    twoIntent.putExtra("secondId", secondsTwo.getSecondId() + "");
                    twoIntent.putExtra("deviceId", CommonUtils.getDeviceId(getActivity()));
                    twoIntent.putExtra("isFastBuy", "2");
                    twoIntent.putExtra("type", "2");
                    startActivity(twoIntent);
                }
                break;

            case R.id.seckillNumThreeBtn:
                if (secondsThree != null) {
                    // 秒杀三
                    Intent threeIntent = new Intent(getActivity(), ProductDetialActivity.class);
                    threeIntent.putExtra("productId", productThreeId);
                    threeIntent.putExtra("relativeId", relativeThreeId);
                    threeIntent.putExtra("secondId", secondsThree.getSecondId() + "");
                    threeIntent.putExtra("deviceId", CommonUtils.getDeviceId(getActivity()));
                    threeIntent.putExtra("isFastBuy", "2");
                    threeIntent.putExtra("type", "2");
                    startActivity(threeIntent);
                }
                break;

            case R.id.newSaleTxt:
                // Later pull-ups now page the new-sale list.
                refreshTag = 0;
                newSaleTxt.setTextColor(getActivity().getResources().getColor(R.color.pink_font));
                willSaleTxt.setTextColor(getActivity().getResources().getColor(R.color.line));
                // The line slides only when it sits under the other tab; e.g. with screenWidth
                // 1080 it moves 540 px left over 300 ms.
                if (lineTag == 1) {
                    mTabLine.animate().translationXBy(-screenWidth / 2).setDuration(300)
                            .setListener(new Animator.AnimatorListener() {

                                @Override
                                public void onAnimationStart(Animator animation) {
                                    // Both tabs are disabled while the line moves, so taps during
                                    // the 300 ms are ignored.
                                    willSaleTxt.setEnabled(false);
                                    newSaleTxt.setEnabled(false);
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    willSaleTxt.setEnabled(true);
                                    newSaleTxt.setEnabled(true);
                                    // The lists are swapped only when the slide ends, so the
                                    // visible list changes after the line arrives.
                                    homeGridList.setVisibility(View.VISIBLE);
                                    willSaleListView.setVisibility(View.GONE);

                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }
                            });
                    // lineTag flips as soon as the slide starts, before the animation ends.
                    lineTag = 0;
                }
                break;
            case R.id.willSaleTxt:
                // Later pull-ups now page the will-sale list.
                refreshTag = 1;
                willSaleTxt.setTextColor(getActivity().getResources().getColor(R.color.pink_font));
                newSaleTxt.setTextColor(getActivity().getResources().getColor(R.color.line));
                if (lineTag == 0) {
                    // Mirror of the new-sale case: the line moves right by half the screen, e.g.
                    // 540 px on a 1080 px screen.
                    mTabLine.animate().translationXBy(screenWidth / 2).setDuration(300)
                            .setListener(new Animator.AnimatorListener() {

                                @Override
                                public void onAnimationStart(Animator a) {
                                    willSaleTxt.setEnabled(false);
                                    newSaleTxt.setEnabled(false);
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    willSaleTxt.setEnabled(true);
                                    newSaleTxt.setEnabled(true);
                                    homeGridList.setVisibility(View.GONE);
                                    // Shows the will-sale list that onResume and the new-sale
                                    // success keep loaded from page 1.
                                    willSaleListView.setVisibility(View.VISIBLE);
                                    if (isFastLoad) {
                                        isFastLoad = false;
                                    }

                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }
                            });
                    lineTag = 1;
                }
                break;
            case R.id.cancle:
                // Close button of the popup ad, registered in showAdDialog.
                showAddDialog.dismiss();
                break;

            case R.id.zhuanxiangNumOneBtn:
                // 专场1
                if (exclusives1 != null) {
                    // Exclusive slots send type and isFastBuy "4" and the exclusive id as
                    // secondId; since an Intent keeps the last value put under a key, relativeId
                    // ends up as the exclusive id too.
                    Intent intent4 = new Intent(getActivity(), ProductDetialActivity.class);
                    intent4.putExtra("productId", exclusives1ID);
                    intent4.putExtra("relativeId", relativeOneId1);
                    intent4.putExtra("isFastBuy", "4");
                    intent4.putExtra("type", "4");
                    intent4.putExtra("secondId", "" + exclusives1.getExclusiveId());
                    intent4.putExtra("relativeId", "" + exclusives1.getExclusiveId());
                    intent4.putExtra("isFastBuy", "4");
                    intent4.putExtra("type", "4");
                    intent4.putExtra("deviceId", CommonUtils.getDeviceId(getActivity()));
                    startActivity(intent4);
                }
                break;
            case R.id.zhuanxiangNumTwoBtn:
                // 专场2
                if (exclusives2 != null) {
                    // Slot two sends the exclusive id as both relativeId and secondId.
                    Intent twoIntent = new Intent(getActivity(), ProductDetialActivity.class);
                    twoIntent.putExtra("productId", exclusives2ID);
                    twoIntent.putExtra("relativeId", "" + exclusives2.getExclusiveId());
                    twoIntent.putExtra("secondId", "" + exclusives2.getExclusiveId());
                    twoIntent.putExtra("deviceId", CommonUtils.getDeviceId(getActivity()));
                    twoIntent.putExtra("isFastBuy", "4");
                    twoIntent.putExtra("type", "4");
                    startActivity(twoIntent);
                }
                break;
            case R.id.zhuanxiangNumThreeBtn:
                // 专场3
                if (exclusives3 != null) {

                    // Slot three follows the same pattern as slot two.
                    Intent threeIntent = new Intent(getActivity(), ProductDetialActivity.class);
                    threeIntent.putExtra("productId", exclusives3ID);
                    threeIntent.putExtra("relativeId", "" + exclusives3.getExclusiveId());
                    threeIntent.putExtra("secondId", "" + exclusives3.getExclusiveId());
                    threeIntent.putExtra("deviceId", CommonUtils.getDeviceId(getActivity()));
                    threeIntent.putExtra("isFastBuy", "4");
                    threeIntent.putExtra("type", "4");
                    startActivity(threeIntent);
                }
                break;
            default:
                break;

        }
    }

    public void showAdDialog() {
        // The dialog object is built once and reused across calls.
        if (showAddDialog == null) {
            showAddDialog = new AlertDialog.Builder(getActivity()).create();
        }
        showAddDialog.show();
        // 得到当前显示设备的宽度，单位是像素
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // Width and height are both derived from the display width, e.g. a 1080 px wide display
        // gives a dialog 810 px wide and 1215 px high.
        WindowManager.LayoutParams lp = showAddDialog.getWindow().getAttributes();
        // 设置dialog的宽度为手机宽度的3/4，高度为手机宽度的9/8
        lp.width = display.getWidth() * 3 / 4;
        lp.height = (display.getWidth()) * 9 / 8;
        showAddDialog.getWindow().setAttributes(lp);

        // Each call inflates a fresh ad layout and reassigns adImage, so the caller must load the
        // image after this returns.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_ad, null);
        adImage = (ImageView)v.findViewById(R.id.adiv);

        ImageView cancle = (ImageView)v.findViewById(R.id.cancle);
        // 取消
        cancle.setOnClickListener(this);
        showAddDialog.getWindow().setContentView(v);
        // Back press and a touch outside also close the dialog.
        showAddDialog.setCancelable(true);
        showAddDialog.setCanceledOnTouchOutside(true);

        showAddDialog.show();
    }

    /**
     * Hides this fragment's root view while its host marks it not visible and shows it again
     * otherwise; before the view exists getView is null and only the super call runs.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (this.getView() != null) {
            this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }

    }

    // 初始化TABLINE
    private void initTabLine() {
        // The indicator is half the screen wide, one tab's width, e.g. 540 px on a 1080 px screen,
        // matching the half-width shift in the tab clicks.
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mTabLine.getLayoutParams();
        lp.width = screenWidth / 2;
        mTabLine.setLayoutParams(lp);
    }

    /**
     * With two headers and one row per activity the footer sits at activitys.size() + 2; once it
     * is the first visible item the tab bar moves from the footer into search01 and stays pinned
     * at the top, and the back-to-top button appears. E.g. 3 activities: firstVisibleItem 5 pins
     * it, 4 or less puts it back.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (hasLoadedData) {
            if (firstVisibleItem > activitys.size() + 1) {
                // The parent checks make each move happen once per crossing, and removing before
                // adding keeps addView from getting a view that already has a parent, which
                // ViewGroup rejects.
                if (saleLayout.getParent() != search01) {
                    backTopBtn.setVisibility(View.VISIBLE);
                    search02.removeView(saleLayout);
                    search01.addView(saleLayout);
                }
            } else {
                if (saleLayout.getParent() != search02) {
                    backTopBtn.setVisibility(View.INVISIBLE);
                    search01.removeView(saleLayout);
                    search02.addView(saleLayout);
                }
            }
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        mIsStart = true;
        isfirstload = false;
        // Stamps the pull header with the current update time before reloading.
        mainlist0.setLastUpdatedLabel(CommonUtils.getLastUpdateTime(""));
        newSalePage = 1;
        willSalePage = 1;
        getHomeData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        mIsStart = false;
        if (refreshTag == 0) {
            newSalePage++;
            getNewSaleProductList();
        } else {
            willSalePage++;
            getWillSaleProductList();
        }
    }
}
