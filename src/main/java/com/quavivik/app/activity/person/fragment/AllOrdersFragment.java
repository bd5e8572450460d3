/*
 * Lists the member's orders fetched with status "0" in a pull-to-refresh list, 10 per page. The
 * page counter is shared by the refresh and load-more callbacks and by the response handler:
 * callbacks set it before calling getUnPayOrders, and the handler rolls it back when a later page
 * comes back empty or the request fails. Each response is flattened into one adapter row per
 * order. An empty first page shows an empty view whose button returns to the main screen.
 */
package com.quavivik.app.activity.person.fragment;

import android.app.Dialog;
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
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.widget.ListViewPlus;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.member.model.MemberOrderGetListRequest;
import com.quavivik.services.member.model.MemberOrderGetUnpayListResponse;
import com.quavivik.services.member.model.MemberUnpayedOrderGet;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.ArrayList;
import java.util.List;

public class AllOrdersFragment extends BaseFragment implements View.OnClickListener {
	private ListViewPlus list;
	private Dialog dialog;
	private int screenWidth;
	private ImageView toptabline;
	public AllOrdersAdapter allOrdersAdapter;
	private LinearLayout waitrecieve_empty,allorders_empty;
	private TextView shoppingBtn;
	private Dialog mLoading;
	private String prePayId="";
	private String orderId="";
	private View messageLayout;
	private Platform.ShareParams shareParams;
	private int page=1;
	/**
	 * Number of orders requested per page; sent as a string with the page number.
	 */
	private final int size=10;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		messageLayout = inflater.inflate(R.layout.orderlist, container, false);
		// Both values come from the host activity's intent and are null when those extras are
		// absent.
		prePayId= getActivity().getIntent().getStringExtra("prePayId");
		orderId = getActivity().getIntent().getStringExtra("orderId");
		initViews();
		return messageLayout;
	}



	private void initViews(){
		waitrecieve_empty=(LinearLayout)messageLayout.findViewById(R.id.waitrecieve_empty);
		allorders_empty=(LinearLayout)messageLayout.findViewById(R.id.allorders_empty);
		shoppingBtn=(TextView)messageLayout.findViewById(R.id.waitpay_shopping);
		toptabline=(ImageView)messageLayout.findViewById(R.id.toptabline);
		initTabLine();
		list = (ListViewPlus) messageLayout.findViewById(R.id.list);
		list.setRefreshEnable(true);
		list.setLoadEnable(true);
		list.setAutoLoadEnable(false);
		allOrdersAdapter=new AllOrdersAdapter(getActivity(),true,"1");
		list.setAdapter(allOrdersAdapter);
		// The first load runs with page 1 before the refresh and load-more listener is attached.
		getUnPayOrders();
		list.setListViewPlusListener(new ListViewPlus.ListViewPlusListener() {

			@Override
			public void onRefresh() {
				page=1;
				getUnPayOrders();
			}

			@Override
			public void onLoadMore() {
				// The page is advanced before the request; the response handler and failue undo
				// this when nothing new arrives.
				page=page+1;
				getUnPayOrders();
			}
		});


    }


    private void onLoadComplete(){
    	list.stopRefresh();
		list.stopLoadMore();
		list.setRefreshTime(CommonUtils.getLastUpdateTime(""));
    }



    public void getUnPayOrders(){
    	MemberOrderGetListRequest r=new MemberOrderGetListRequest();
    	r.setStatus("0");
    	r.setPage(""+page);
    	r.setSize(""+size);
    	RemoteServiceFactory.getInstance().getMemberOrderService(getActivity()).getUnPaidList(r, new RemoteServiceListener<MemberOrderGetUnpayListResponse>(){
			@Override
			public void ok(MemberOrderGetUnpayListResponse t) {
				List<UnPayedOrderFormal> uofs=new ArrayList<UnPayedOrderFormal>();//初始化UnPayedOrderFormal，用于存放adapter所需数据
				if(t.getBody()!=null){
					for(MemberUnpayedOrderGet m : t.getBody()){
						// A group with orders o1, o2 and o3 under group id G becomes the rows (G,
						// o1), ("", o2) and ("", o3), so only a group's first row carries its id.
						for(int i=0;i<m.getOrders().size();i++){
							if(i==0){
								UnPayedOrderFormal u=new UnPayedOrderFormal();
								u.setGroupOrderId(m.getGroupOrderId());
								u.setOrders(m.getOrders().get(i));
								uofs.add(u);
							}else{
								UnPayedOrderFormal u=new UnPayedOrderFormal();
								u.setGroupOrderId("");
								u.setOrders(m.getOrders().get(i));
								uofs.add(u);
							}
						}
					}
				}
				// Empty first page: the empty view is shown, and its button opens MainActivity
				// with TURNBACKFIRST set to "4" and then finishes the host activity.
				if(uofs.size()==0&&page==1){//显示没有订单
					waitrecieve_empty.setVisibility(View.GONE);
					allorders_empty.setVisibility(View.VISIBLE);
					shoppingBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent=new Intent(getActivity(),MainActivity.class);
							intent.putExtra("TURNBACKFIRST", "4");
							startActivity(intent);
							getActivity().finish();
						}
					});
				}else if(uofs.size()!=0||page<=1){//显示有订单
					waitrecieve_empty.setVisibility(View.GONE);
					allorders_empty.setVisibility(View.GONE);
					if(page>1){
						allOrdersAdapter.addMoreData(uofs);
					}else{
						allOrdersAdapter.setData(uofs);
					}
				}else{
					// Empty later page: e.g. page 3 comes back empty, so page returns to 2 and the
					// next load-more asks for page 3 again.
					page=page-1;
				}
				onLoadComplete() ;
			}
			@Override
			public void failue(int errorCode, String errorMessage) {
				BaseToast.showCenterToast(errorMessage, true);
				// Page 1 is never rolled back, so a failed refresh still starts from 1 next time;
				// unlike the success path, the refresh time is not updated here.
				if(page>1){
					page=page-1;
				}
				list.stopRefresh();
				list.stopLoadMore();
			}
    	});
    }




    /**
	 * 设置滑动条的宽度为屏幕的1/2
	 */
	private void initTabLine() {
		DisplayMetrics outMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		screenWidth = outMetrics.widthPixels;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) toptabline
				.getLayoutParams();
		// The tab underline takes half the screen width, e.g. 540 px on a 1080 px wide display.
		lp.width = screenWidth / 2;
		toptabline.setLayoutParams(lp);
	}

	public void dismissLoadingDialog() {
		// Dismisses only a dialog that exists and is showing, so calling this with nothing open
		// does nothing.
		if (mLoading != null && mLoading.isShowing()) {
			mLoading.dismiss();
		}
	}

	@Override
	public void onClick(View v) {

	}





}
