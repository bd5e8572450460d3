/*
 * Builds the home page's tabbed screen: it inflates a layout with a collapsing app bar, a tab
 * strip and a ViewPager, then requests home data and turns the contents of the first widget of
 * type 22 into tabs placed after a fixed first tab. An offset listener on the app bar fades the
 * tab strip between white and brown as the bar collapses or expands. EventBus links the screen to
 * the rest of the app: it listens for scroll and refresh events, and after each successful request
 * it posts a HomeGetEvent carrying the response. The isRefresh flag decides whether a response
 * rebuilds the tabs or is only forwarded.
 */
package com.quavivik.app.activity.tabs.firstpage_new;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quavivik.analisis.MGANAFac;
import com.quavivik.app.R;
import com.quavivik.app.activity.tabs.firstpage_new.lazyfragment.FPIndicatorAdapter;
import com.quavivik.app.activity.tabs.webview.WebViewDetail;
import com.quavivik.app.base.BaseFragment;
import com.quavivik.app.event.FPScrollEvent;
import com.quavivik.app.event.HomeGetEvent;
import com.quavivik.app.event.RefreshEvent;
import com.quavivik.app.event.SelectionEvent;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.widget.tabSlidingTabStrip.PagerSlidingTabStrip;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.firstpage.model.HomeGet;
import com.quavivik.services.firstpage.model.HomeGetRequest;
import com.quavivik.services.firstpage.model.HomeWidgetContent;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MGFirstPageFragment2 extends BaseFragment {


    /**
     * Static, so every instance shares it. Each non-refresh load that finds a type-22 widget
     * replaces it, and the page listener reads it to map a selected tab back to its content.
     */
    public static List<HomeWidgetContent> widgets;
    private AppBarLayout appbar_layout;
    private View contextView;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private FPIndicatorAdapter fpIndicatorAdapter;
    private EditText editText;
    /**
     * Tab labels and target ids. titles also holds the fixed first tab, so it has one more entry
     * than catIds: three contents give four titles and three ids.
     */
    private List<String> titles = new ArrayList<>();
    private List<String> catIds = new ArrayList<>();
    /**
     * While false, the next response rebuilds the tabs. onCreateView resets it to false and a
     * RefreshEvent sets it to true.
     */
    boolean isRefresh = false;
    boolean isFirstLoad = true;
    /**
     * These are ARGB ints animated through ArgbEvaluator. Collapsing animates the strip background
     * to TITLE_BROWN, and expanding animates it back to WHITE.
     */
    int WHITE = 0xFFFFFFFF;
    int TITLE_BROWN = 0xFF4C3A30;

    private CoordinatorLayout coordinatorlay;
    /**
     * Starts as null, so the first offset callback always runs its branch. For example, an offset
     * of 0 on the first layout plays the brown-to-white animation.
     */
    private AppBarLayoutState state;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration is paired with the unregister in onDestroy. Without that unregister,
        // the bus would keep a reference to this fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        contextView = inflater.inflate(R.layout.firstpagelayout2, null);

        tabStrip = (PagerSlidingTabStrip) contextView.findViewById(R.id.tabStrip);
        viewPager = (ViewPager) contextView.findViewById(R.id.viewPager);

        editText = (EditText) contextView.findViewById(R.id.title_edit);
        addEditTextClickListener();
        coordinatorlay = (CoordinatorLayout) contextView.findViewById(R.id.coordinatorlay);
        appbar_layout = (AppBarLayout) contextView.findViewById(R.id.appbar_layout);
        // Fires at each scroll step of the bar. The state checks below keep each animation from
        // restarting on every step.
        appbar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // verticalOffset = 0 展开状态
                // verticalOffset 越来越小，完全折叠状态为负的 totalScrollRange()
                // 介于这两个值之间就是中间过度状态
                if (verticalOffset == 0) {
                    if (state != AppBarLayoutState.EXPANDED) {
                        state = AppBarLayoutState.EXPANDED;

                        // 展开状态做的事情
                        tabStrip.setTextColor(getActivity().getResources().getColor(R.color.black_font1));
                        // ofInt drives setBackgroundColor through the property name. ArgbEvaluator
                        // blends each colour channel separately, whereas plain int interpolation
                        // would pass through unrelated colours. The animation runs for 300 ms.
                        ObjectAnimator oa2 = ObjectAnimator.ofInt(tabStrip, "backgroundColor", TITLE_BROWN, WHITE);
                        oa2.setEvaluator(new ArgbEvaluator());
                        oa2.setDuration(300);
                        oa2.start();
                    }

                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (state != AppBarLayoutState.COLLAPSED) {
                        state = AppBarLayoutState.COLLAPSED;

                        // 折叠状态做的事情
                        tabStrip.setTextColor(getActivity().getResources().getColor(R.color.white));
                        ObjectAnimator oa2 = ObjectAnimator.ofInt(tabStrip, "backgroundColor", WHITE, TITLE_BROWN);
                        oa2.setEvaluator(new ArgbEvaluator());
                        oa2.setDuration(300);
                        oa2.start();
                    }

                } else {
                    if (state != AppBarLayoutState.INTERNEDIATE) {
                        // 中间状态
                        RbLog.e("hp", "中间状态");
                    }
                }
            }
        });


        // Each new view starts with a full load that rebuilds the tabs, even if a RefreshEvent set
        // the flag on an earlier view.
        isRefresh = false;
        getPageData();
        return contextView;
    }

    private void addEditTextClickListener() {
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger-up event opens search. Returning false in every case leaves the
                // touch unconsumed, so the EditText still handles it.
                if (event.getAction() != MotionEvent.ACTION_UP) return false;
                Intent intent = new Intent(getActivity(), WebViewDetail.class);
                // Position code sent to the search page, built from the fixed prefix "X0" and
                // CommonUtils results called with the length arguments 2, 6, 4 and 24.
                String appPosition = "X0" + CommonUtils.getNumStr("1", 2)
                        + CommonUtils.getNumStr("", 6)
                        + CommonUtils.getNumStr("", 4)
                        + CommonUtils.getZeroStr(24);
                intent.putExtra("target", "http://v4.shop.example/search/search.html?keyword=纸尿裤&appPosition=" + appPosition + "&isFromApp=1");
                // SINGLE_TOP reuses the search screen when it is already on top of the task
                // instead of stacking a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                return false;
            }
        });
    }

    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        super.setMenuVisibility(isVisibleToUser);
        if (getView() != null) {
            // Hiding the root view keeps this page from showing while the host marks its menu
            // invisible, and marking it visible shows the page again.
            getView().setVisibility(isVisibleToUser ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Last app-bar state seen by the offset listener, used only to detect changes.
     */
    private enum AppBarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
        if (event instanceof FPScrollEvent) {
            if (((FPScrollEvent) event).getState() == 2) {
                RbLog.e("hp", "FPScrollEvent 展开");
                // A zero-delay post to a Handler on the main thread defers the expand until the
                // current event has finished dispatching.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        appbar_layout.setExpanded(true);
                    }
                }, 0);
            }
        } else if (event instanceof RefreshEvent) {
            // Once this is set, it stays true until the view is recreated. Later responses then only re-post HomeGetEvent and
            // never rebuild the tabs.
            isRefresh = true;
            RbLog.e("hp", "refresh  fp");
            getPageData();
        }
    }

    /**
     * @desc 网络请求首页数据，包括 最上位的 推荐tab 和 网络请求的 tabs
     */
    public void getPageData() {
        // 只请求一次 tabs 中的 name 和 ids
        if (!isRefresh) {
            // 手动加上第一个tab
            titles.clear();
            // On a full load the lists restart from the single fixed tab, so repeated loads do not
            // duplicate entries.
            titles.add("推荐");
            catIds.clear();
        }
        // The request is sent on both paths; only the handling of the response depends on
        // isRefresh.
        HomeGetRequest request = new HomeGetRequest();
            RemoteServiceFactory.getInstance().getFirstPageService(getActivity()).getHomeData(request, new RemoteServiceListener<HomeGet>() {
            @Override
            public void ok(HomeGet homeGetResponse) {
                // isRefresh is read when the response arrives, not when the request was sent.
                if (!isRefresh) {
                    for (int i = 0;
                         i < homeGetResponse.getWidgets().size();
                         i++) {
                        // Only the first widget of type 22 supplies tabs. If none is present, only
                        // the fixed tab is built and widgets keeps its earlier value.
                        if (homeGetResponse.getWidgets().get(i).getWidgetType() == 22) {
                            widgets = homeGetResponse.getWidgets().get(i).getContents();

                            for (int k = 0; k < widgets.size(); k++) {
                                titles.add(widgets.get(k).getContentName());
                                catIds.add(widgets.get(k).getTarget());
                            }
                            break;
                        }
                    }

                    // Each full load builds a new adapter from the current lists and replaces the
                    // old one.
                    fpIndicatorAdapter = new FPIndicatorAdapter(getFragmentManager(), titles, catIds);
                    viewPager.setAdapter(fpIndicatorAdapter);
                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            RbLog.e("hp", "onPageSelected position=" + position);
                            // Tab 0 is the fixed tab and has no content, so tab p maps to widgets
                            // index p-1. For example, selecting tab 3 reports the content at index
                            // 2 with the position string "3".
                            if (position > 0) {
                                EventBus.getDefault().post(new SelectionEvent());
                                MGANAFac.getInstance().getActHomePage().switchCategoryPage(widgets.get(position-1).getContentId(),widgets.get(position-1).getContentName(),position+"");
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });

                    // setTabsValue runs on every full load, restyling the strip after it is bound
                    // to the pager.
                    tabStrip.setViewPager(viewPager);
                    setTabsValue();
                }

                // 通知首页数据请求结束
                EventBus.getDefault().post(new HomeGetEvent(homeGetResponse));
            }

            // Nothing is posted on failure, so HomeGetEvent subscribers only hear about successful
            // loads. The failure's message is shown.
            @Override
            public void failue(int statusCode, String errorMsg) {
                BaseToast.showCenterToast(errorMsg, true);
            }
        });
    }


    /**
     * Its text colour is the same black used by the offset listener on expansion.
     */
    private void setTabsValue() {
        // 设置Tab不自动填充满屏幕
        tabStrip.setShouldExpand(false);
        // 设置Tab的分割线是透明的
        tabStrip.setDividerColor(getResources().getColor(R.color.transparent));
        // 设置分割线的上下的距离
        tabStrip.setDividerPaddingTopBottom(12);
        // 设置Tab底部线的高度
        tabStrip.setUnderlineHeight(0);
        // 设置Tab 底部线的颜色
        tabStrip.setUnderlineColor(getResources().getColor(R.color.pink_font));
        // 设置Tab indicator的高度
        tabStrip.setIndicatorHeight(3);
        // 设置Tab indicator 颜色
        tabStrip.setIndicatorColor(getResources().getColor(R.color.pink_font));
        // 设置Tab标题文字的大小
        tabStrip.setTextSize(14);
        // 设置选中Tab文字的颜色
        tabStrip.setSelectedTextColor(getResources().getColor(R.color.pink_font));
        // 设置Tab标题文字的颜色
        tabStrip.setTextColor(getResources().getColor(R.color.black_font1));
        // 取消点击Tab时的背景色
        tabStrip.setTabBackground(R.drawable.background_tab);
        // 设置是否启用文字动画
        tabStrip.setFadeEnabled(true);
        // 设置最大缩放 是正常状态的0.2倍
        tabStrip.setZoomMax(0.2f);
        // 设置文字之间的距离
        tabStrip.setTabPaddingLeftRight(8);
    }


}
