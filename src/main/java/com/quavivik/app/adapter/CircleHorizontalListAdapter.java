/*
 * Binds recommended members to small rows showing an avatar and a shortened nickname, reusing rows
 * through a view holder that keeps the child views in each row's tag.
 */
package com.quavivik.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.util.RbImageLoader;
import com.quavivik.services.moments.model.MomentsHomeGetRecommends;

import java.util.ArrayList;
import java.util.List;

public class CircleHorizontalListAdapter extends BaseAdapter {

	private List<MomentsHomeGetRecommends> recommendsList = new ArrayList<MomentsHomeGetRecommends>();
	private LayoutInflater inflater;
	private Context c;
	private int dimen;
	
	/**
	 * Keeps the caller's list by reference, so changes to it show after the list is refreshed.
	 */
	public CircleHorizontalListAdapter(Context c,List<MomentsHomeGetRecommends> recommendsList){
		this.c = c;
		this.recommendsList = recommendsList;
		this.inflater = LayoutInflater.from(c);
	}
	
	@Override
	public int getCount() {
		return recommendsList.size();
	}

	@Override
	public Object getItem(int position) {
		return recommendsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MomentsHomeGetRecommends item = recommendsList.get(position);
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.circlehorlistitem, null);

			holder.iv = (ImageView)convertView.findViewById(R.id.iv);
			holder.praise = (TextView)convertView.findViewById(R.id.praise);
			holder.name = (TextView)convertView.findViewById(R.id.name);
			holder.circlehoritem_lay = (LinearLayout)convertView.findViewById(R.id.circlehoritem_lay);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// Length is counted in UTF-16 chars; a null nickname would throw here.
		int len = item.getNickname().length();
		// Names over five chars are cut, e.g. a seven-char name shows its first five chars
		// followed by "...".
		if(len > 5){
			holder.name.setText(item.getNickname().substring(0, 5) + "...");
		}else{
			holder.name.setText(item.getNickname());
		}
		RbImageLoader.displayImage(item.getAvatar(), holder.iv, RbImageLoader.getLogoOptions());
		return convertView;
	}
	
	/**
	 * Holds the inflated child views so recycled rows skip findViewById.
	 */
	class ViewHolder{
		private ImageView iv;
		private TextView name;
		private TextView praise;
		private LinearLayout circlehoritem_lay;
	}

}
