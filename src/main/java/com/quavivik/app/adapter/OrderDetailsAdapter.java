/*
 * Shows one order's goods as an expandable list with a single group: the group header shows the
 * order serial number, and each good gets one child row. Each child row shows the good's picture,
 * name, spec, price and quantity. It then looks up the good's item id in the after-sale response
 * to decide which refund button or status text to show. Clicks open the after-sale form or the
 * refund progress screen, or, for the row body, call the listener registered through
 * setOnDetialGoodsClickedListener. Both responses are read on every bind, so neither may be null.
 */
package com.quavivik.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavivik.app.R;
import com.quavivik.app.activity.person.refund.AfterSaleActivity;
import com.quavivik.app.activity.person.refund.RefundProgressActivity;
import com.quavivik.app.util.FrescoImageLoader;
import com.quavivik.services.member.model.MemberOrderGetGoods;
import com.quavivik.services.member.model.MemberOrderGetResponse;
import com.quavivik.services.refund.model.AfterSaleOrderGetDetialResponse;

import java.util.List;

public class OrderDetailsAdapter extends BaseExpandableListAdapter {
	private LayoutInflater inflater;
	private Context context;
    private String activityType;
    private String isActivityOrder;
	private List<MemberOrderGetGoods> goods;
	private MemberOrderGetResponse memberOrderGetResponse;
	/**
	 * After-sale details whose items are matched against the goods by item id. Its item list is
	 * walked in full for every child row that is bound.
	 */
	private AfterSaleOrderGetDetialResponse t;

	public OrderDetailsAdapter(Context c,
			MemberOrderGetResponse memberOrderGetResponse,AfterSaleOrderGetDetialResponse t) {
		context = c;
		inflater = LayoutInflater.from(context);
		this.memberOrderGetResponse = memberOrderGetResponse;
		this.t = t;
	}

    public void setValues(String activityType, String isActivityOrder) {
        this.activityType = activityType;
        this.isActivityOrder = isActivityOrder;
    }

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return memberOrderGetResponse.getGoods().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
							 View convertView, ViewGroup parent) {
		ChildViewHolder cHolder;
		// Refreshed from the order response on every bind. The progress button's click handler
		// reads this field when tapped, not when the row is bound.
		goods = memberOrderGetResponse.getGoods();
		if (convertView == null) {
			cHolder = new ChildViewHolder();
			convertView = inflater.inflate(R.layout.orderdetails_list_item,
					null);
			cHolder.iv = (SimpleDraweeView) convertView.findViewById(R.id.order_iv);
			cHolder.name = (TextView) convertView
					.findViewById(R.id.order_goods_name);
			cHolder.gauge = (TextView) convertView.findViewById(R.id.order_gauge);
			cHolder.price = (TextView) convertView.findViewById(R.id.order_price);
			cHolder.num = (TextView) convertView.findViewById(R.id.order_num);
			cHolder.order_progress = (TextView) convertView.findViewById(R.id.order_progress);
			cHolder.order_progressstate = (TextView) convertView.findViewById(R.id.order_progressstate);
			cHolder.orderDetailItem=(RelativeLayout) convertView.findViewById(R.id.orderDetailItem);
			// Attached only when the row is first inflated. It reads the listener field at click
			// time, so a listener registered later still fires; no position is passed to it.
			cHolder.orderDetailItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(listener != null){
						listener.onClick();
					}
				}
			});
			convertView.setTag(cHolder);
		} else {
			cHolder = (ChildViewHolder) convertView.getTag();
		}

		/** 加载图片 */
		new FrescoImageLoader.LoadImageFrescoBuilder(context, cHolder.iv, goods.get(childPosition)
				.getThumbnailPic()).setFailureImage(R.drawable.occupying_shopping)
				.setPlaceHolderImage(R.drawable.occupying_shopping).build();

		cHolder.name.setText(goods.get(childPosition).getName());
		cHolder.gauge.setText(goods.get(childPosition).getSpec());
		// The price string is parsed to a double and printed back, so "12" shows as "￥12.0". A
		// non-numeric price throws NumberFormatException.
		cHolder.price.setText("￥"
				+ Double.parseDouble(goods.get(childPosition).getPrice()));
		cHolder.num.setText("x " + goods.get(childPosition).getQuantity());
		//根据是否有申请售后添加不同的修改view
		cHolder.order_progress.setVisibility(View.GONE);
		cHolder.order_progressstate.setVisibility(View.GONE);
		// The click handler is cleared along with hiding both views, so a recycled row cannot keep
		// the button or handler of a good shown before.
		cHolder.order_progress.setOnClickListener(null);
		for (int i = 0; i < t.getItems().size(); i++) {
			// Every after-sale item whose id matches this good is applied in turn, so the last
			// match wins. With no match, both refund views stay hidden as reset above.
			if (t.getItems().get(i).getItem_id().equals(goods.get(childPosition).getItem_id())) {
				cHolder.order_progressstate.setVisibility(View.VISIBLE);
				cHolder.order_progressstate.setText(t.getItems().get(i).getRefund_status_txt());
				//退款售后按钮显示与隐藏
				if(t.getItems().get(i).getRefund_status().equals("1")){
					// Status "1" shows an after-sale button in place of the status text. If the
					// order has just one good, neither view shows; otherwise the button opens the
					// after-sale form for item index i.
					cHolder.order_progress.setVisibility(View.VISIBLE);
					cHolder.order_progressstate.setVisibility(View.GONE);
					if (goods.size() == 1) {
						cHolder.order_progress.setVisibility(View.GONE);
					} else {
						cHolder.order_progress.setText("退款售后");
						cHolder.order_progress.setOnClickListener(new MyOnclickListener(t, i));
					}
				}else if(t.getItems().get(i).getRefund_status().equals("0")){
					// Status "0" hides both views, even though the status text was made visible
					// just above.
					cHolder.order_progress.setVisibility(View.GONE);
					cHolder.order_progressstate.setVisibility(View.GONE);
				}else{
					// Any other status shows a progress button. It opens the refund progress
					// screen with the refund id, the is_all flag and this good's item id.
					cHolder.order_progress.setText("查询进度");
					cHolder.order_progress.setVisibility(View.VISIBLE);
					cHolder.order_progress.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent in = new Intent(context,RefundProgressActivity.class);
							in.putExtra("refund_id",t.getRefund_id());
							in.putExtra("is_all",t.getIs_all());
							in.putExtra("item_id",goods.get(childPosition).getItem_id());
							context.startActivity(in);
						}
					});
				}
			}
		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every child of the one group comes from the order's goods list, so the child count is
		// its size.
		return memberOrderGetResponse.getGoods().size();
	}

	@Override
	public Object getGroup(int groupPosition) {

		return null;
	}

	@Override
	public int getGroupCount() {
		// There is always exactly one group, so groupPosition is 0 in every callback and children
		// are indexed by childPosition alone.
		return 1;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ParentViewHolder pHolder;
		if (convertView == null) {
			pHolder = new ParentViewHolder();
			convertView = inflater.inflate(R.layout.order_title_bar, null);
			pHolder.orderNumber = (LinearLayout) convertView.findViewById(R.id.orderdetails_title);
			pHolder.order_nums = (TextView) convertView.findViewById(R.id.order_nums);
			convertView.setTag(pHolder);
		} else {
			pHolder = (ParentViewHolder) convertView.getTag();
		}
		// The header is rebound on every call, so a recycled header always shows the current
		// order's serial number.
		pHolder.order_nums.setText(memberOrderGetResponse.getOrderSn());
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, so they are not stable.
		return false;
	}

	class ChildViewHolder {
		SimpleDraweeView iv;
		TextView storehouse;
		TextView name;
		TextView gauge;
		TextView price;
		TextView order_progressstate;
		RelativeLayout orderDetailItem;
		TextView num;
		TextView order_progress;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	class ParentViewHolder {
		LinearLayout orderNumber;
		TextView order_nums;
	}

	/**
	 * Null until set. The row body's click handler checks for null before calling it.
	 */
	OnDetialGoodsClickedListener listener;

	public void setOnDetialGoodsClickedListener( OnDetialGoodsClickedListener listener){
		this.listener=listener;
	}

	public  interface OnDetialGoodsClickedListener{
		void onClick();
	}


	// 申请售后button被点击
	class MyOnclickListener implements View.OnClickListener{

        /**
         * The after-sale response and the item index are captured when the row is bound. A click
         * opens the after-sale form with is_all set to "0", that item's id and the order id.
         */
        AfterSaleOrderGetDetialResponse t;
		// 商品信息的位置
		int i=0;

		public MyOnclickListener(AfterSaleOrderGetDetialResponse t, int i) {
			this.t = t;
			this.i = i;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, AfterSaleActivity.class);
			intent.putExtra("is_all", "0");
			intent.putExtra("item_id", t.getItems().get(i).getItem_id());
            intent.putExtra("order_id", t.getOrder_id());
			context.startActivity(intent);

		}
	}
}
