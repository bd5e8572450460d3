/*
 * Lists the goods of one refund request inside a row of the refund list, showing image, name,
 * first spec, refund price and refund quantity. All data comes through the constructor, which
 * copies the goods into the adapter's own list, and there is no later setter. When canClick is
 * true, tapping a row opens the refund progress screen for the refund id given at construction.
 */
package com.quavivik.app.activity.person.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavivik.app.R;
import com.quavivik.app.activity.person.refund.RefundProgressActivity;
import com.quavivik.app.util.FrescoImageLoader;
import com.quavivik.services.refund.model.RefundGoods;
import com.quavivik.services.refund.model.RefundGoodsSpec;

import java.util.ArrayList;
import java.util.List;

public class RefundGoodsAdapter extends BaseAdapter {

	List<RefundGoods> lists = new ArrayList<RefundGoods>();
	Context c;
	String orderId;
	String refund_id;
	/**
	 * Chosen once in the constructor, it decides in getView whether rows get a click listener.
	 */
	boolean canClick = false;//判断是否能够点击跳转

	public RefundGoodsAdapter(Context c, List<RefundGoods> data,
			String orderId, String refund_id, boolean canClick) {
		this.c = c;
		this.orderId = orderId;
		lists.clear();
		this.canClick = canClick;
		this.refund_id = refund_id;
		lists.addAll(data);
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Positions come from the list view and stay below lists.size(), which getCount returns.
		final RefundGoods item = lists.get(position);

		RefundItemViewHolder holder = null;
		if (convertView == null) {
			holder = new RefundItemViewHolder();
			convertView = LayoutInflater.from(c).inflate(R.layout.refundgoodsitem,
					null);
			holder.rel = (RelativeLayout) convertView
					.findViewById(R.id.waitpay_orderdetails);
			holder.iv = (SimpleDraweeView) convertView.findViewById(R.id.waitpay_iv);
			holder.name = (TextView) convertView.findViewById(R.id.waitpay_goods_name);
			holder.gauge = (TextView) convertView.findViewById(R.id.waitpay_gauge);
			holder.price = (TextView) convertView.findViewById(R.id.waitpay_price);
			holder.num = (TextView) convertView.findViewById(R.id.waitpay_num);
			convertView.setTag(holder);
		} else {
			holder = (RefundItemViewHolder) convertView.getTag();
		}
		new FrescoImageLoader.LoadImageFrescoBuilder(c, holder.iv,
				item.getPic())
				.setPlaceHolderImage(R.drawable.occupying_shopping)
				.setFailureImage(R.drawable.occupying_shopping).build();
		holder.name.setText(item.getName());
		// Only the first spec's value is shown, and an item with no specs gets an empty label.
		holder.gauge
				.setText(item.getSpecs().size() > 0 ? item.getSpecs().get(0)
						.getSpec_value() : "");
		holder.price.setText("¥" + item.getRefund_price());
		holder.num.setText("数量：" + item.getRefund_num());

		// The else branch clears the listener because a recycled row could still carry one from an
		// earlier bind.
		if (canClick) {
			holder.rel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Every row opens the same screen for the whole refund, with is_all "1" and an
					// empty item_id, regardless of which goods row was tapped.
					Intent i = new Intent(c, RefundProgressActivity.class);
					i.putExtra("refund_id", refund_id);
					i.putExtra("is_all", "1");
					i.putExtra("item_id", "");
					c.startActivity(i);
				}
			});
		} else {
			holder.rel.setOnClickListener(null);
		}

		return convertView;
	}

	class RefundItemViewHolder {
		RelativeLayout rel;
		SimpleDraweeView iv;
		TextView name, gauge, price, num;
	}

}
