/*
 * Shows images for home-page virtual categories. setData replaces the items, and getView binds
 * each item's main image into a recycled row whose text view is always hidden.
 */
package com.quavivik.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbImageLoader;
import com.quavivik.services.home.model.HomeGetVirtualcat;

import java.util.ArrayList;
import java.util.List;

public class SpecialAdapter2 extends BaseAdapter {
	
	/**
	 * Internal copy that setData refills; getCount and getItem read from it.
	 */
	private List<HomeGetVirtualcat> lists = new ArrayList<HomeGetVirtualcat>();
	private Context context;
	
	public SpecialAdapter2(Context context) {
		super();
		this.context = context;
	}

	public void setData(List<HomeGetVirtualcat> data){
		lists.clear();
		lists.addAll(data);
		notifyDataSetChanged();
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
	
	class SpecialViewHolder{
		ImageView iv;
		TextView tv;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SpecialViewHolder holder;
		if(convertView == null)
		{
			holder = new SpecialViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.special_item, null);
			holder.iv = (ImageView) convertView.findViewById(R.id.special_iv);
			holder.tv = (TextView) convertView.findViewById(R.id.special_tv);
			convertView.setTag(holder);
		}else{
			holder = (SpecialViewHolder) convertView.getTag();
		}
		
		int w = CommonUtils.getScreenWidth(context);
		// Sets the width to half the screen and the height to 0.61 of that width. On a 1080 px
		// screen this gives 540 x 329, because the int cast truncates 1080 * 0.61 / 2 = 329.4.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w/2,(int) (w*0.61/2));
		holder.iv.setLayoutParams(lp);
		// The middle argument is 5 dp converted to pixels for the current screen density.
		RbImageLoader.displayImage(lists.get(position).getMainImage(), CommonUtils.dip2px(context, 5), holder.iv);
		// Hidden on every bind, so each row shows only its image.
		holder.tv.setVisibility(View.GONE);
		return convertView;
	}

}
