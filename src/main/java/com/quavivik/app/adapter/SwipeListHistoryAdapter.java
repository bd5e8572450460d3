/*
 * Lists browsed goods, each row showing an image, the name, the price and a struck-through market
 * price, with a delete control that removes that goods entry from the local database and from the
 * list. addData replaces the whole list and redraws. getView reuses row views through a ViewHolder
 * kept in each view's tag.
 */
package com.quavivik.app.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.db.RbDBManager;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbImageLoader;
import com.quavivik.services.goods.model.GoodsGetResponse;

import java.util.ArrayList;
import java.util.List;

public class SwipeListHistoryAdapter extends BaseAdapter{
	private List<GoodsGetResponse> list = new ArrayList<GoodsGetResponse>();
	private Context mContext;
	int mRightWidth;
	private String goodsId;
	/**
	 * Only the context is kept, and rows are inflated from it.
	 */
	public SwipeListHistoryAdapter(Context context,ListView mlistview) {
		
		this.mContext = context;
	}

	/**
	 * Copies the items into the adapter's own list instead of keeping the caller's list, so later
	 * changes to that list only show after another addData call.
	 */
	public void addData(List<GoodsGetResponse> list) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The holder is built only when a new row is inflated, and a recycled row gets it back
		// from its tag, so the findViewById lookups run once per row view.
		if (convertView == null) {
			holder= new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.history_list1, null);
			holder.iv = (ImageView) convertView.findViewById(R.id.hist_iv);
			holder.name = (TextView) convertView.findViewById(R.id.hist_name);
			holder.price = (TextView) convertView.findViewById(R.id.hist_price);
			holder.mktPrice = (TextView) convertView.findViewById(R.id.hist_mktprice);
			holder.delete = (TextView) convertView.findViewById(R.id.hist_delete);
			
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		final GoodsGetResponse  item = list.get(position); 
		// With an empty picture list the loader shows its empty-link image and drops a pending
		// load, so a recycled row does not keep the image it last showed.
		if(item.getPics().size()>0){
			
			RbImageLoader.displayImage(item.getPics().get(0), holder.iv, RbImageLoader.getLogoOptions());
		}else{
			RbImageLoader.displayImage(null, holder.iv, RbImageLoader.getLogoOptions());
		}
		
		holder.name.setText(item.getName());
		holder.price.setText("￥"+CommonUtils.formatPrice(item.getPrice()));
		// The listener is set again on every bind so the delete acts on the item this row shows
		// now, not the one it showed before it was recycled.
		holder.delete.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Deletes from the database by goods id first, then removes the entry at the
				// captured position and redraws. For example, deleting row 2 of 5 leaves 4 rows,
				// and former rows 3 and 4 move up one place.
				RbDBManager  db = new RbDBManager(mContext);
				db.deleteProduct(item.getGoodsId());
					list.remove(position);
				notifyDataSetChanged();	
			}
		});
		
		// The span runs from 0 to the full length, so the whole text is struck through, including
		// the "￥" sign.
		SpannableString sp = new SpannableString("￥"+CommonUtils.formatPrice(item.getMktprice()));
		sp.setSpan(new StrikethroughSpan(), 0, sp.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.mktPrice.setText(sp);
		return convertView;
		
			

	}

	class ViewHolder {
		ImageView iv;
		TextView name;
		TextView price;
		TextView mktPrice;
		TextView delete;
	}
	
	
}
