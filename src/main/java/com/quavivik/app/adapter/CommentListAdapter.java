/*
 * Shows comments in a list, each row with an avatar, a nickname and the comment text. Replies
 * start with a coloured, bold target nickname. Tapping an avatar opens that member's profile.
 */
package com.quavivik.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.activity.PersonalInfoActivity;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbImageLoader;
import com.quavivik.services.moments.model.MomentsCommentGetList;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends BaseAdapter {
	/**
	 * The adapter owns this list; callers' lists are copied into it rather than kept.
	 */
	private List<MomentsCommentGetList> groups = new ArrayList<MomentsCommentGetList>();
	private LayoutInflater inflater;
	Context mcontext;
	public CommentListAdapter(Context context) {
		mcontext = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces all comments with the given page, as for a fresh load.
	 */
	public void addData(List<MomentsCommentGetList> list) {
		groups.clear();
		groups.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Appends a page after the rows already shown.
	 */
	public void addMoreData(List<MomentsCommentGetList> list) {
		groups.addAll(list);
		notifyDataSetChanged();

	}

	public void clear() {
		groups.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public MomentsCommentGetList getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MomentsCommentGetList  item= groups.get(position);
		CommentViewHolder holder;
		if (convertView == null) {
			holder = new CommentViewHolder();
			convertView = inflater.inflate(R.layout.commentitem, null);
			holder.iv = (ImageView) convertView.findViewById(R.id.commentitem_iv);
			holder.name = (TextView) convertView.findViewById(R.id.commentitem_name);
			holder.content = (TextView) convertView.findViewById(R.id.commentitem_content);

			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		RbImageLoader.displayImage(item.getAvatar(), CommonUtils.dip2px(mcontext, 25), holder.iv);
		// Unlike the post list, this opens the profile without checking for a stored member.
		holder.iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mcontext.getApplicationContext(),
						PersonalInfoActivity.class);
				intent.putExtra("memberId", String.valueOf(item.getMemberId()));
				mcontext.startActivity(intent);
			}
		});
		holder.name.setText(item.getNickname());
		// An empty or null target nickname means a plain comment, shown as is.
		if(TextUtils.isEmpty(item.getToNickname()))
			holder.content.setText(item.getContent());
		else{
			// Both names are escaped with htmlEncode before fromHtml, so "a<b" shows as text
			// rather than markup. A null content becomes an empty string.
			Spanned text = Html.fromHtml("回复"+"<font color=#f83c75><b>"+TextUtils.htmlEncode(item.getToNickname())+":"+"</b></font>"
					+TextUtils.htmlEncode(item.getContent() == null ? "" : item.getContent()));
			holder.content.setText(text);
		}
		return convertView;
	}

	/**
	 * Caches each row's avatar, name and content views.
	 */
	class CommentViewHolder {
		TextView name, content;
		ImageView iv;
	}

}
