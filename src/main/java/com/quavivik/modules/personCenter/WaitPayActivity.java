/*
 * Lists a member's orders in one ListView with pull-to-refresh paging. getUnPayOrders first loads
 * status "5" through getUnPaidList into unpaidAdapter. Tapping a tab text slides an indicator line
 * half the screen width; when the slide ends, getOrders loads status "6" or "5" into orderAdapter,
 * which replaces the list's adapter once rows arrive. The shared page and lineTag fields and the
 * attached adapter decide what each refresh reloads, and empty later pages or failures step page
 * back. showShareDialog fetches share info for the intent's ids and opens a panel whose buttons
 * reach ShareSDK through onClick.
 */
package com.quavivik.modules.personCenter;

import android.animation.Animator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.quavivik.app.R;
import com.quavivik.app.activity.MainActivity;
import com.quavivik.app.adapter.OrderListAdapter;
import com.quavivik.app.adapter.UnpayedOrderListAdapter;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.pulltorefreshviews.PullToRefreshView;
import com.quavivik.app.util.BaseDialog;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.event.UnPayedOrderFormal;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.member.model.MemberOrderGetList;
import com.quavivik.services.member.model.MemberOrderGetListRequest;
import com.quavivik.services.member.model.MemberOrderGetListResponse;
import com.quavivik.services.member.model.MemberOrderGetUnpayListResponse;
import com.quavivik.services.member.model.MemberUnpayedOrderGet;
import com.quavivik.services.shopping.model.ShoppingGetShareInfoRequest;
import com.quavivik.services.shopping.model.ShoppingGetShareInfoResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明：待付款
 */
public class WaitPayActivity extends BaseActivity implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {

    /**
     * Holds 0 while the indicator line sits under unfinishorder_txt and 1 after it slides under
     * finishedorder_txt. It changes only when a slide ends, and refreshes map 1 to status "5" and
     * 0 to status "6".
     */
    private int lineTag = 0;
    private int loadTag=0;
    private TextView finishedorder_txt;
    private TextView unfinishorder_txt;

    /**
     * Set in initTabLine. Half of it is both the line's width and each slide distance, so one
     * slide moves the line exactly one tab: on a 1080-pixel-wide screen the line is 540 wide and
     * moves by 540.
     */
    private int screenWidth;
    private ImageView toptabline;

    /**
     * Every result path hides this view; only waitpayEmpty is ever made visible, and only on an
     * empty first page.
     */
    private LinearLayout tmpwaitpayEmpty;
    private Button tmpshoppingBtn;
    private LinearLayout waitpayEmpty;
    private Button shoppingBtn;

    private ListView mainList;
    private UnpayedOrderListAdapter unpaidAdapter;
    private OrderListAdapter orderAdapter;

    /**
     * Both ids come from intent extras in onCreate, so they are null when the extras are absent.
     * They feed the share request and the redirect test in getOrders.
     */
    private String prePayId = "";
    private String orderId = "";

    private ScrollView waitpayLayout;

    /**
     * Built when the user confirms the share dialog, before the panel appears, and read by every
     * share button in onClick.
     */
    private Platform.ShareParams shareParams;
    /**
     * Created on the first showSharePlane call and reused afterwards; each call gives it a freshly
     * inflated panel.
     */
    private Dialog dialog;

    private PullToRefreshView pullrefreshlay;
    /**
     * Pages start at 1. Header refresh and tab changes reset it, and footer refresh increments it.
     * Page and size are sent as strings.
     */
    private int page = 1;
    private int size = 10;
    private List<MemberOrderGetList> orderlist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.waitpay_list);
        this.prePayId = this.getIntent().getStringExtra("prePayId");
        this.orderId = this.getIntent().getStringExtra("orderId");
        this.initViews();
    }

    private void initViews() {
        this.setLeftTxt(R.string.fistpage_mine);
        this.setTitleTxt(R.string.waitpay);
        this.hideRightImage();

        this.pullrefreshlay = (PullToRefreshView) this.findViewById(R.id.pullrefreshlay);
        this.pullrefreshlay.setOnHeaderRefreshListener(this);
        this.pullrefreshlay.setOnFooterRefreshListener(this);
        this.waitpayLayout = (ScrollView) this.findViewById(R.id.waitpay_layout);
        this.tmpwaitpayEmpty = (LinearLayout) this.findViewById(R.id.temp_waitpay_empty);
        this.tmpshoppingBtn = (Button) this.findViewById(R.id.temp_waitpay_shopping);
        this.waitpayEmpty = (LinearLayout) this.findViewById(R.id.waitpay_empty);
        this.shoppingBtn = (Button) this.findViewById(R.id.waitpay_shopping);
        this.finishedorder_txt = (TextView) this.findViewById(R.id.finishedorder_txt);
        this.unfinishorder_txt = (TextView) this.findViewById(R.id.unfinishorder_txt);
        finishedorder_txt.setOnClickListener(this);
        unfinishorder_txt.setOnClickListener(this);
        toptabline = (ImageView) this.findViewById(R.id.toptabline);
        // initTabLine reads toptabline's layout params, so it must follow the lookup above.
        this.initTabLine();
        this.mainList = (ListView) this.findViewById(R.id.mainlist);
        // Unpaid orders show first. The list switches to orderAdapter only when getOrders returns
        // rows.
        this.unpaidAdapter = new UnpayedOrderListAdapter(mContext, true);
        this.orderAdapter = new OrderListAdapter(mContext, true);
        // The unpaid adapter is attached before the first load, so refresh callbacks see it and
        // route back to getUnPayOrders until getOrders swaps adapters.
        this.mainList.setAdapter(unpaidAdapter);
        this.getUnPayOrders();
    }

    public void showShareDialog() {
        ShoppingGetShareInfoRequest r = new ShoppingGetShareInfoRequest();
        r.setOrderId(orderId);
        r.setPrePayId(prePayId);
        // The request carries the order and prepay ids taken from the intent.
        RemoteServiceFactory.getInstance().getShoppingService(mContext).getShareInfo(r, new RemoteServiceListener<ShoppingGetShareInfoResponse>() {

            @Override
            public void ok(final ShoppingGetShareInfoResponse t) {
                RbLog.i(t.toString());
                // A share happens only if the user confirms this dialog; onOk copies title,
                // description, link and image from the response into shareParams and then opens
                // the panel.
                BaseDialog.showShareDialog(mContext,
                        new BaseDialog.IOnClickListener.IDoubleDialogClick() {

                    @Override
                    public void onOk() {
                        RbLog.i("share");
                        shareParams = new Platform.ShareParams();
                        shareParams.setShareType(Platform.SHARE_TEXT);
                        shareParams.setShareType(Platform.SHARE_WEBPAGE);
                        shareParams.setTitle(t.getShareTitle());
                        shareParams.setText(t.getShareDesc());
                        shareParams.setUrl(t.getShareLink());
                        shareParams.setImageUrl(t.getShareImg());
                        showSharePlane();
                    }

                    @Override
                    public void onCancle() {
                    }
                });
            }

            @Override
            public void failue(int errorCode, String errorMessage) {
                // A failure is only logged, so no dialog appears.
                RbLog.i("" + errorMessage);
            }
        });
    }

    /**
     * 弹出分享的控件
     */
    private void showSharePlane() {
        if (dialog == null)
            dialog = new AlertDialog.Builder(this).create();
        // show() runs before the window is sized and given content, so the full width, the
        // slide-up animation and the inflated panel are applied to the dialog's live window.
        dialog.show();
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth(); // 设置宽度
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setWindowAnimations(R.style.AnimUp);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);
        RelativeLayout relay = (RelativeLayout) v.findViewById(R.id.share_relay);
        // A touch that reaches the panel's background layout closes the dialog; returning false
        // leaves the event unconsumed.
        relay.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dialog.dismiss();
                return false;
            }
        });
        // The four share targets and the cancel button all route to this activity's onClick.
        v.findViewById(R.id.circle_sina_sharelay).setOnClickListener(this);
        v.findViewById(R.id.circle_weixin_sharelay).setOnClickListener(this);
        v.findViewById(R.id.circle_qzone_sharelay).setOnClickListener(this);
        v.findViewById(R.id.circle_weizone_sharelay).setOnClickListener(this);
        v.findViewById(R.id.cancel).setOnClickListener(this);
        dialog.getWindow().setContentView(v);
        dialog.getWindow().findViewById(R.id.cancel);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Loads one page of unpaid orders. It serves the first load and both pull refreshes while
     * unpaidAdapter is showing.
     */
    public void getUnPayOrders() {
        // Each success and failure path below dismisses this loading dialog.
        this.showLoadingDialog();
        MemberOrderGetListRequest r = new MemberOrderGetListRequest();
        r.setStatus("5");
        r.setPage(page + "");
        r.setSize(size + "");
        RemoteServiceFactory.getInstance().getMemberOrderService(mContext).getUnPaidList(r, new RemoteServiceListener<MemberOrderGetUnpayListResponse>() {

            @Override
            public void ok(MemberOrderGetUnpayListResponse t) {
                // Flattens groups to one row per order, and only a group's first row holds the
                // group id: a group G with three orders becomes rows (G, o1), ("", o2), ("", o3).
                // A null body yields no rows.
                List<UnPayedOrderFormal> uofs = new ArrayList<UnPayedOrderFormal>();
                if (t.getBody() != null) {
                    for (MemberUnpayedOrderGet m : t.getBody()) {
                        for (int i = 0; i < m.getOrders().size(); i++) {
                            UnPayedOrderFormal u = new UnPayedOrderFormal();
                            if (i == 0) {
                                u.setGroupOrderId(m.getGroupOrderId());
                                u.setOrders(m.getOrders().get(i));
                            } else {
                                u.setGroupOrderId("");
                                u.setOrders(m.getOrders().get(i));
                            }
                            uofs.add(u);
                        }
                    }
                }
                RbLog.i("");
                // An empty first page is detected by the group count, not the row count. A null
                // body on page 1 skips both empty branches and falls to the else, which passes an
                // empty list to setData.
                if (page == 1 && t.getBody() != null && t.getBody().size() == 0) {

                    tmpwaitpayEmpty.setVisibility(View.GONE);
                    waitpayEmpty.setVisibility(View.VISIBLE);
                    shoppingBtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(WaitPayActivity.this, MainActivity.class);
                            intent.putExtra("TURNBACKFIRST", "1");
                            startActivity(intent);
                            finish();
                        }
                    });
                } else if (uofs.size() == 0 && page > 1) {
                    // Steps back past the empty page, so the next footer pull asks for it again:
                    // an empty page 3 leaves page at 2, and the next pull requests 3.
                    page--;
                    waitpayEmpty.setVisibility(View.GONE);
                    tmpwaitpayEmpty.setVisibility(View.GONE);
                    BaseToast.showCenterToast("没有更多数据了", false);
                } else {
                    tmpwaitpayEmpty.setVisibility(View.GONE);
                    waitpayEmpty.setVisibility(View.GONE);
                    // Later pages append; page 1, from the first load or a header refresh,
                    // replaces the rows.
                    if (page > 1) {
                        unpaidAdapter.addMoreData(uofs);
                    } else {
                        unpaidAdapter.setData(uofs);
                    }

                }
                // Both indicators are closed whichever one started the load; the first call also
                // passes the last-update time label.
                pullrefreshlay.onHeaderRefreshComplete(CommonUtils.getLastUpdateTime("最近更新时间："));
                pullrefreshlay.onFooterRefreshComplete();
                pullrefreshlay.onHeaderRefreshComplete();
                dismissLoadingDialog();
            }

            @Override
            public void failue(int errorCode, String errorMessage) {
                BaseToast.showCenterToast(errorMessage, true);
                // Undoes the footer refresh's increment; page 1 stays 1.
                if (page > 1) {
                    page--;
                }
                pullrefreshlay.onFooterRefreshComplete();
                pullrefreshlay.onHeaderRefreshComplete();
                dismissLoadingDialog();
            }
        });
    }


    /**
     * Loads one page of orders with the given status into orderAdapter. Called when a tab slide ends.
     */
    private void getOrders(String status) {
        // Reads the shared page field, so callers set it first: 1 after a slide or a header
        // refresh, incremented by a footer refresh.
        this.showLoadingDialog();
        MemberOrderGetListRequest r = new MemberOrderGetListRequest();
        r.setStatus(status);
        r.setPage(page+"");
        r.setSize(size+"");
        RemoteServiceFactory.getInstance().getMemberOrderService(mContext).getList(r, new RemoteServiceListener<MemberOrderGetListResponse>() {

            @Override
            public void ok(MemberOrderGetListResponse t) {
                // An empty page 1 shows the empty view but leaves the adapter as it was, so the
                // old rows stay attached and later refreshes follow that adapter.
                if (t.getList().size() == 0&&page==1) {
                    // 无数据情况
                    tmpwaitpayEmpty.setVisibility(View.GONE);
                    waitpayEmpty.setVisibility(View.VISIBLE);
                    shoppingBtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(WaitPayActivity.this, MainActivity.class);
                            intent.putExtra("TURNBACKFIRST", "1");
                            startActivity(intent);
                            finish();
                        }
                    });
                }else if(t.getList().size() == 0&&page>1){
                    // Same rollback as in getUnPayOrders, so the next footer pull retries this
                    // page.
                    page--;
                    waitpayEmpty.setVisibility(View.GONE);
                    tmpwaitpayEmpty.setVisibility(View.GONE);
                    BaseToast.showCenterToast("没有更多数据了", false);
                }else {
                    tmpwaitpayEmpty.setVisibility(View.GONE);
                    waitpayEmpty.setVisibility(View.GONE);
                    loadTag++;
                    if (page > 1) {
                        orderAdapter.addMoreData(t.getList());
                    } else {
                        orderAdapter.setData(t.getList());
                    }

                    // Replaces unpaidAdapter with orderAdapter on the list after each non-empty result.
                    mainList.setAdapter(orderAdapter);
                }
                pullrefreshlay.onHeaderRefreshComplete(CommonUtils.getLastUpdateTime("最近更新时间："));
                pullrefreshlay.onFooterRefreshComplete();
                pullrefreshlay.onHeaderRefreshComplete();
                dismissLoadingDialog();
                // This reduces to: orderId is non-null and non-empty and orderAdapter has no rows; the
                // first bracketed clause then always holds. In that case WaiteSendThingsActivity
                // opens with both ids, after the refresh and loading indicators are closed.
                if ((orderId == null || orderId.equals("") || orderAdapter.getCount() <= 0)
                        && orderId != null && !orderId.equals("") && orderAdapter.getCount() == 0) {
                    // 直接进入待发货
                    Intent intent = new Intent(WaitPayActivity.this, WaiteSendThingsActivity.class);
                    intent.putExtra("prePayId", prePayId);
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                }
            }

            @Override
            public void failue(int errorCode, String errorMessage) {
                // Rolls back a failed later page; the error toast shows after the indicators
                // close.
                if (page > 1) {
                    page--;
                }
                pullrefreshlay.onFooterRefreshComplete();
                pullrefreshlay.onHeaderRefreshComplete();
                dismissLoadingDialog();
                BaseToast.showCenterToast(errorMessage, true);
            }
        });
    }

    private void initTabLine() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) toptabline.getLayoutParams();
        // Each tab gets half the width, matching the half-screen slide distance in onClick.
        lp.width = screenWidth / 2;
        toptabline.setLayoutParams(lp);
    }

    private void resetTextView() {
        // Both tabs drop to the plain colour before onClick highlights the tapped one.
        finishedorder_txt.setTextColor(getResources().getColor(R.color.line));
        unfinishorder_txt.setTextColor(getResources().getColor(R.color.line));
    }

    @Override
    public void onClick(View v) {
        // Handles the two tab texts and also the share panel's buttons, which showSharePlane
        // points at this activity.
        switch (v.getId()) {
            case R.id.unfinishorder_txt:
                resetTextView();
                unfinishorder_txt.setTextColor(getResources().getColor(R.color.login_background));
                // The line slides only when it is under the other tab. Tapping the current tab
                // just recolours it; page resets when the slide ends, before the reload.
                if (lineTag == 1) {
                    toptabline.animate().translationXBy(-screenWidth / 2).setDuration(300)
                            .setListener(new Animator.AnimatorListener() {

                                @Override
                                public void onAnimationStart(Animator animation) {
                                    // Both tabs stay disabled while the line moves, because
                                    // lineTag changes only in onAnimationEnd. A tap mid-slide
                                    // would still see the old lineTag and start a second relative
                                    // slide, pushing the line past the tab.
                                    finishedorder_txt.setEnabled(false);
                                    unfinishorder_txt.setEnabled(false);
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    lineTag = 0;
                                    // page must be 1 before getOrders reads it, so the new tab's
                                    // first page replaces the adapter rows instead of appending to
                                    // them.
                                    page = 1;
                                    getOrders("6");
                                    finishedorder_txt.setEnabled(true);
                                    unfinishorder_txt.setEnabled(true);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }
                            });
                }
                break;
            case R.id.finishedorder_txt:
                resetTextView();
                finishedorder_txt.setTextColor(getResources().getColor(R.color.login_background));
                // Mirror of the branch above: the line slides right, and when the slide ends
                // lineTag becomes 1 and status "5" loads.
                if (lineTag == 0) {
                    toptabline.animate().translationXBy(screenWidth / 2).setDuration(300)
                            .setListener(new Animator.AnimatorListener() {

                                @Override
                                public void onAnimationStart(Animator animation) {
                                    finishedorder_txt.setEnabled(false);
                                    unfinishorder_txt.setEnabled(false);
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    lineTag = 1;
                                    page = 1;
                                    getOrders("5");
                                    finishedorder_txt.setEnabled(true);
                                    unfinishorder_txt.setEnabled(true);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }
                            });
                }
                break;
            case R.id.circle_sina_sharelay:
                // Each share button sends shareParams to its platform and then closes the panel.
                share(shareParams, "SinaWeibo");
                dialog.dismiss();
                break;
            case R.id.circle_weixin_sharelay:
                share(shareParams, "Wechat");
                dialog.dismiss();
                break;
            case R.id.circle_qzone_sharelay:
                // QZone gets its own parameter set, built by qzone.
                qzone(shareParams);
                dialog.dismiss();
                break;
            case R.id.circle_weizone_sharelay:
                // wx
                share(shareParams, "WechatMoments");
                dialog.dismiss();
                break;
            case R.id.cancel:
                dialog.dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * sharesdk 分享
     *
     * @param shareParams
     * @param platform
     */
    private void share(Platform.ShareParams shareParams, String platform) {
        // Looks the platform up by its ShareSDK name; with a null action listener, no share result
        // reaches this activity.
        Platform plat = ShareSDK.getPlatform(this, platform);
        plat.setPlatformActionListener(null);
        plat.share(shareParams);
    }

    private void qzone(Platform.ShareParams shareParams) {
        // Copies the shared fields into a new parameter set: the link serves as both title URL and
        // site URL, the title also serves as the site name, and the comment is empty.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(shareParams.getTitle());
        sp.setTitleUrl(shareParams.getUrl());
        sp.setText(shareParams.getText());
        sp.setImageUrl(shareParams.getImageUrl());
        sp.setComment("");
        sp.setSite(shareParams.getTitle());
        sp.setSiteUrl(shareParams.getUrl());

        Platform qzone = ShareSDK.getPlatform(this, "QZone");
        qzone.setPlatformActionListener(null);
        qzone.share(sp);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Asks for the next page of whichever list is showing.
        page++;
        // The attached adapter, not lineTag, decides which request runs; lineTag only picks the
        // status while orderAdapter is showing.
        if (mainList.getAdapter() == orderAdapter) {
            this.getOrders(lineTag == 1 ? "5" : "6");
        } else {
            this.getUnPayOrders();
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Restarting at page 1 makes the load replace the rows rather than append to them.
        page=1;
        if (mainList.getAdapter() == orderAdapter) {
            this.getOrders(lineTag == 1 ? "5" : "6");
        } else {
            this.getUnPayOrders();
        }
    }
}
