/*
 * Lists orders waiting for payment. Each row holds a nested ListView of the order's goods, plus a
 * footer with the summed total, a cancel control and a pay button. setData and setdata replace the
 * list, while addMoreData and addmoredata append to it. Every getView call inflates a fresh row,
 * builds a new footer and attaches a new UnpayOrderListItemAdapter fed with that order's goods.
 */
package com.quavivik.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.activity.SettleActivity;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.event.UnPayedOrderFormal;
import com.quavivik.services.member.model.MemberOrderGetList;
import com.quavivik.services.member.model.MemberOrderGetListGoods;

import java.util.ArrayList;
import java.util.List;

public class UnpayedOrderListAdapter extends BaseAdapter {

	private Context c;

	private int type = 0;
	private int orderState = 0;

	private boolean taxTag = false;

	private List<UnPayedOrderFormal> lists = new ArrayList<UnPayedOrderFormal>();

	boolean clickable = true;

	private boolean isHasFooter;

	public UnpayedOrderListAdapter(Context c, boolean isHasFooter) {
		this.isHasFooter = isHasFooter;
		this.c = c;
	}

	/**
	 * Clears the list before copying, so the result holds only the given orders. setdata does the
	 * same thing.
	 */
	public void setData(List<UnPayedOrderFormal> lists) {
		this.lists.clear();
		this.lists.addAll(lists);
		this.notifyDataSetChanged();
	}

	/**
	 * Appends without clearing, so rows already shown stay in place and the new orders follow
	 * them. addmoredata does the same thing.
	 */
	public void addMoreData(List<UnPayedOrderFormal> lists) {
		this.lists.addAll(lists);
		this.notifyDataSetChanged();
	}

	public void setdata(List<UnPayedOrderFormal> lists) {
		this.lists.clear();
		this.lists.addAll(lists);
		this.notifyDataSetChanged();
	}

	public void addmoredata(List<UnPayedOrderFormal> lists) {
		this.lists.addAll(lists);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MemberOrderGetList item = lists.get(position).getOrders();
		// The row is inflated anew on every call, so its nested list gets exactly one footer.
		// Reusing convertView would add another footer on each bind.
		convertView = View.inflate(c, R.layout.waitpay_itemlist1, null);
		
		
		LinearLayout addtime_lay = (LinearLayout) convertView.findViewById(R.id.addtime_lay);
		TextView timetxt = (TextView) convertView.findViewById(R.id.addtime_txt);
		// The add-time bar shows only when the group order id is non-empty. The id must not be
		// null, because equals is called on it.
		if(!lists.get(position).getGroupOrderId().equals("")){
			addtime_lay.setVisibility(View.VISIBLE);
			timetxt.setText(lists.get(position).getOrders().getAddTime());
		}else{
			addtime_lay.setVisibility(View.GONE);
		}

		ListView lv = (ListView) convertView.findViewById(R.id.waitpay_exlist);

		View footer = LayoutInflater.from(c).inflate(R.layout.waitpayitemfooter1, null);

		TextView view = (TextView) footer.findViewById(R.id.cancel_orderBtn);

		TextView payBtn = (TextView) footer.findViewById(R.id.waitpay_button);

		TextView price = (TextView) footer.findViewById(R.id.order_totalprice);
		 // Each goods price goes through formatPrice2, is parsed to a double and is multiplied by
		 // the integer quantity, and the results are summed. The cast to int then drops the
		 // decimals. For example, 12.50×2 + 3.99×1 = 28.99 is shown as "￥28".
		 double  p  = 0.0;
		for(MemberOrderGetListGoods good : item.getGoods()){
			p+=Double.parseDouble(CommonUtils.formatPrice2(good.getPrice()))*Integer.parseInt(good.getQuantity());
		}
		price.setText("￥" + (int)p);

		// Status strings "2", "3" and "4" get the paid background and label with no click
		// listener. Every other status gets a pay button that opens SettleActivity with the order
		// id.
		if (item.getStatus().equals("2") || item.getStatus().equals("3") || item.getStatus().equals("4")) {
			payBtn.setBackgroundResource(R.drawable.unpayorderitem_bg);
			payBtn.setText("已支付");
		} else {
			payBtn.setBackgroundResource(R.drawable.circlelistitem_buttonselector);
			payBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(c, SettleActivity.class);
					intent.putExtra("orderId", item.getOrderId());
					c.startActivity(intent);
				}
			});
			payBtn.setText("去支付");
		}

		// The footer is added before setAdapter, which older Android releases require for
		// addFooterView on a ListView.
		lv.addFooterView(footer);

		// A new item adapter is created on each bind, tied to this order's id and fed this order's
		// goods.
		UnpayOrderListItemAdapter adapter = new UnpayOrderListItemAdapter(c, item.getOrderId());
		lv.setAdapter(adapter);
		adapter.setData(item.getGoods());
		return convertView;
	}

}
