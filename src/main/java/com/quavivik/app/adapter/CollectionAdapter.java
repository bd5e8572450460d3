/*
 * Shows a member's favorited goods in a ListView, one row each with name, price, time added and
 * thumbnail, and lets the user open or remove an entry. Rows come from an internal list: addData
 * replaces it and addMoreData appends to it, and each then calls notifyDataSetChanged so the
 * ListView redraws. A long press asks for confirmation and sends a favorite request with status
 * "0" for that goods id. Only when the service reports success is the entry removed from the local
 * list. A tap starts the product detail screen with the product id and tracking extras.
 */
package com.quavivik.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavivik.app.R;
import com.quavivik.app.activity.detail.ProductDetialActivity2;
import com.quavivik.app.util.BaseDialog;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.FrescoImageLoader;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.goods.model.GoodsFavoriteRequest;
import com.quavivik.services.goods.model.GoodsFavoriteResponse;
import com.quavivik.services.member.model.MemberFavoriteGetList;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.ArrayList;
import java.util.List;

public class CollectionAdapter extends BaseAdapter {

	/**
	 * Width in pixels given to each row's dele area on every bind. It stays 0 with the
	 * one-argument constructor, so that area then gets zero width.
	 */
	private int mRightWidth = 0;
	private Context mContext;
	ViewHolder holder = null;
	private List<MemberFavoriteGetList> list = new ArrayList<MemberFavoriteGetList>();

	public CollectionAdapter(Context context) {
		this.mContext = context;
	}

	public CollectionAdapter(Context context, int rightWidth, ListView listView, int resourceId) {
		this.mContext = context;
		this.mRightWidth = rightWidth;
	}

	/**
	 * Clears the list before copying the given entries in, so this suits a first page or a
	 * refresh, while addMoreData suits later pages.
	 */
	public void addData(List<MemberFavoriteGetList> list) {
		this.list.clear();
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Appends without any check for duplicates, so an entry already present shows twice.
	 */
	public void addMoreData(List<MemberFavoriteGetList> list) {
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
		// The position serves as the id, so ids shift whenever an earlier entry is removed.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final MemberFavoriteGetList item = list.get(position);
		// A new row is inflated only when there is no recycled view; otherwise the holder stored
		// in the view's tag is reused and all fields below are bound again.
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.collection_list_item, null);
			holder.name = (TextView) view.findViewById(R.id.tv);
			holder.price = (TextView) view.findViewById(R.id.tv_price);
			holder.addTime = (TextView) view.findViewById(R.id.tv_date);
			holder.thumbnailPic = (SimpleDraweeView) view.findViewById(R.id.iv);
			holder.marketable = (TextView) view.findViewById(R.id.markable);
			holder.dele = (RelativeLayout) view.findViewById(R.id.dele);
			holder.item = (RelativeLayout) view
					.findViewById(R.id.collection_item);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Layout params are set on every bind because a recycled row keeps whatever its previous
		// item set.
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				mRightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		holder.dele.setLayoutParams(lp2);
		holder.name.setText(item.getName());
		holder.price.setText("￥" + CommonUtils.formatPrice3(item.getPrice()));
		// addTime is in seconds
		int time = Integer.parseInt(item.getAddTime());
		holder.addTime.setText(CommonUtils.transferLongToDate(
				"yyyy-MM-dd HH:mm:ss", time * 1000l));
		new FrescoImageLoader.LoadImageFrescoBuilder(mContext, holder.thumbnailPic,
				item.getThumbnailPic()).setPlaceHolderImage(
				R.drawable.occupying_shopping).setFailureImage(
				R.drawable.occupying_shopping).build();
		// Listeners are replaced on each bind, so a recycled row acts on the item it currently
		// shows.
		holder.item.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				BaseDialog.showShoppingCartDialog(mContext,
						R.string.deletecollection, R.string.deletecollectionmsg,
						new BaseDialog.IOnClickListener() {
							@Override
							public void OK() {
								GoodsFavoriteRequest request = new GoodsFavoriteRequest();
								request.setGoodsId(item.getGoodsId());
								request.setStatus("0");
								RemoteServiceFactory.getInstance()
										.getGoodsService(mContext)
										.favorite(
												request,
												new RemoteServiceListener<GoodsFavoriteResponse>() {
													@Override
													public void ok(
															GoodsFavoriteResponse t) {
														// The captured object is removed rather than an
														// index, so the right entry goes even if positions
														// changed while the request was in flight.
														list.remove(item);
														notifyDataSetChanged();
													}

													// On failure the list is left unchanged and nothing
													// is shown to the user.
													@Override
													public void failue(
															int code, String msg) {

													}
												});
							}
						});
				return true;
			}
		});
		holder.item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The route position is 1-based: position 0 gives "My_Fav_1".
				String productId = list.get(position).getProductId();
				Intent intent = new Intent(mContext,
						ProductDetialActivity2.class);
				intent.putExtra("rudder_position",
						"My_Fav_" + (position + 1));
				intent.putExtra("rudder_route",
						"M5");
				intent.putExtra("productId", productId);
				mContext.startActivity(intent);
			}
		});
		return view;
	}

	static class ViewHolder {
		TextView name;
		TextView price;
		SimpleDraweeView thumbnailPic;
		RelativeLayout dele;
		TextView marketable;
		TextView addTime;
		RelativeLayout item;
		TextView cancle;
	}
}
