/*
 * Lists moment messages, each row showing an avatar, nickname, content, a sent image and a date,
 * with a tap area that opens CommentActivity for that moment. addData replaces the list and
 * redraws. getView reuses rows through a ViewHolder stored in the view's tag and rebinds every
 * field and listener on each call.
 */
package com.quavivik.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.activity.CommentActivity;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbImageLoader;
import com.quavivik.services.member.model.MemberMessageGetMomentList;

import java.util.ArrayList;
import java.util.List;

public class SwipeListMessageAdapter extends BaseAdapter {
	List<MemberMessageGetMomentList> list = new ArrayList<MemberMessageGetMomentList>();
	/**
	 * Set to the "dele" layout of the most recently inflated row, so each new row overwrites it.
	 */
	LinearLayout ll;
	private Context mContext;
	private ListView mListView;

	public SwipeListMessageAdapter(Context context, ListView mlistview) {
		this.mContext = context;
		this.mListView = mlistview;
	}

	public void addData(List<MemberMessageGetMomentList> list) {
		this.list.clear();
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
	public View getView(final int positon, View view,ViewGroup parent) {
		ViewHolder holder;
		// The item is read before the view is resolved because both the fresh and the recycled
		// paths bind from it.
		final MemberMessageGetMomentList item = list.get(positon);
		
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.message_list, null);
			holder=new ViewHolder();
			holder.user_pic = (ImageView) view.findViewById(R.id.user_pic);
			holder.user_name = (TextView) view.findViewById(R.id.user_name);
			holder.tv_comment = (TextView) view.findViewById(R.id.tv_comment);
			holder.tv_date = (TextView) view.findViewById(R.id.tv_date);
			holder.sendImg = (ImageView) view.findViewById(R.id.sendImg);
			holder.comment = (RelativeLayout) view.findViewById(R.id.comment_lay);
			ll = (LinearLayout) view.findViewById(R.id.dele);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		
		// The avatar size is given in pixels, converted from 25 dp by CommonUtils.dip2px, so it
		// follows the screen density.
		RbImageLoader.displayImage(item.getAvatar(), CommonUtils.dip2px(mContext, 25), holder.user_pic);
		
		RbImageLoader.displayImage(item.getImg(), holder.sendImg,RbImageLoader.getLogoOptions());
		String name = item.getNickname();
		holder.user_name.setText(name);
		holder.tv_comment.setText(item.getContent());
		String time = item.getCreateTime();
		// createTime is a string of seconds, and it is multiplied by 1000 to give the milliseconds
		// that transferLongToDate takes. For example, "1500" becomes 1500000. A null or empty
		// string skips parsing, but a non-numeric string makes Long.parseLong throw
		// NumberFormatException.
		if (!TextUtils.isEmpty(time)) {
			holder.tv_date.setText(CommonUtils.transferLongToDate(Long.parseLong(time) * 1000));
		} else {
			// The date is cleared explicitly so a recycled row does not keep the previous
			// message's date.
			holder.tv_date.setText("");
		}
		
		// The listener is replaced on every bind so it captures the item this row currently shows.
		holder.comment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(mContext, CommentActivity.class);
				// Both ids are sent as strings. The receiving activity must read the keys exactly
				// as written here, including "menberId".
				intent.putExtra("momentId", String.valueOf(item.getMomentId()));
				intent.putExtra("menberId", item.getMemberId()+"");
				mContext.startActivity(intent);
			}

		});
		return view;
	}

	static class ViewHolder {
		ImageView user_pic;
		TextView user_name;
		TextView tv_comment;
		TextView tv_date;
		ImageView sendImg;
		RelativeLayout comment;
		
	}

}
