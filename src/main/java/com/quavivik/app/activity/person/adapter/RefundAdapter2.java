/*
 * Lists goods in an after-sale refund update, collapsed to at most two rows until seeMore(true)
 * expands it to all. setData replaces the adapter's copy of the goods and resets the count, and
 * seeMore recomputes it from the stored list. getCount returns the count, so getView is asked only
 * for the first count positions. Rows use the same item layout as RefundAdapter, but the quantity
 * shown is the refund quantity.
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
import com.quavivik.app.activity.detail.ProductDetialActivity2;
import com.quavivik.app.util.FrescoImageLoader;
import com.quavivik.services.refund.model.AfterSaleGoodsSpec;
import com.quavivik.services.refund.model.AfterSaleRefundUpdateGoods;

import java.util.ArrayList;
import java.util.List;

/**
 * 售后商品列表
 *
 */
public class RefundAdapter2 extends BaseAdapter {

	private List<AfterSaleRefundUpdateGoods> lists = new ArrayList<AfterSaleRefundUpdateGoods>();
	private Context c;
	/**
	 * Kept within 0..lists.size() by setData and seeMore, each of which then notifies the list
	 * view to redraw.
	 */
	private int count = 0;//根据seeMore的标记显示不同条数。
	/**
	 * 构造方法
	 * @param c
	 */
	public RefundAdapter2(Context c) {
		super();
		this.c = c;
		this.inflater = LayoutInflater.from(c);
	}

	/**
	 * 设置数据，判断如有2条以上，默认显示2条
	 * @param data
	 */
	public void setData(List<AfterSaleRefundUpdateGoods> data){
		lists.clear();
		lists.addAll(data);
		// In the collapsed state three or more goods show 2 rows, and otherwise every row shows.
		if(lists.size() > 2){
			count = 2;
		}else{
			count = data.size();
		}
		notifyDataSetChanged();
	}
	/**
	 * 切换2条和全部
	 * @param all
	 */
	public void seeMore(boolean all){
		if(all){//全部
			count = lists.size();
		}else{
			if( lists.size() > 2){//2条
				count = 2;
			}else{ 
				count = lists.size() ;
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final AfterSaleRefundUpdateGoods item = lists.get(position);
		ChildViewHolder cHolder = null;
		// A new row inflates the layout and caches its child views in a holder on the view's tag,
		// and a recycled row reads the holder back instead of searching again.
		if(convertView == null){
			cHolder = new ChildViewHolder();
			convertView = inflater.inflate(R.layout.settlechild_item, null);
			cHolder.iv = (SimpleDraweeView) convertView.findViewById(R.id.shopcart_iv);
			cHolder.name = (TextView) convertView.findViewById(R.id.shopcart_goods_name);
			cHolder.gauge = (TextView) convertView.findViewById(R.id.shopcart_gauge);
			cHolder.price = (TextView) convertView.findViewById(R.id.shopcart_price);
			cHolder.num = (TextView) convertView.findViewById(R.id.shopcart_num);
			cHolder.shopcart_rl = (RelativeLayout) convertView.findViewById(R.id.shopcart_rl);
			convertView.setTag(cHolder);			
		}else{
			cHolder = (ChildViewHolder) convertView.getTag();
		}
		// Set on each bind because a recycled row would otherwise open the product of whichever
		// item it showed before.
		cHolder.shopcart_rl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(c,ProductDetialActivity2.class);
				intent.putExtra("productId", item.getProduct_id());
				c.startActivity(intent);
			}
		});
		new FrescoImageLoader.LoadImageFrescoBuilder(c,cHolder.iv, item.getPic())
		.setFailureImage(R.drawable.occupying_shopping)
		.setPlaceHolderImage(R.drawable.occupying_shopping)
		.build();
		cHolder.name.setText(item.getName());
		cHolder.gauge.setText(getSpecsStr(item.getSpecs()));
		cHolder.price.setText("￥"+item.getPrice());
		// Quantity comes from getRefund_num, not from getQuantity as in RefundAdapter.
		cHolder.num.setText("数量："+item.getRefund_num()+"");
		return convertView;
	}

	private String getSpecsStr(List<AfterSaleGoodsSpec> spec) {
		// Appends a space after every spec value, so specs "Red" and "XL" give "Red XL ".
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < spec.size(); i++){
			sb.append(spec.get(i).getSpec_value()+" ");
		}
		return sb.toString();
	}
	
	private LayoutInflater inflater;
	/**
	 * 中间内容视图holder
	 */
	class ChildViewHolder{
		SimpleDraweeView iv;
		RelativeLayout shopcart_rl;
		TextView  name ,gauge ,price ,num;
	}
	
}
