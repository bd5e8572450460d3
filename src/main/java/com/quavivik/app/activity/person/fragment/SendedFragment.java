/*
 * Shows one order list, page by page, inside the shared orderlist layout, fetching orders with
 * status "3" and turning each returned group into one adapter row per order. onCreateView inflates
 * the layout and calls initViews, which binds the views, sizes the tab underline, wires
 * pull-to-refresh and load-more, and starts the first fetch. The page field is state shared by the
 * listeners and the reply handlers: refresh sets it to 1, load-more raises it before fetching, and
 * getUnPayOrders lowers it again when a later page fails. Both reply handlers end with
 * onLoadComplete and dismissLoadingDialog.
 */
package com.quavivik.app.activity.person.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.quavivik.app.R;
import com.quavivik.app.activity.MainActivity;
import com.quavivik.app.adapter.AllOrdersAdapter;
import com.quavivik.app.base.BaseFragment;
import com.quavivik.app.event.UnPayedOrderFormal;
import com.quavivik.app.util.BaseDialog;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.L;
import com.quavivik.app.widget.ListViewPlus;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.member.model.MemberOrderGetListRequest;
import com.quavivik.services.member.model.MemberOrderGetUnpayListResponse;
import com.quavivik.services.member.model.MemberUnpayedOrderGet;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class SendedFragment extends BaseFragment implements View.OnClickListener {
	private View messageLayout;
	private Dialog mLoading;
	private LinearLayout allorders_empty;
	private LinearLayout waitrecieve_empty;
	private ImageView toptabline;
	private TextView shoppingBtn;
	private Dialog dialog;
	 
	private int screenWidth;
	
	/**
	 * Both ids are read from the host activity's intent in onCreateView and are only logged;
	 * getStringExtra returns null when an extra is absent, which replaces these empty defaults.
	 */
	private String prePayId = "";
	private String orderId = "";
	
	/**
	 * Number of the page last requested, starting at 1. After pages 1 and 2 are loaded, a
	 * load-more asks for 3; if page 3 brings no rows or fails, page drops back to 2, so the next
	 * load-more asks for 3 again.
	 */
	private int page = 1;
	private final int size = 10;
	
	private AllOrdersAdapter allOrdersAdapter;
	
	// 获取分享对象
    private Platform.ShareParams shareParams;
    
    private ListViewPlus list;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        messageLayout = inflater.inflate(R.layout.orderlist, container, false);
        
        prePayId = getActivity().getIntent().getStringExtra("prePayId");
        orderId = getActivity().getIntent().getStringExtra("orderId");
        L.d("SendedFragment onCreate prePayId:" + prePayId + " orderId:"
                + orderId);
        
        initViews();
        return messageLayout;
    }
    
    private void initViews() {
    	allorders_empty = (LinearLayout) messageLayout.findViewById(R.id.allorders_empty);
        waitrecieve_empty = (LinearLayout) messageLayout.findViewById(R.id.waitrecieve_empty);
        shoppingBtn = (TextView) messageLayout.findViewById(R.id.waitpay_shopping);
        toptabline = (ImageView) messageLayout.findViewById(R.id.toptabline);
        
        initTabLine();
        
        list = (ListViewPlus) messageLayout.findViewById(R.id.list);
        list.setRefreshEnable(true);
        list.setLoadEnable(true);
        list.setAutoLoadEnable(false);
        
        allOrdersAdapter = new AllOrdersAdapter(getActivity(),true,"4");
        // Each deletion callback from the adapter shows waitrecieve_empty; the list is not fetched
        // again.
        allOrdersAdapter.setOnDeleteListener(new AllOrdersAdapter.OnDeleteListener() {
			
			@Override
			public void deleted() {
				waitrecieve_empty.setVisibility(View.VISIBLE);
			}
		});
        list.setListViewPlusListener(new ListViewPlus.ListViewPlusListener() {
            
            @Override
            public void onRefresh() {
                page = 1;
                getUnPayOrders();
            }
            
            @Override
            public void onLoadMore() {
                page++;
                getUnPayOrders();
            }
        });
        list.setAdapter(allOrdersAdapter);
        
        getUnPayOrders();
    }
    
    /**
     * Stops both the refresh and the load-more indicators, whichever one started the request, and
     * then updates the refresh time shown.
     */
    private void onLoadComplete() {
        list.stopRefresh();
        list.stopLoadMore();
        list.setRefreshTime(CommonUtils.getLastUpdateTime(""));
    }
    
    /**
     * Sends one request for the current page with status "3" and page size 10, and handles the
     * reply asynchronously. The branch taken depends on page at reply time, which the refresh and
     * load-more listeners set before they call here.
     */
    public void getUnPayOrders() {
        MemberOrderGetListRequest r = new MemberOrderGetListRequest();
        r.setStatus("3");
        r.setPage(page + "");
        r.setSize("10");
        RemoteServiceFactory
                .getInstance()
                .getMemberOrderService(getActivity())
                .getUnPaidList(r,
                        new RemoteServiceListener<MemberOrderGetUnpayListResponse>() {
                            
                            @Override
                            public void ok(MemberOrderGetUnpayListResponse t) {
                                // 这里进行正式的页面信息的填充
                                List<UnPayedOrderFormal> uofs = new ArrayList<UnPayedOrderFormal>();
                                // A null body gives no rows. Each group becomes one row per order:
                                // a group of three orders gives three rows, with the group id on
                                // the first row and an empty group id on the other two. A group
                                // with no orders adds nothing.
                                if (t.getBody() != null) {
                                    for (MemberUnpayedOrderGet m : t.getBody()) {
                                        for (int i = 0; i < m.getOrders()
                                                .size(); i++) {
                                            UnPayedOrderFormal u = new UnPayedOrderFormal();
                                            if (i == 0) {
                                                u.setGroupOrderId(m
                                                        .getGroupOrderId());
                                                u.setOrders(m.getOrders().get(
                                                        i));
                                            } else {
                                                u.setGroupOrderId("");
                                                u.setOrders(m.getOrders().get(
                                                        i));
                                            }
                                            uofs.add(u);
                                        }
                                    }
                                }
                                // The empty state depends on the body being an empty list on page
                                // 1, not on the row count. It clears the adapter, shows both empty
                                // views, and only here gives the shopping button its click
                                // listener.
                                if (page == 1 && t.getBody() != null && t.getBody().size()==0) {
                                	waitrecieve_empty.setVisibility(View.VISIBLE);
                                    allorders_empty.setVisibility(View.VISIBLE);
                                    allOrdersAdapter.setData(uofs);
                                    shoppingBtn.setOnClickListener(new View.OnClickListener() {
										
										@Override
										public void onClick(View v) {
											// Opens MainActivity with TURNBACKFIRST set to "4" and
											// finishes the host activity, so it leaves the back
											// stack.
											Intent intent = new Intent(getActivity(),MainActivity.class);
						                	intent.putExtra("TURNBACKFIRST", "4");
						                	startActivity(intent);
						                	getActivity().finish();
										}
									});
                                } else if (uofs.size() == 0 && page>1) {
                                	// Reached on load-more when the page brought no rows; the rows
                                	// already shown stay in place, and the page steps back.
                                	page--;
                                	BaseToast.showCenterToast("没有更多数据了", false);
                                }else{
                                	// Reached when there are rows, or on page 1 when the body is
                                	// null or not empty. The empty views are hidden; later pages
                                	// are appended, and page 1 replaces the adapter data.
                                	waitrecieve_empty.setVisibility(View.GONE);
                                    allorders_empty.setVisibility(View.GONE);
                                	if (page>1) {
										allOrdersAdapter.addMoreData(uofs);
									}else {
										allOrdersAdapter.setData(uofs);
									}
	                                
                                }
                                onLoadComplete();
                                dismissLoadingDialog();
                            }
                            
                            @Override
                            public void failue(int errorCode, String errorMessage) {
                                // A failed later page gives its number back, so the next load-more
                                // asks for the same page; a failed page 1 keeps page at 1.
                                if (page > 1) {
                                    page--;
                                }
                                BaseToast.showCenterToast(errorMessage, true);
                                onLoadComplete();
                                dismissLoadingDialog();
                            }
                        });
    }
    
    @Override
    public void onClick(View v) {
        
    }
    /**
     * Sets the underline image to half the screen width in pixels using integer division, so a
     * 1080-pixel screen and a 1081-pixel screen both give 540. The cast needs toptabline to sit
     * inside a RelativeLayout.
     */
    private void initTabLine() {
    	DisplayMetrics outMetrics=new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		screenWidth=outMetrics.widthPixels;
		RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams) toptabline.getLayoutParams();
		lp.width=screenWidth/2;
		toptabline.setLayoutParams(lp);
	}
    /**
     * Given to every loading dialog made here. Its body is empty, so cancelling a dialog does not
     * stop the request that is pending.
     */
    private DialogInterface.OnCancelListener mOnCancelListener = new DialogInterface.OnCancelListener() {
		
		@Override
		public void onCancel(DialogInterface dialog) {
			
		}
	};
	/**
	 * Show the loading dialog
	 */
	public void showLoadingDialog() {
	    // Dismisses any dialog still showing before mLoading is replaced, so the old dialog is not
	    // left on screen with no reference to it.
	    dismissLoadingDialog();
	    mLoading = BaseDialog.createProgressDialog(getActivity(), null,
	        mOnCancelListener);
	    mLoading.show();
	}

	/**
	 * Show the loading dialog
	 * 
	 * @param message
	 *            the message to loading
	 */
	public void showLoadingDialog(String message) {
	    dismissLoadingDialog();
	    mLoading = BaseDialog.createProgressDialog(getActivity(), message,
	        mOnCancelListener);
	    mLoading.show();
	}
	/**
	 * Dismiss the progress dialog
	 */
	public void dismissLoadingDialog() {
	    // Does nothing when no dialog was created or it is already hidden. This covers the calls
	    // made after each reply even when no dialog was shown first.
	    if (mLoading != null && mLoading.isShowing()) {
	      mLoading.dismiss();
	    }
	}

}
