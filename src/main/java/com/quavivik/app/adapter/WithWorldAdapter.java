/*
 * Shows activity entries in a list. Each row has a main picture, a description, a participant
 * count and up to six participant avatars. setData swaps in the caller's list object, and
 * addMoreData appends to whichever list is current; both refresh the view. getView binds every
 * view on each call because rows are recycled. That includes resetting the avatar slots before
 * hiding the unused ones.
 */
package com.quavivik.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.util.RbImageLoader;
import com.quavivik.services.moments.model.MomentsModuleGetActivityList;
import com.quavivik.services.moments.model.MomentsModuleGetActivityListJoinMembers;

import java.util.ArrayList;
import java.util.List;

/**
* @Description: 随视界adapter
*/
public class WithWorldAdapter extends BaseAdapter{
	/**
	 * getView reads this with no null check, so setData must not be given null.
	 */
	private List<MomentsModuleGetActivityList> list = new ArrayList<MomentsModuleGetActivityList>();
	private LayoutInflater inflater;
	private Context c;
	public WithWorldAdapter(Context c){
		this.c = c;
		inflater = LayoutInflater.from(c);
	}
	/**
	 * After this the adapter holds the caller's list itself, so later addMoreData calls append
	 * into that same list. The identity check matters: clearing when the same list is passed in
	 * would empty the very data about to be shown. When a different list is given, the old one is
	 * emptied, which also empties it for anyone else holding it.
	 */
	public void setData(List<MomentsModuleGetActivityList> list){
		if (this.list != list) {
			this.list.clear();
		}
		this.list = list;
		notifyDataSetChanged();
	}
	public void addMoreData(List<MomentsModuleGetActivityList> list){
		// Appends into the current list object, which after setData is the caller's own list.
		this.list.addAll(list);
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The item is read before the holder is set up, so both new and recycled rows bind from
		// the same item.
		MomentsModuleGetActivityList item = list.get(position);
		WithWorldViewHolder holder ;
		if(convertView == null){
			holder = new WithWorldViewHolder();
			convertView = inflater.inflate(R.layout.withworlditem, null);
			holder.mainIv = (ImageView) convertView.findViewById(R.id.withworld_iv);
			holder.desc = (TextView) convertView.findViewById(R.id.withworld_txt);
			holder.smallIv0 = (ImageView) convertView.findViewById(R.id.ww_imageview0);
			holder.smallIv1 = (ImageView) convertView.findViewById(R.id.ww_imageview1);
			holder.smallIv2 = (ImageView) convertView.findViewById(R.id.ww_imageview2);
			holder.smallIv3 = (ImageView) convertView.findViewById(R.id.ww_imageview3);
			holder.smallIv4 = (ImageView) convertView.findViewById(R.id.ww_imageview4);
			holder.smallIv5 = (ImageView) convertView.findViewById(R.id.ww_imageview5);
			holder.talknumtxt = (TextView) convertView.findViewById(R.id.talknumtxt);
			convertView.setTag(holder);
		}else{
			holder = (WithWorldViewHolder) convertView.getTag();
		}
		// The main picture uses the logo display options, while the avatars below are loaded
		// without an options argument.
		RbImageLoader.displayImage(item.getMainPic(), holder.mainIv, RbImageLoader.getLogoOptions());
		//显示描述
		holder.desc.setText((item.getDesc()));
		//显示说话人数
		holder.talknumtxt.setText(new StringBuilder().append(item.getJoinMembers().size()).append("\n").append(c.getResources().getString(R.string.talknum)).toString());
		//显示成员头像
		List<MomentsModuleGetActivityListJoinMembers> membersList = item.getJoinMembers();
		// 复用的视图可能残留隐藏状态，先全部恢复可见
		holder.smallIv0.setVisibility(View.VISIBLE);
		holder.smallIv1.setVisibility(View.VISIBLE);
		holder.smallIv2.setVisibility(View.VISIBLE);
		holder.smallIv3.setVisibility(View.VISIBLE);
		holder.smallIv4.setVisibility(View.VISIBLE);
		holder.smallIv5.setVisibility(View.VISIBLE);
		// Slot k shows member k's avatar while k is below the member count. Slots at or past the
		// count are made INVISIBLE rather than GONE, so they keep their space and the row layout
		// does not shift. Example: 3 members fill slots 0 to 2 and hide 3 to 5. Eight members show
		// only the first six avatars.
		if(membersList.size()>=6){
			RbImageLoader.displayImage(membersList.get(0).getAvatar(), holder.smallIv0);
			RbImageLoader.displayImage(membersList.get(1).getAvatar(), holder.smallIv1);
			RbImageLoader.displayImage(membersList.get(2).getAvatar(), holder.smallIv2);
			RbImageLoader.displayImage(membersList.get(3).getAvatar(), holder.smallIv3);
			RbImageLoader.displayImage(membersList.get(4).getAvatar(), holder.smallIv4);
			RbImageLoader.displayImage(membersList.get(5).getAvatar(), holder.smallIv5);
		}else if(membersList.size()==5){
			RbImageLoader.displayImage(membersList.get(0).getAvatar(), holder.smallIv0);
			RbImageLoader.displayImage(membersList.get(1).getAvatar(), holder.smallIv1);
			RbImageLoader.displayImage(membersList.get(2).getAvatar(), holder.smallIv2);
			RbImageLoader.displayImage(membersList.get(3).getAvatar(), holder.smallIv3);
			RbImageLoader.displayImage(membersList.get(4).getAvatar(), holder.smallIv4);
			holder.smallIv5.setVisibility(View.INVISIBLE);
		}else if(membersList.size()==4){
			RbImageLoader.displayImage(membersList.get(0).getAvatar(), holder.smallIv0);
			RbImageLoader.displayImage(membersList.get(1).getAvatar(), holder.smallIv1);
			RbImageLoader.displayImage(membersList.get(2).getAvatar(), holder.smallIv2);
			RbImageLoader.displayImage(membersList.get(3).getAvatar(), holder.smallIv3);
			holder.smallIv4.setVisibility(View.INVISIBLE);
			holder.smallIv5.setVisibility(View.INVISIBLE);
		}else if(membersList.size()==3){
			RbImageLoader.displayImage(membersList.get(0).getAvatar(), holder.smallIv0);
			RbImageLoader.displayImage(membersList.get(1).getAvatar(), holder.smallIv1);
			RbImageLoader.displayImage(membersList.get(2).getAvatar(), holder.smallIv2);
			holder.smallIv3.setVisibility(View.INVISIBLE);
			holder.smallIv4.setVisibility(View.INVISIBLE);
			holder.smallIv5.setVisibility(View.INVISIBLE);
		}else if(membersList.size()==2){
			RbImageLoader.displayImage(membersList.get(0).getAvatar(), holder.smallIv0);
			RbImageLoader.displayImage(membersList.get(1).getAvatar(), holder.smallIv1);
			holder.smallIv2.setVisibility(View.INVISIBLE);
			holder.smallIv3.setVisibility(View.INVISIBLE);
			holder.smallIv4.setVisibility(View.INVISIBLE);
			holder.smallIv5.setVisibility(View.INVISIBLE);
		}else if(membersList.size()==1){
			RbImageLoader.displayImage(membersList.get(0).getAvatar(), holder.smallIv0);
			holder.smallIv1.setVisibility(View.INVISIBLE);
			holder.smallIv2.setVisibility(View.INVISIBLE);
			holder.smallIv3.setVisibility(View.INVISIBLE);
			holder.smallIv4.setVisibility(View.INVISIBLE);
			holder.smallIv5.setVisibility(View.INVISIBLE);
		}else{
			holder.smallIv0.setVisibility(View.INVISIBLE);
			holder.smallIv1.setVisibility(View.INVISIBLE);
			holder.smallIv2.setVisibility(View.INVISIBLE);
			holder.smallIv3.setVisibility(View.INVISIBLE);
			holder.smallIv4.setVisibility(View.INVISIBLE);
			holder.smallIv5.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	/**
	 * Holds the nine looked-up views so recycled rows skip findViewById. The six avatar slots are
	 * fixed fields, which caps the visible avatars at six.
	 */
	class WithWorldViewHolder {
		ImageView mainIv;
		ImageView smallIv0;
		ImageView smallIv1;
		ImageView smallIv2;
		ImageView smallIv3;
		ImageView smallIv4;
		ImageView smallIv5;
		TextView desc;
		TextView talknumtxt;
	}

}
