/*
 * Shows after-sale goods rows in a list that starts collapsed to at most two rows and can be
 * expanded to all of them. setData copies the goods into the adapter's own list and resets the
 * visible count, and seeMore switches that count. getCount reports the count, so the list view
 * only asks getView for positions below it. Each row shows image, name, joined spec values, price
 * and quantity, and tapping it opens the product detail screen.
 */
package com.quavivik.app.activity.person.adapter;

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
import com.quavivik.services.refund.model.AfterSaleGoods;
import com.quavivik.services.refund.model.AfterSaleGoodsSpec;

import java.util.ArrayList;
import java.util.List;

public class RefundAdapter extends BaseAdapter {

	private List<AfterSaleGoods> lists = new ArrayList<AfterSaleGoods>();
	private Context c;
	/**
	 * Number of rows reported to the list view, kept between zero and lists.size() by setData and
	 * seeMore.
	 */
	private int count = 0;//根据seeMore的标记显示不同条数。
	/**
	 * 构造方法
	 * @param c
	 */
	public RefundAdapter(Context c) {
		super();
		this.c = c;
		this.inflater = LayoutInflater.from(c);
	}

	/**
	 * 设置数据，判断如有2条以上，默认显示2条
	 * @param data
	 */
	public void setData(List<AfterSaleGoods> data){
		lists.clear();
		lists.addAll(data);
		// With five goods count becomes 2, with one good it becomes 1, and an empty list gives 0.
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
		// For five goods, true gives 5 rows and false returns to 2; for two or fewer goods both
		// give every row.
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
	
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final AfterSaleGoods item = lists.get(position);
		ChildViewHolder cHolder = null;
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
		// Rows are recycled, so the listener is set on every bind to capture this position's item
		// rather than the one the view last showed.
		cHolder.shopcart_rl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(c,ProductDetialActivity2.class);
				intent.putExtra("productId", item.getProduct_id());
				c.startActivity(intent);
			}
		});
		new FrescoImageLoader.LoadImageFrescoBuilder(c,cHolder.iv, item.getPic())
		.setPlaceHolderImage(R.drawable.occupying_shopping)
		.setFailureImage(R.drawable.occupying_shopping)
		.build();
		cHolder.name.setText(item.getName());
		cHolder.gauge.setText(getSpecsStr(item.getSpecs()));
		cHolder.price.setText("￥"+item.getPrice());
		cHolder.num.setText("数量："+item.getQuantity()+"");
		return convertView;
	}

	private String getSpecsStr(List<AfterSaleGoodsSpec> spec) {
		// Each spec value is followed by a space, so two specs give "a b " with a trailing space,
		// and no specs give an empty string.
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
