/*
 * Shows one member order as an expandable list with a single group. The group row carries a
 * heading and a status text. Each child row shows one of the order's goods with its picture, name,
 * spec, price and quantity. Every row reads from the MemberOrderGetList given to the constructor,
 * so a child index maps straight into that order's goods list. The setters change rows bound after
 * the call: setTaxTag switches the header to warehouse name and tax, setType lets the order's own
 * status override the label, and setClickable adds a tap that opens the order details.
 */
package com.quavivik.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbImageLoader;
import com.quavivik.app.activity.person.OrderDetailsActivity;
import com.quavivik.services.member.model.MemberOrderGetList;
import com.quavivik.services.member.model.MemberOrderGetListGoods;

public class WaitpayExpandableListAdapter extends BaseExpandableListAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Status code from the caller. getGroupView maps 1 to 6 to labels and shows an empty text for
	 * any other value.
	 */
	private int orderState;
	private MemberOrderGetList orderlists;
	/**
	 * Only the value 1 has an effect: getGroupView then lets the order's status string override
	 * the label.
	 */
	private int type = 0;
	private boolean taxTag = false;// 是否是关税模式
	
	private boolean clickable = false;// 是否可点击  跳转订单详情
	

	public WaitpayExpandableListAdapter(Context c, int orderstate, MemberOrderGetList orderlists) {
		this.context = c;
		this.orderState = orderstate;
		inflater = LayoutInflater.from(context);
		this.orderlists = orderlists;

	}
	
	public void setTaxTag(boolean taxTag) {// true 为关税模式
		this.taxTag = taxTag;
	}
	/**
	 * This is read only when a child row is first inflated, so rows already created keep whether
	 * or not they have a tap listener. Call it before the list first draws.
	 */
	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}
	
	public void setType(int type) {
		this.type = type;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		
		// groupPosition is ignored because there is only one group; childPosition indexes the
		// order's goods list directly.
		return orderlists.getGoods().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder cHolder;
		if (convertView == null) {
			cHolder = new ChildViewHolder();
			convertView = inflater.inflate(R.layout.waitpay_list_item, null);
			cHolder.iv = (ImageView) convertView.findViewById(R.id.waitpay_iv);
			cHolder.name = (TextView) convertView.findViewById(R.id.waitpay_goods_name);
			cHolder.gauge = (TextView) convertView.findViewById(R.id.waitpay_gauge);
			cHolder.price = (TextView) convertView.findViewById(R.id.waitpay_price);
			cHolder.num = (TextView) convertView.findViewById(R.id.waitpay_num);
			cHolder.orderdetails = (RelativeLayout) convertView.findViewById(R.id.waitpay_orderdetails);
			// The listener reads orderlists when tapped, not when attached, so it opens details
			// for whatever order the adapter holds at that moment.
			if(clickable){
				cHolder.orderdetails.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, OrderDetailsActivity.class);
						intent.putExtra("orderId", orderlists.getOrderId());
						context.startActivity(intent);
					}
				});
			
			}
			convertView.setTag(cHolder);
		} else {
			cHolder = (ChildViewHolder) convertView.getTag();
		}

		// These bindings run for new and recycled rows alike, so a reused row never keeps the
		// previous goods' image or text.
		RbImageLoader.displayImage(orderlists.getGoods().get(childPosition).getThumbnailPic(), cHolder.iv, RbImageLoader.getSmallLogOptions());
		cHolder.name.setText(orderlists.getGoods().get(childPosition).getName());
		cHolder.gauge.setText(orderlists.getGoods().get(childPosition).getSpec());
		cHolder.price.setText("￥" + CommonUtils.formatPrice(orderlists.getGoods().get(childPosition).getPrice()));
		cHolder.num.setText("数量：" + orderlists.getGoods().get(childPosition).getQuantity());
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return orderlists.getGoods().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// No object is stored per group, so callers of getGroup get null.
		return null;
	}

	@Override
	public int getGroupCount() {
		// There is always exactly one group, so a single header sits above all goods of this one
		// order.
		return 1;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ParentViewHolder pHolder;
		if (convertView == null) {
			pHolder = new ParentViewHolder();
			convertView = inflater.inflate(R.layout.waitpay_parent_item, null);
			pHolder.cangtxt = (TextView) convertView.findViewById(R.id.cangtxt);
			pHolder.weipay_statelay = (RelativeLayout) convertView.findViewById(R.id.weipay_statelay);
			pHolder.ordertitle = (LinearLayout) convertView.findViewById(R.id.order_title);
			pHolder.orderState = (TextView) convertView.findViewById(R.id.waitpay_parent_orderstate);
			convertView.setTag(pHolder);
		} else {
			pHolder = (ParentViewHolder) convertView.getTag();
		}
		// Tax mode replaces both texts: the left text becomes the warehouse name and the right one
		// the order's tax amount.
		if(taxTag){
			//关税模式
			pHolder.cangtxt.setText(orderlists.getWareName());
			pHolder.orderState.setText("关税：￥"+orderlists.getSubTax());
		}else{
			pHolder.cangtxt.setText("订单状态");
			// Example: orderState 2 shows the awaiting-shipment label. A value such as 7 falls to
			// the last branch and clears the text, so a recycled header never keeps an old label.
			if (orderState == 5) {
				pHolder.orderState.setText("待支付");
			} else if (orderState == 1) {
				pHolder.orderState.setText("未完成");
			}else if (orderState == 4) {
				pHolder.orderState.setText("交易成功");
			}else if (orderState == 2) {
				pHolder.orderState.setText("待发货");
			}else if (orderState == 3) {
				pHolder.orderState.setText("待收货");
			}else if (orderState == 6) {
				pHolder.orderState.setText("已经取消");
			}else{
				pHolder.orderState.setText("");
			}
		}
		// This runs after both branches, so with type 1 a status of "2", "3" or "6" overwrites the
		// label even in tax mode. Any other status leaves the text set above.
		if (type == 1) {
			if (orderlists.getStatus().equals("2")) {
				pHolder.orderState.setText("待发货");
			} else if (orderlists.getStatus().equals("3")) {
				pHolder.orderState.setText("待收货");
			}else if (orderlists.getStatus().equals("6")) {
				pHolder.orderState.setText("已取消");
			}
		}

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	// 一级分组的viewholder
	class ParentViewHolder {
		TextView cangtxt, orderState;
		LinearLayout ordertitle;
		RelativeLayout weipay_statelay;

	}

	class ChildViewHolder {
		ImageView iv;
		TextView name, gauge, price, num;
		RelativeLayout orderdetails;

	}

}
