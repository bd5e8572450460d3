/*
 * Shows recommended members in a list, one row per member with avatar, nickname, a follow button
 * and three moment pictures. setData and addMoreData fill the list that getView reads by position.
 * Tapping the avatar opens PersonalInfoActivity for that member, and tapping the button calls
 * follow, which sends a follow request and, on success, flips isNoticed on the matching entries
 * and refreshes the list. Rows are reused through a holder kept as the view tag, so each bind sets
 * every image and listener again.
 */
package com.quavivik.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.activity.PersonalInfoActivity;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbImageLoader;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.moments.model.MomentsHomeFollowRequest;
import com.quavivik.services.moments.model.MomentsHomeFollowResponse;
import com.quavivik.services.moments.model.MomentsHomeGetRecommendList;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐达人的适配器
 * 
 */

public class RecommentAdapter extends BaseAdapter {

	private Context c;
	/**
	 * Starts as an empty list so getCount returns 0 before setData is first called.
	 */
	private List<MomentsHomeGetRecommendList> recommendList = new ArrayList<MomentsHomeGetRecommendList>();
	private LayoutInflater inflater;
	public RecommentAdapter(Context c) {
		this.c = c;
		this.inflater = LayoutInflater.from(c);
	}

	public void setData(List<MomentsHomeGetRecommendList> recommendList) {
		// When the same list instance is passed again it is not cleared, so the call only
		// refreshes the view for changes the caller made in place.
		if (this.recommendList != recommendList) {
			this.recommendList.clear();
		}
		// The adapter keeps the caller's list itself rather than a copy, so later addMoreData
		// calls append into that same list. The clear() above empties the list held before when a
		// different list is passed, which may be one a caller passed in earlier.
		this.recommendList = recommendList;
		notifyDataSetChanged();
	}

	public void addMoreData(List<MomentsHomeGetRecommendList> recommendList) {
		// Entries are not checked for duplicates, so the same member can appear twice; follow
		// keeps such entries in step.
		this.recommendList.addAll(recommendList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return recommendList.size();
	}

	@Override
	public Object getItem(int position) {
		return recommendList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are the positions themselves, so an item's id changes when entries are inserted
		// before it.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MomentsHomeGetRecommendList item = recommendList.get(position);
		RecommentViewHolder holder;
		// A row is inflated only when there is no recycled view; otherwise the holder saved in its
		// tag gives the child views without another findViewById.
		if (convertView == null) {
			holder = new RecommentViewHolder();
			convertView = inflater.inflate(R.layout.recommentitem, null);
			holder.iv = (ImageView) convertView.findViewById(R.id.recomment_iv);
			holder.name = (TextView) convertView.findViewById(R.id.recomment_name);
			holder.button = (TextView)convertView.findViewById(R.id.attention_tv);
			holder.iv1 = (ImageView) convertView.findViewById(R.id.recomment_iv1);
			holder.iv2 = (ImageView) convertView.findViewById(R.id.recomment_iv2);
			holder.iv3 = (ImageView) convertView.findViewById(R.id.recomment_iv3);
			convertView.setTag(holder);
		} else {
			holder = (RecommentViewHolder) convertView.getTag();
		}
		// Each moment picture is a square a third of the screen width with a 3dp right margin; on
		// a screen 1080 px wide, w is 360, giving 360×360 px images.
		int w=CommonUtils.getScreenWidth(c)/3;
		LinearLayout.LayoutParams  p=new LinearLayout.LayoutParams(w,w);
		p.setMargins(0, 0, CommonUtils.dip2px(c, 3), 0);
		holder.iv1.setLayoutParams(p);
		holder.iv2.setLayoutParams(p);
		holder.iv3.setLayoutParams(p);
		// Each item needs at least three moments, since indexes 0 to 2 are read with no size check
		// and a shorter list throws IndexOutOfBoundsException.
		RbImageLoader.displayImage(item.getMoments().get(0).getMainPic(), holder.iv1, RbImageLoader.getLogoOptions());
		RbImageLoader.displayImage(item.getMoments().get(1).getMainPic(), holder.iv2, RbImageLoader.getLogoOptions());
		RbImageLoader.displayImage(item.getMoments().get(2).getMainPic(), holder.iv3, RbImageLoader.getLogoOptions());
		// The avatar uses a different displayImage overload that also takes 22dp converted to
		// pixels.
		RbImageLoader.displayImage(item.getAvatar(),CommonUtils.dip2px(c, 22), holder.iv);
		// The listener is set on every bind because a recycled row would otherwise open the member
		// it showed before.
		holder.iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(c.getApplicationContext(), PersonalInfoActivity.class);
				intent.putExtra("memberId", String.valueOf(item.getMemberId()));
				c.startActivity(intent);
			}
		});
		holder.name.setText(item.getNickname());
		// Only the label depends on isNoticed: 0 shows 关注 and any other value shows 已关注. Both
		// branches call follow, which picks the direction itself.
		if (item.getIsNoticed() == 0) {
			holder.button.setText("关注");
			holder.button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					follow(position);
				}
			});
		} else {
			holder.button.setText("已关注");
			holder.button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					follow(position);
				}
			});
		}
		return convertView;
	}
	
	private void follow(final int position) {
	    // toggle direction is taken from the clicked item's own state
	    final MomentsHomeGetRecommendList clicked = recommendList.get(position);
	    final boolean willFollow = clicked.getIsNoticed() == 0;
	    MomentsHomeFollowRequest r = new MomentsHomeFollowRequest();
	    // Only the memberId goes into the request, as a string built by concatenation; nothing
	    // about the direction is set on it.
	    r.setMemberId(recommendList.get(position).getMemberId()+"");
        RemoteServiceFactory.getInstance().getMomentsHomeService(c).follow(r, new RemoteServiceListener<MomentsHomeFollowResponse>() {

            @Override
            public void ok(MomentsHomeFollowResponse t) {
                // The member is the one taken from the clicked item at click time.
                // Every entry with that memberId is updated, so duplicates stay in step.
                for (MomentsHomeGetRecommendList mhg : recommendList) {
                    if (mhg.getMemberId().equals(clicked.getMemberId())) {
                        if (willFollow) {
                            mhg.setIsNoticed(1);
                        } else {
                            mhg.setIsNoticed(0);
                        }
                    }
                }
                notifyDataSetChanged();
            }
            @Override
            public void failue(int errorCode, String errorMessage) {
                // On failure the list is left unchanged and the error message is shown as a
                // centered toast.
                BaseToast.showCenterToast(errorMessage, true);
            }
            
        });
	}

	/**
	 * Cached child views of one row, stored in that row's tag.
	 */
	class RecommentViewHolder {
		ImageView iv,iv1,iv2,iv3;
		TextView name,button;
	}
}
