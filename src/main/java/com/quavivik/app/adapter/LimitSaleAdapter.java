/*
 * Fills a flat list of price-category goods cells, each showing a main image, a country image, a
 * name and a price whose currency sign is drawn smaller than the digits. addData replaces the
 * contents and addMoreData appends a further page to them. Tapping the cart icon adds one unit of
 * that product through the cart service and shows the result as a toast. Tapping the cell body
 * sends a stats GET with the goods id and then opens the product detail screen with the product
 * id.
 */
package com.quavivik.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavivik.app.R;
import com.quavivik.app.activity.detail.ProductDetialActivity2;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.FrescoImageLoader;
import com.quavivik.app.util.RbLog;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.cart.model.cartadd.CartAddRequest;
import com.quavivik.services.cart.model.cartadd.CartAddResponse;
import com.quavivik.services.category.model.GetListByPrice.CategoryGetlistbyPriceGoods;
import com.peldanor.core.http.RemoteServiceListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class LimitSaleAdapter extends BaseAdapter {
	private LayoutInflater mInflater = null;
	private List<CategoryGetlistbyPriceGoods> list= new ArrayList<CategoryGetlistbyPriceGoods>();
	private Context context;
	private int mTag;

	public LimitSaleAdapter(Context context, int tag) {
		this.context = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mTag = tag;
	}
	
	/**
	 * Replaces everything for a fresh load, unlike addMoreData, which appends a further page after
	 * the existing items.
	 */
	public void addData(List<CategoryGetlistbyPriceGoods> list) {
		this.list.clear();
		this.list.addAll(list);
		notifyDataSetChanged();
	}  
	public void addMoreData(List<CategoryGetlistbyPriceGoods> list) {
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
		// Recycled views reuse the holder stored in their tag, so views are looked up only when
		// the row is first inflated.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.limit_sale_item, null);
			holder.cartImg = (ImageView) convertView.findViewById(R.id.cart);
			holder.img = (SimpleDraweeView) convertView.findViewById(R.id.img);
			holder.redu_country = (SimpleDraweeView) convertView.findViewById(R.id.redu_country);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.redu_name = (TextView) convertView.findViewById(R.id.redu_name);
			holder.redu_relay = (LinearLayout) convertView.findViewById(R.id.redu_relay);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String imgUrl = list.get(position).getMainPic();
		String countryImg=list.get(position).getCountryImg();
		FrescoImageLoader.LoadImageFrescoBuilder builder=new FrescoImageLoader.LoadImageFrescoBuilder(context, holder.img, imgUrl);
		builder.build();
		new FrescoImageLoader.LoadImageFrescoBuilder(context, holder.redu_country, countryImg).build();
		holder.redu_name.setText(list.get(position).getName());
		// dip2px turns the dp sizes into pixels, which the single-argument AbsoluteSizeSpan
		// constructor expects; in "¥ 12.5", index 0 (the ¥) gets 11dp and indices 1 through the
		// end, including the space, get 19dp.
		String price = "¥ " + CommonUtils.formatPrice3(list.get(position).getPrice());
		Spannable WordtoSpan = new SpannableString(price);
		WordtoSpan.setSpan(new AbsoluteSizeSpan(CommonUtils.dip2px(context,11)), 0, 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		WordtoSpan.setSpan(new AbsoluteSizeSpan(CommonUtils.dip2px(context,19)), 1,
				price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.price.setText(WordtoSpan);
		// The position is captured per bind, so after recycling each listener acts on the item
		// currently shown.
		holder.cartImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				addToShoppingcart(list.get(position).getProductId());
			}
		});
		holder.redu_relay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A GET request carrying the goods id is started without a callback and is not
				// waited on before the detail screen opens.
				OkHttpUtils.get().url("http://th.stats.example/_").addParams("id","312").addParams("goodsid", list.get(position).getGoodsId()).build().execute(null);
				Intent intent = new Intent(context, ProductDetialActivity2.class);
				// The detail screen is keyed by productId, not by the goods id sent in the stats
				// request.
				intent.putExtra("productId",list.get(position).getProductId());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	class ViewHolder {
		public SimpleDraweeView img;
		public TextView ruleTxtOne;
		public TextView ruleTxtTwo;
		public TextView ruleTxtThree;
		public TextView price;
		public TextView coupon_rmb;
		public SimpleDraweeView redu_country;
		public TextView redu_name;
		public ImageView cartImg;
		RelativeLayout coupon_relay;
		public LinearLayout redu_relay;
	}

	/**
	 * Always asks for a quantity of "1"; success shows a fixed toast and logs the subtotal, and
	 * failure shows the server's message as a toast.
	 */
	private void addToShoppingcart(String productId) {
		CartAddRequest request = new CartAddRequest();
		request.setProductId(productId);
		request.setQuantity("1");
		RemoteServiceFactory.getInstance().getCartService(context).add(request,"", 
				new RemoteServiceListener<CartAddResponse>() {

					@Override
					public void ok(CartAddResponse t) {
							Toast.makeText(context, "添加购物车成功", Toast.LENGTH_SHORT)
									.show();
							RbLog.d("devtag", "lalallal" + t.getSubTotal());
					}

					@Override
					public void failue(int errorCode, String errorMessage) {
						Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT)
								.show();
					}
				});
	}
	public interface OnAddCartListener{
		public void onAddCart(String productId);
	}
	public void setOnAddCartListener(OnAddCartListener addCartListener){
		this.addCartListener=addCartListener;
	}
	OnAddCartListener addCartListener;
	private String productId;
}
