/*
 * Shows the goods being settled as an expandable list. Each group is one ShoppingGetForBuyGoods
 * headed by its ware name, and its children are that group's goods with picture, name, spec, price
 * and quantity. setData replaces the adapter's own list with the given entries, and every getter
 * reads groups and children by position from that list. Tapping a goods row opens
 * ProductDetialActivity for that product.
 */
package com.quavivik.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.activity.ProductDetialActivity;
import com.quavivik.app.util.RbImageLoader;
import com.quavivik.services.shopping.model.ShoppingGetForBuyGoods;
import com.quavivik.services.shopping.model.ShoppingGetForBuyGoodsGoods;

import java.util.ArrayList;
import java.util.List;

/**
 * 结算商品列表的适配器，按仓库分组
 * 
 */
public class SettleListAdapter extends BaseExpandableListAdapter {
	/**
	 * Owned by the adapter: setData copies entries into it, so later changes to the caller's list
	 * do not show until setData runs again.
	 */
	private List<ShoppingGetForBuyGoods> lists = new ArrayList<ShoppingGetForBuyGoods>();
	private LayoutInflater inflater;
	private Context c;

	public SettleListAdapter(Context c) {
		this.c = c;
		inflater = LayoutInflater.from(c);
	}
	public void setData(List<ShoppingGetForBuyGoods> lists) {
		// Clearing before addAll makes each call a full replacement, never an append.
		this.lists.clear();
		this.lists.addAll(lists);
		notifyDataSetChanged();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return lists.get(groupPosition).getGoods().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are positions within a group, so children of different groups share ids;
		// hasStableIds returns false to match.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		final ShoppingGetForBuyGoodsGoods item = lists.get(groupPosition).getGoods().get(childPosition);
		ChildViewHolder cHolder;
		// A row is inflated only when no recycled view is given; otherwise its tag holds the
		// cached child views.
		if (convertView == null) {
			cHolder = new ChildViewHolder();
			convertView = inflater.inflate(R.layout.settlechild_item, null);
			cHolder.iv = (ImageView) convertView.findViewById(R.id.shopcart_iv);
			cHolder.name = (TextView) convertView.findViewById(R.id.shopcart_goods_name);
			cHolder.gauge = (TextView) convertView.findViewById(R.id.shopcart_gauge);
			cHolder.price = (TextView) convertView.findViewById(R.id.shopcart_price);
			cHolder.num = (TextView) convertView.findViewById(R.id.shopcart_num);
			cHolder.shopcart_rl=(RelativeLayout) convertView.findViewById(R.id.shopcart_rl);
			convertView.setTag(cHolder);
		} else {
			cHolder = (ChildViewHolder) convertView.getTag();
		}
		// Set again on each bind so a recycled row opens the product it now shows; item is final
		// so the listener can capture it.
		cHolder.shopcart_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(c, ProductDetialActivity.class);
				intent.putExtra("productId", item.getProductId());
				c.startActivity(intent);
			}
		});
		RbImageLoader.displayImage(item.getThumbnailPic(), cHolder.iv, RbImageLoader.getSmallLogOptions());
		cHolder.name.setText(item.getName());
		cHolder.gauge.setText(item.getSpec());
		// Each value is appended as its string form, so a price that prints as 12.5 shows as
		// ￥12.5.
		cHolder.price.setText("￥" + item.getPrice());
		cHolder.num.setText("数量：" + item.getQuantity());
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group must carry a non-null goods list, since its size is read directly.
		return lists.get(groupPosition).getGoods().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return lists.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return lists.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ShoppingGetForBuyGoods item = lists.get(groupPosition);
		ParentViewHolder pHolder;
		if (convertView == null) {
			pHolder = new ParentViewHolder();
			convertView = inflater.inflate(R.layout.settleparent_item, null);
			pHolder.store = (TextView) convertView.findViewById(R.id.settleparent_nametxt);
			convertView.setTag(pHolder);
		} else {
			pHolder = (ParentViewHolder) convertView.getTag();
		}
		// Headers show only the ware name; isExpanded is not used, so expanded and collapsed
		// headers look the same.
		pHolder.store.setText(item.getWareName());
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child is reported as selectable to the list.
		return true;
	}

	/**
	 * Cached views of one goods row, stored in that row's tag.
	 */
	class ChildViewHolder {
		ImageView iv;
		TextView name;
		TextView gauge;
		TextView price;
		TextView num;
		RelativeLayout shopcart_rl;
	}

	/**
	 * Holds the single name view of a group header.
	 */
	class ParentViewHolder {
		TextView store;
	}
}
