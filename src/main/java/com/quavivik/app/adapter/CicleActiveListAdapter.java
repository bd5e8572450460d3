/*
 * Turns a list of moment records into list rows, each showing avatar, nickname, time, main
 * picture, text, a like count and a right-hand button, with click handlers for like, comment,
 * share and that button. getView inflates the row layout once, caches its child views in a
 * CircleViewHolder stored as the view tag, and on each reuse rebinds every field and listener from
 * the item at that position. setData swaps the backing list and calls notifyDataSetChanged.
 * getCount, getItem and getView all read that same list.
 */
package com.quavivik.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.app.R;
import com.quavivik.app.activity.CommentActivity;
import com.quavivik.app.util.BaseDialog;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbImageLoader;
import com.quavivik.services.moments.model.MomentsActivityGetMoments;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈主活动列表adapter
 */
public class CicleActiveListAdapter extends BaseAdapter {
	private Context context ;
	private LayoutInflater inflater ;
	/**
	 * Starts as an empty list, so getCount returns 0 until data arrives.
	 */
	private  List<MomentsActivityGetMoments> momentsList = new ArrayList<MomentsActivityGetMoments>(); 
	
	
	public CicleActiveListAdapter(Context context) {
		this.context  = context ;
		inflater = LayoutInflater.from(context) ;
	}
	public CicleActiveListAdapter(Context context,List<MomentsActivityGetMoments> momentsList) {
		this.context  = context ;
		inflater = LayoutInflater.from(context) ;
		// The caller's list is kept by reference, so a later setData with a different list clears
		// the caller's list too.
		this.momentsList = momentsList ;
	}
	
	public  void setData(List<MomentsActivityGetMoments> momentsList){
		// A different list empties the held one before the swap. Passing the same instance skips
		// clear(), so changes made in place to that list survive and are redrawn.
		if (this.momentsList != momentsList) {
			this.momentsList.clear();
		}
		this.momentsList = momentsList ;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return momentsList.size();
	}

	@Override
	public Object getItem(int position) {
		return momentsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it is not tied to a particular moment once the list
		// changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final CircleViewHolder holder ;
		// Final so the click listeners created below capture this row's item rather than whatever
		// item the reused view shows later.
		final MomentsActivityGetMoments this_item = momentsList.get(position) ;
		if (convertView==null) {
			holder = new CircleViewHolder() ;
			// Inflating with a null parent means the row root's layout_ attributes are not applied
			// against the list.
			convertView = inflater.inflate(R.layout.circlelifeitem, null) ;
			holder.personIv = (ImageView) convertView.findViewById(R.id.circle_lifeitem_topiv) ;
			holder.name = (TextView) convertView.findViewById(R.id.circle_lifeitem_topname) ;
			holder.time = (TextView) convertView.findViewById(R.id.circle_lifeitem_toptime) ;
			//删除、关注或者取消关注
			holder.rightButton = (TextView) convertView.findViewById(R.id.circle_lifeitem_delete) ;
			holder.mainIv = (ImageView) convertView.findViewById(R.id.circle_lifeitem_main) ;
			
			holder.praiseLay = (LinearLayout) convertView.findViewById(R.id.circle_lifeitem_praiselay) ;
			holder.praiseIv = (ImageView) convertView.findViewById(R.id.circle_lifeitem_praiseicon) ;
			holder.praiseTxt = (TextView) convertView.findViewById(R.id.circle_lifeitem_praisetxt) ;
			holder.commentLay = (LinearLayout) convertView.findViewById(R.id.circle_lifeitem_commentlay) ;
			holder.commentTxt = (TextView) convertView.findViewById(R.id.circle_lifeitem_commenttxt) ;
			holder.shareLay = (LinearLayout) convertView.findViewById(R.id.circle_lifeitem_sharelay) ;
			holder.shareTxt = (TextView) convertView.findViewById(R.id.circle_lifeitem_sharetxt) ;
			
			
			holder.mainComment = (TextView) convertView.findViewById(R.id.circle_lifeitem_maincomment) ;
			
			convertView.setTag(holder);
		}else {
			holder = (CircleViewHolder) convertView.getTag() ;
		}
		
		//加载头像
		RbImageLoader.displayImage(this_item.getAvatar(), 
				(CommonUtils.dip2px(context, 22)), holder.personIv);
		holder.name.setText(this_item.getNickname());
		// Multiplying by the long 1000L forces long arithmetic: 1,500,000,000 seconds becomes
		// 1,500,000,000,000 ms, which would not fit in an int.
		holder.time.setText(CommonUtils.transferLongToDate(this_item.getCreateTime()*1000L));
		RbImageLoader.displayImage(this_item.getMainPic(), holder.mainIv,RbImageLoader.getLogoOptions());
		// A count of zero or less shows the text label instead of a number.
		if (this_item.getLikeNum()>0) {
			holder.praiseTxt.setText(this_item.getLikeNum()+"");
		} else {
			holder.praiseTxt.setText("赞");
		}
		 
		// Listeners are set on every bind because rows are recycled. Skipping this would leave a
		// reused row running the previous item's handler.
		if(this_item.getIsLiked()!=0){//已赞
			holder.praiseLay.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Toast.makeText(context, "不能点赞", Toast.LENGTH_SHORT).show();
				}
			});
		}else {
			holder.praiseLay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					holder.praiseIv.startAnimation(AnimationUtils.loadAnimation(context, R.anim.welcome_loading)); 
					// Only the text changes. The item's likeNum stays the same, so a count of 4
					// shows 5 here but shows 4 again after the row is rebound.
					holder.praiseTxt.setText((this_item.getLikeNum()+1)+"");
				}
			});
		} 
		holder.commentLay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CommentActivity.class);
				intent.putExtra("menberId", this_item.getMemberId());
				// The moment id is sent as a String, while the member id goes in with whatever
				// type getMemberId returns.
				intent.putExtra("momentId", String.valueOf(this_item.getMomentId()));
				context.startActivity(intent);
			}
		});
		
		// Only isDeleted equal to 1 gets the plain grey delete style with a confirm dialog. Every
		// other value gets the follow-style button below.
		if (this_item.getIsDeleted()==1) {
			holder.rightButton.setBackground(null);
			holder.rightButton.setTextColor(Color.parseColor("#aeaeae"));
			holder.rightButton.setText(context.getResources().getString(R.string.delete));
			holder.rightButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					BaseDialog.showNomalDialog(context, R.string.areusuredelete, R.string.dialogmsgcontent, new BaseDialog.IOnClickListener() {
						@Override
						public void OK() {
							Toast.makeText(context, "delete", Toast.LENGTH_SHORT).show();
						}
					});
				}
			});
		}else {
			// The background is set again here because a reused view may have had it cleared by
			// the other branch.
			holder.rightButton.setText(context.getResources().getString(R.string.delete));
			holder.rightButton.setTextColor(Color.parseColor("#ffffff"));
			holder.rightButton.setBackgroundResource(R.drawable.circlelistitem_buttonselector);
			// Here the text set just above is replaced: isFollowed 0 shows the unattention label,
			// and any other value shows the care label.
			if (this_item.getIsFollowed()==0) {
				holder.rightButton.setText(context.getResources().getString(R.string.unattention));
				holder.rightButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
			}else {
				holder.rightButton.setText(context.getResources().getString(R.string.care));
				holder.rightButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
			}
		}
		
		//主功能text
		holder.mainComment.setText(this_item.getContent());
		//分享功能
		holder.shareLay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(context, "分享", Toast.LENGTH_SHORT).show();
			}
		});
		return convertView;
	}
	
	/**
	 * Holds each row's child views so findViewById runs once per inflated row instead of on every
	 * bind.
	 */
	class CircleViewHolder{
		ImageView personIv ;
		TextView name ;
		TextView time ;
		TextView rightButton ;
		ImageView mainIv ;
		TextView mainComment ;
		
		LinearLayout praiseLay ;
		ImageView praiseIv ;
		TextView praiseTxt ;
		
		LinearLayout commentLay ;
		TextView commentTxt ;
		
		LinearLayout shareLay ;
		TextView shareTxt ;
	}
}
