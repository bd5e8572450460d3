/*
 * Runs a "buy more" screen where the shopper adds goods until the cart total reaches a purchase
 * threshold for a discount or free shipping. onCreate reads the shop id, position id, current
 * total, threshold and shipping flags from the launching Intent, then builds the header and four
 * ReductionFragment pages inside a ViewPager with a tab strip. Every fragment reports added goods
 * through AddCartListener, which adds the price to the running total and rewrites the header text,
 * showing the back button only once the threshold is met. initViews must run before initFragments,
 * because initFragments uses the pager and tab strip that initViews looks up.
 */
package com.quavivik.app.activity.shopcart.buymore;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.analisis.MGANAFac;
import com.quavivik.app.R;
import com.quavivik.app.activity.shopcart.buymore.adapter.ReductionAdapter;
import com.quavivik.app.activity.shopcart.buymore.fragment.ReductionFragment;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.event.ReductionEvent;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReductionPostageActivity extends BaseActivity {

    private ViewPager mViewPager;
    private List<Fragment> fragmentList; // 存放fragment
    private ReductionAdapter adapter;// viewpage接口
    private PagerSlidingTabStrip get_record_tab;
    private ReductionFragment oneFragment, twoFragment, threeFragment, fourFragment;
    private TextView redu_price, redu_detialtxt, redu_back;
    private String totalPrice = "";// 当前购物金额
    private String purchasePrice = "";// 顶部展示条件
    private String deductionShipping = "";// 是否有优惠
    private String freeShipType = "";// 1 为减免优惠，其他为包邮
    private String shopId = "";
    /**
     * Running cart total: it starts at the Intent's totalPrice and grows with every reported item;
     * nothing here lowers it.
     */
    private double currentTotalPrice = 0.0D;
    /**
     * Threshold parsed from purchasePrice and compared with currentTotalPrice in every header
     * update.
     */
    private double purPrice = 0.0D;
    private String positionId;
    private ImageView redulist_backtop;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reductionpostage);
        shopId = getIntent().getStringExtra("shopId");
        positionId = getIntent().getStringExtra("positionId");
        // checkStrs turns a missing or empty extra into "0", so the parseDouble calls below and in
        // initViews get a number; deductionShipping and freeShipType get no such default.
        totalPrice = checkStrs(getIntent().getStringExtra("totalPrice"));
        purchasePrice = checkStrs(getIntent().getStringExtra("purchasePrice"));
        deductionShipping = getIntent().getStringExtra("deductionShipping");
        freeShipType = getIntent().getStringExtra("freeShipType");
        // Parsed before initViews, because initViews compares currentTotalPrice with purPrice
        // right away.
        purPrice = Double.parseDouble(purchasePrice);
        setTitle();
        hideRightImage();
        initViews();
        initFragments();
        // Reports this page with positionId to MGANAFac once the screen is built.
        MGANAFac.getInstance().getPage().reduction(positionId);
    }

    /**
     * Returns "0" for null or empty input and the string unchanged otherwise.
     */
    private String checkStrs(String s) {
        if (s == null || s.equals("")) {
            return "0";
        }
        return s;
    }

    private void setTitle() {
        // The title is set only when deductionShipping is non-empty. freeShipType "1" picks the
        // "reach ¥X to get the discount" wording, and any other value picks "free shipping over
        // ¥X".
        if (deductionShipping != null && !deductionShipping.equals("")) {
            if (freeShipType.equals("1")) {
                setTitleTxt("凑满¥" + purchasePrice + "享优惠");
            } else {
                setTitleTxt("满¥" + purchasePrice + "包邮");
            }
        }
    }

    private void initFragments() {
        // The four pages differ only in their index, 0 to 3, and all get the same shopId.
        oneFragment = new ReductionFragment(0, shopId);
        twoFragment = new ReductionFragment(1, shopId);
        threeFragment = new ReductionFragment(2, shopId);
        fourFragment = new ReductionFragment(3, shopId);

        // All four share one listener, so an item added on any tab updates the same running total.
        oneFragment.setOnCartAddedListener(AddCartListener);
        twoFragment.setOnCartAddedListener(AddCartListener);
        threeFragment.setOnCartAddedListener(AddCartListener);
        fourFragment.setOnCartAddedListener(AddCartListener);

        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(oneFragment);
        fragmentList.add(twoFragment);
        fragmentList.add(threeFragment);
        fragmentList.add(fourFragment);
        // 给ViewPager设置适配器
        adapter = new ReductionAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(adapter);
        // With four pages, a limit of 4 keeps every fragment alive, so switching tabs doesn't
        // rebuild one and lose its loaded list.
        mViewPager.setOffscreenPageLimit(4);
        // Attached after setAdapter so the strip binds to a pager that already holds its pages.
        get_record_tab.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        setTabsValue();
        get_record_tab.setCurrentPosition(0);
        get_record_tab.setOnTabItemClickedListener(new PagerSlidingTabStrip.OnTabItemClickedListener() {

            @Override
            public void onClick(int position) {
                RbLog.i("hp", "setOnTabItemClickedListener=" + position);
                // Each tab click logs the position and asks the adapter to refresh its pages.
                adapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * true hides the back-to-top image and false shows it.
     */
    public void showBackTopButton(boolean isHid) {
        if (isHid) {
            redulist_backtop.setVisibility(View.GONE);
        } else {
            redulist_backtop.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        mViewPager = (ViewPager) findViewById(R.id.id_viewpager);
        get_record_tab = (PagerSlidingTabStrip) findViewById(R.id.get_record_tab);
        redu_price = (TextView) findViewById(R.id.redu_price);
        redu_detialtxt = (TextView) findViewById(R.id.redu_detialtxt);
        redu_back = (TextView) findViewById(R.id.redu_back);
        redulist_backtop = (ImageView) findViewById(R.id.redulist_backtop);
        redulist_backtop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button doesn't scroll anything here; it posts a ReductionEvent tagged
                // "reduction" on the default EventBus for subscribers to handle.
                EventBus.getDefault().post(new ReductionEvent("reduction"));
            }
        });
        redu_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // currentTotalPrice is still 0 here, so this sets it to the starting total; running this
        // twice would count the starting total twice.
        currentTotalPrice += Double.parseDouble(totalPrice);
        redu_price.setText("¥" + CommonUtils.formatPrice3(currentTotalPrice));

        // Example with a threshold of 99 and a total of 80: the text shows a shortfall of 19 and
        // redu_back is hidden; at 99 or more, the reached message shows and the back button
        // appears.
        if (freeShipType.equals("1")) {
            if (currentTotalPrice >= purPrice) {
                redu_detialtxt.setText("已享受减免优惠");
                redu_back.setVisibility(View.VISIBLE);
            } else {
                redu_detialtxt.setText("还差:¥" + CommonUtils.formatPrice3(purPrice - currentTotalPrice) + "即可享受减免优惠");
                redu_back.setVisibility(View.GONE);
            }
        } else {
            if (currentTotalPrice >= purPrice) {
                redu_detialtxt.setText("已包邮");
                redu_back.setVisibility(View.VISIBLE);
            } else {
                redu_detialtxt.setText("还差:¥" + CommonUtils.formatPrice3(purPrice - currentTotalPrice) + "即可减免邮费");
                redu_back.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Sizes are given in dp or sp and converted to pixels with the current display metrics before
     * they reach the strip.
     */
    private void setTabsValue() {
        // 设置Tab是自动填充满屏幕的
        get_record_tab.setShouldExpand(true);
        // 设置Tab的分割线是透明的
        get_record_tab.setDividerColor(Color.TRANSPARENT);
        // 设置Tab底部线的高度
        get_record_tab.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources()
                .getDisplayMetrics()));
        // 设置Tab Indicator的高度
        get_record_tab.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources()
                .getDisplayMetrics()));
        // 设置Tab标题文字的大小
        get_record_tab.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
        // 设置Tab标题文字的左右padding
        get_record_tab.setTabPaddingLeftRight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources()
                .getDisplayMetrics()));
        // 设置Tab标题文字的颜色
        get_record_tab.setTextColor(getResources().getColor(R.color.get_record_text_unselected_color));
        // 设置选中Tab文字的颜色
        get_record_tab.setSelectedTextColor(getResources().getColor(R.color.login_background));
        // 设置底部线颜色
        get_record_tab.setUnderlineColor(getResources().getColor(R.color.get_record_line_unselected_color));
        // 设置指示器颜色
        get_record_tab.setIndicatorColor(getResources().getColor(R.color.login_background));

    }

    /**
     * Each call parses the item price, adds it to currentTotalPrice, and repeats the threshold
     * logic from initViews. If you change that logic or its wording, change both copies together.
     */
    ReductionFragment.OnCartAddedListener AddCartListener = new ReductionFragment.OnCartAddedListener() {

        @Override
        public void onPriceChanged(String priceStr) {
            // priceStr must parse as a double; otherwise parseDouble throws NumberFormatException
            // inside this callback.
            double goodsPrice = Double.parseDouble(priceStr);
            currentTotalPrice += goodsPrice;
            redu_price.setText("¥" + CommonUtils.formatPrice3(currentTotalPrice));
            if (freeShipType.equals("1")) {
                if (currentTotalPrice >= purPrice) {
                    redu_detialtxt.setText("已享受减免优惠");
                    redu_back.setVisibility(View.VISIBLE);
                } else {
                    redu_detialtxt.setText("还差:¥" + CommonUtils.formatPrice3(purPrice - currentTotalPrice) + "即可享受减免优惠");
                    redu_back.setVisibility(View.GONE);
                }
            } else {
                if (currentTotalPrice >= purPrice) {
                    redu_detialtxt.setText("已包邮");
                    redu_back.setVisibility(View.VISIBLE);
                } else {
                    redu_detialtxt.setText("还差:¥" + CommonUtils.formatPrice3(purPrice - currentTotalPrice) + "即可减免邮费");
                    redu_back.setVisibility(View.GONE);
                }
            }

        }
    };

    /**
     * Only delegates to the base class; nothing extra is released here.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

}
