/*
 * Shows the members the user follows in the fans row layout: avatar, nickname and a follow mark.
 * The avatar opens PersonalInfoActivity with the member's id. The mark asks for confirmation, then
 * drops the row at once and sends the moments follow request for that member. addData copies the
 * given members into the adapter's own list.
 */
package com.quavivik.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.peldanor.core.http.RemoteServiceListener;
import com.quavivik.app.R;
import com.quavivik.app.activity.PersonalInfoActivity;
import com.quavivik.app.util.BaseDialog;
import com.quavivik.app.util.RbImageLoader;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.member.model.MemberGetFollowList;
import com.quavivik.services.moments.model.MomentsHomeFollowRequest;
import com.quavivik.services.moments.model.MomentsHomeFollowResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The members the user follows, in the rows of the fans list: the avatar opens the member's
 * page and the followed mark, once confirmed, unfollows the member and drops the row.
 */
public class MyFocusAdapter extends BaseAdapter {

	private final List<MemberGetFollowList> list = new ArrayList<MemberGetFollowList>();
	private final Context mContext;

	public MyFocusAdapter(ListView listView, Context context) {
		this.mContext = context;
	}

	/**
	 * Replaces the shown members.
	 */
	public void addData(List<MemberGetFollowList> datas) {
		// Copies into the adapter's own list, so later edits to datas don't show; an empty datas
		// empties the rows.
		list.clear();
		list.addAll(datas);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public MemberGetFollowList getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Final, so the listeners set below act on the member bound in this call; a reused row
		// gets fresh listeners on every bind, which replace those of its previous member.
		final MemberGetFollowList item = list.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.myfans_list_item, parent, false);
			holder = new ViewHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.head_photo);
			holder.nickName = (TextView) convertView.findViewById(R.id.fans_name);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RbImageLoader.displayImage(item.getAvatar(), holder.avatar, RbImageLoader.getLogoOptions());
		holder.avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, PersonalInfoActivity.class);
				intent.putExtra("memberId", item.getMemberId());
				mContext.startActivity(intent);
			}
		});
		holder.nickName.setText(item.getNickname());
		// Reset on every bind, so a reused row always shows the followed mark.
		holder.checkBox.setBackgroundResource(R.drawable.onfollow);
		holder.checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseDialog.showNomalDialog(mContext, R.string.hint, R.string.unfollowmsg, new BaseDialog.IOnClickListener() {
					@Override
					public void OK() {
						// The row goes before the request is sent. remove(Object) drops the first
						// element equal to item.
						list.remove(item);
						notifyDataSetChanged();
						MomentsHomeFollowRequest req = new MomentsHomeFollowRequest();
						req.setMemberId(item.getMemberId());
						// Neither callback does anything, so the shown list does not depend on the
						// reply.
						RemoteServiceFactory.getInstance().getMomentsHomeService(mContext).follow(req,
								new RemoteServiceListener<MomentsHomeFollowResponse>() {
									@Override
									public void ok(MomentsHomeFollowResponse t) {
									}

									@Override
									public void failue(int errorCode, String errorMessage) {
									}
								});
					}
				});
			}
		});
		return convertView;
	}

	static class ViewHolder {
		ImageView avatar;
		TextView nickName;
		CheckBox checkBox;
	}
}
