/*
 * Turns a list of activity records into rows showing a head picture, title, end time, join state,
 * description, and a strip of up to three preview images taken from the activity's moments. It
 * uses the same pattern as the moments adapter: inflate once, cache the views in a
 * CircleActiViewHolder tag, and rebind all values on each getView. setData replaces the list and
 * triggers a redraw.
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
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbImageLoader;
import com.quavivik.services.moments.model.MomentsActivityGetList;
import com.quavivik.services.moments.model.MomentsActivityGetListMoments;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈活动列表adapter
 */
public class CircleActivAdapter extends BaseAdapter {

	private Context context ;
	private LayoutInflater inflater ;
	/**
	 * Starts empty, so getCount is 0 until setData is called.
	 */
	private  List<MomentsActivityGetList> activeList = new ArrayList<MomentsActivityGetList>();;
	
	
	public CircleActivAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context) ;
	}
	
	/**
	 * clear() empties the previously held list, unless it is the same instance, before the
	 * reference is swapped. The new list is
	 * kept, not copied, and must not be null.
	 */
	public void setData(List<MomentsActivityGetList> activeList){
		if (this.activeList != activeList) {
			this.activeList.clear();
		}
		this.activeList = activeList ;
		notifyDataSetChanged();
	}

	
	@Override
	public int getCount() {
		return activeList.size();
	}

	@Override
	public Object getItem(int position) {
		return activeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CircleActiViewHolder holder ;
		MomentsActivityGetList this_item = activeList.get(position) ;
		if (convertView==null) {
			holder = new CircleActiViewHolder();
			convertView = inflater.inflate(R.layout.circleactivityitem, null) ;
			holder.headIv = (ImageView) convertView.findViewById(R.id.circle_actitem_topiv) ;
			holder.actName = (TextView) convertView.findViewById(R.id.circle_actitem_topname) ;
			holder.endTime = (TextView) convertView.findViewById(R.id.circle_actitem_toptime) ;
			holder.join = (TextView) convertView.findViewById(R.id.circle_actitem_button) ;
			holder.desc = (TextView) convertView.findViewById(R.id.circle_actitem_desc) ;
			holder.ivLay = (LinearLayout) convertView.findViewById(R.id.circle_activlay) ;
			holder.iv1 = (ImageView) convertView.findViewById(R.id.circle_actitem_iv1) ;
			holder.iv2 = (ImageView) convertView.findViewById(R.id.circle_actitem_iv2) ;
			holder.iv3 = (ImageView) convertView.findViewById(R.id.circle_actitem_iv3) ;
			convertView.setTag(holder);
		}else{
			holder = (CircleActiViewHolder) convertView.getTag() ;
		}
		// Applied on every bind. The strip is the full screen width and one third as tall, e.g.
		// 1080 px wide gives 360 px, so each of the three cells is roughly square.
		holder.ivLay.setLayoutParams(new LinearLayout.LayoutParams
				(CommonUtils.getScreenWidth(context), CommonUtils.getScreenWidth(context)/3));
		// The head picture uses the activity's main picture, with 22 dp converted to pixels for
		// the loader.
		RbImageLoader.displayImage(this_item.getMainPic(), (CommonUtils.dip2px(context, 22)), holder.headIv);
		holder.actName.setText(this_item.getTitle());
		// endTime arrives as a String of seconds. parseLong throws NumberFormatException on null
		// or non-numeric text, and its long result keeps the *1000 from overflowing.
		holder.endTime.setText(CommonUtils.
				transferLongToDate(Long.parseLong(this_item.getEndTime())*1000));
		
		// An isJoined value other than 0 or 1 sets no text, so a reused row keeps the label from
		// its previous item.
		if (this_item.getIsJoined()==0) {
			holder.join.setText("参加");
		}else if (this_item.getIsJoined()==1) {
			holder.join.setText("已参加");
		}
		holder.desc.setText(this_item.getDesc());
		
		//复用的item可能隐藏过图片，先恢复显示
		holder.iv1.setVisibility(View.VISIBLE);
		holder.iv2.setVisibility(View.VISIBLE);
		holder.iv3.setVisibility(View.VISIBLE);
		//对接口请求回的数据进行处理
		if (this_item.getMoments().size()==3) {
			// Three moments fill the cells in list order. More than three matches no branch, so
			// all cells stay visible and keep the images they last showed.
			RbImageLoader.displayImage(this_item.getMoments()
					.get(0).getMainPic(), holder.iv1,RbImageLoader.getSmallLogOptions());
			RbImageLoader.displayImage(this_item.getMoments()
					.get(1).getMainPic(), holder.iv2,RbImageLoader.getSmallLogOptions());
			RbImageLoader.displayImage(this_item.getMoments()
					.get(2).getMainPic(), holder.iv3,RbImageLoader.getSmallLogOptions());
		}
		else if(this_item.getMoments().size()==2){
			RbImageLoader.displayImage(this_item.getMoments()
					.get(0).getMainPic(), holder.iv1,RbImageLoader.getSmallLogOptions());
			RbImageLoader.displayImage(this_item.getMoments()
					.get(1).getMainPic(), holder.iv2,RbImageLoader.getSmallLogOptions());
			// INVISIBLE rather than GONE keeps the empty cell's space, so the shown images keep
			// the same size and position.
			holder.iv3.setVisibility(View.INVISIBLE);
		}
		else if(this_item.getMoments().size()==1){
			RbImageLoader.displayImage(this_item.getMoments()
					.get(0).getMainPic(), holder.iv1,RbImageLoader.getSmallLogOptions());
			holder.iv2.setVisibility(View.INVISIBLE);
			holder.iv3.setVisibility(View.INVISIBLE);
		}else if(this_item.getMoments().size()==1){
			RbImageLoader.displayImage(this_item.getMoments()
					.get(0).getMainPic(), holder.iv1,RbImageLoader.getSmallLogOptions());
			holder.iv2.setVisibility(View.INVISIBLE);
			holder.iv3.setVisibility(View.INVISIBLE);
		}else if(this_item.getMoments().size()==0){
			// With no moments, all three cells are hidden but the strip still takes its full
			// one-third-width height.
			holder.iv1.setVisibility(View.INVISIBLE);
			holder.iv2.setVisibility(View.INVISIBLE);
			holder.iv3.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
	
	/**
	 * Caches the row's child views once per inflated row so getView only rebinds values.
	 */
	class CircleActiViewHolder{
		
		ImageView headIv ;
		TextView actName ;
		TextView endTime ;
		TextView join ;
		TextView desc ;
		LinearLayout ivLay ;
		ImageView iv1 ;
		ImageView iv2 ;
		ImageView iv3 ;
	}

}
