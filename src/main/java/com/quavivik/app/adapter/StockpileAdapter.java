/*
 * Renders a mixed list of stock-up product rows and ad banners. An item whose type string is "0"
 * becomes a product row; any other type becomes a banner. A product row shows picture, name, sold
 * count, a two-size sale price, a struck-through market price and an out-of-stock badge when the
 * stock string is "0"; tapping it opens ProductDetialActivity. A banner tap dispatches on the ad's
 * link type to a web page, a product or a group screen, with tracking extras built from the row
 * position. setData replaces the items and addMoreData appends them.
 */
package com.quavivik.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.activity.GroupDetialActivity2;
import com.quavivik.app.activity.ProductDetialActivity;
import com.quavivik.app.activity.tabs.webview.WebViewDetail;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbImageLoader;
import com.quavivik.app.vo.HomeGetTunHuoVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 囤货
 */
public class StockpileAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Items in display order. setData clears it before copying, while addMoreData only appends,
	 * for paging.
	 */
	private List<HomeGetTunHuoVo> lists = new ArrayList<HomeGetTunHuoVo>();
	private LayoutInflater inflater;

	public StockpileAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setData(List<HomeGetTunHuoVo> data) {
		lists.clear();
		lists.addAll(data);
		notifyDataSetChanged();
	}

	public void addMoreData(List<HomeGetTunHuoVo> data) {
		lists.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class StockpileViewHolder {
		RelativeLayout stockpile_lay;
		ImageView stockpile_iv;
		TextView stockpile_name;
		TextView stockpile_salenum;
		TextView stockpile_price;
		TextView stockpile_mktprice;
		ImageView stockpile_buyicon;
		ImageView saveNoStore;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Captured as final so the click listeners below read the item this row was bound with.
		final HomeGetTunHuoVo item = lists.get(position);
		View nomalView = null;
		boolean nomalFlag = false;
		View picView = null;
		boolean picFlag = false;

		// The type string picks the layout: exactly "0" gives a product row and any other value
		// gives a banner. A null type throws here.
		if (item.getType().equals("0")) {
			StockpileViewHolder holder;
			if (nomalFlag) {
				holder = (StockpileViewHolder) nomalView.getTag();
			} else {
				holder = new StockpileViewHolder();

				nomalView = View.inflate(context, R.layout.stockpile_item, null);

				holder.stockpile_lay = (RelativeLayout) nomalView.findViewById(R.id.stockpile_lay);
				holder.stockpile_iv = (ImageView) nomalView.findViewById(R.id.stockpile_iv);
				holder.stockpile_name = (TextView) nomalView.findViewById(R.id.stockpile_name);
				holder.stockpile_salenum = (TextView) nomalView.findViewById(R.id.stockpile_salenum);
				holder.stockpile_price = (TextView) nomalView.findViewById(R.id.stockpile_price);
				holder.stockpile_mktprice = (TextView) nomalView.findViewById(R.id.stockpile_mktprice);
				holder.stockpile_buyicon = (ImageView) nomalView.findViewById(R.id.stockpile_buyicon);
				holder.saveNoStore = (ImageView) nomalView.findViewById(R.id.saveNoStore);
				nomalView.setTag(holder);
			}
			// The cast needs stockpile_lay to sit inside a LinearLayout in stockpile_item, or it
			// throws ClassCastException. The row becomes full screen width and three eighths of it
			// high, e.g. 1080 x 405.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.stockpile_lay.getLayoutParams();
			lp.width = CommonUtils.getScreenWidth(context);
			lp.height = CommonUtils.getScreenWidth(context) * 3 / 8;
			holder.stockpile_lay.setLayoutParams(lp);
			holder.stockpile_lay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent mIntent = new Intent(context, ProductDetialActivity.class);
					// Position is shifted to count from 1, so the first row sends "L8_1".
					mIntent.putExtra("rudder_position", "L8_" + (position + 1));
					mIntent.putExtra("rudder_route", "M1");
					mIntent.putExtra("productId", item.getGood().getProductId());
					context.startActivity(mIntent);
				}
			});
			RbImageLoader.displayImage(item.getGood().getThumbnailPic(), holder.stockpile_iv,
			        RbImageLoader.getLogoOptions());
			holder.stockpile_name.setText(item.getGood().getName());
			holder.stockpile_salenum.setText("已售" + item.getGood().getNum() + "件");
			String s = "￥" + CommonUtils.formatPrice0(item.getGood().getPrice());
			Spannable WordtoSpan = new SpannableString(s);
			// AbsoluteSizeSpan here takes pixels, hence dip2px. The currency sign at index 0 gets
			// 14 dp and the rest of the string gets 27 dp, so "￥99" is split into spans 0..1 and
			// 1..3.
			WordtoSpan.setSpan(new AbsoluteSizeSpan(CommonUtils.dip2px(context, 14)), 0, 1,
			        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体大小
			WordtoSpan.setSpan(new AbsoluteSizeSpan(CommonUtils.dip2px(context, 27)), 1, s.length(),
			        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.stockpile_price.setText(WordtoSpan);
			String mktprice = CommonUtils.formatPrice0(item.getGood().getMktprice());
			SpannableString sp = new SpannableString("￥" + mktprice);
			// The extra 1 covers the currency sign prepended above, so a market price of "45"
			// strikes "￥45" from 0 to 3.
			sp.setSpan(new StrikethroughSpan(), 0, mktprice.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.stockpile_mktprice.setText(sp);
			holder.stockpile_buyicon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			// Badge visibility is set in both branches so recycled rows do not keep it. The
			// margins are pixel values, not dp.
			if (item.getGood().getStoreNum().equals("0")) {
				holder.saveNoStore.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				        RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp1.setMargins(50, 40, 40, 40);
				holder.saveNoStore.setLayoutParams(lp1);
			} else {
				holder.saveNoStore.setVisibility(View.GONE);
			}
			return nomalView;
		} else {
			if (picFlag) {

			} else {
				// Banner row: the image spans the screen width and is two fifths of it high, e.g.
				// 1080 x 432.
				picView = inflater.inflate(R.layout.newlysaleadlay, null);
				final ImageView newlysaleadiv = (ImageView) picView.findViewById(R.id.newlysaleadiv);
				newlysaleadiv.setLayoutParams(new LinearLayout.LayoutParams(CommonUtils.getScreenWidth(context),
				        CommonUtils.getScreenWidth(context) * 2 / 5));

				if (item == null || item.getAd() == null) {
				} else {
					// The image and the click listener are set only when getAd returns an ad, so a
					// banner without one shows nothing and does nothing on tap.
					RbImageLoader.displayImage(item.getAd().getUrl(), newlysaleadiv, RbImageLoader.getBannerOptions());
					newlysaleadiv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							// Link types are matched as exact strings. "h5link" and "moments" both
							// open WebViewDetail with the link plus a tracking query. "goods"
							// passes the link as a product id, and "group" passes it as a group
							// id.
							if (item.getAd().getLinkType().equals("h5link")) {
								Intent intentWeb = new Intent(context, WebViewDetail.class);
								String rudder_deviceIdStr = CommonUtils.getDeviceId(context.getApplicationContext());
								String rudder_deviceInfoStr = CommonUtils.getInfo(context.getApplicationContext());
								String rudder_activityIdStr = CommonUtils.getInstance().getActivityId();
								String url = item.getAd().getLink();
								// A link that already holds "?" gets its tracking parameters after
								// "&"; any other link gets them after "?". Because the string
								// comes first, 'L' + 9 is joined as text, not added as numbers, so
								// row 0 yields rudder_position=L9_1.
								if (url.contains("?")) {
									intentWeb.putExtra(
									        "target",
									        url + "&rudder_position=" + 'L' + 9 + "_" + (position + 1)
									                + "&rudder_route=" + "M1" + "&rudder_appType=" + "android"
									                + "&rudder_market=" + "a_txyyb" + "&rudder_deviceId="
									                + rudder_deviceIdStr + "&rudder_deviceInfo=" + rudder_deviceInfoStr
									                + "&rudder_activityId=" + rudder_activityIdStr);
								} else {
									intentWeb.putExtra(
									        "target",
									        url + "?rudder_position=" + 'L' + 9 + "_" + (position + 1)
									                + "&rudder_route=" + "M1" + "&rudder_appType=" + "android"
									                + "&rudder_market=" + "a_txyyb" + "&rudder_deviceId="
									                + rudder_deviceIdStr + "&rudder_deviceInfo=" + rudder_deviceInfoStr
									                + "&rudder_activityId=" + rudder_activityIdStr);
								}

								context.startActivity(intentWeb);
							} else if (item.getAd().getLinkType().equals("goods")) {
								Intent intentGoods = new Intent(context, ProductDetialActivity.class);
								// Uses the same position format as the web links, e.g. "L9_3" for
								// row index 2, with the same route value.
								intentGoods.putExtra("rudder_position", "L" + 9 + '_' + (position + 1));
								intentGoods.putExtra("rudder_route", "M1");
								intentGoods.putExtra("productId", item.getAd().getLink());
								context.startActivity(intentGoods);
							} else if (item.getAd().getLinkType().equals("group")) {
								Intent intentGroup = new Intent(context, GroupDetialActivity2.class);
								// Group links carry only the group id, with no tracking extras.
								intentGroup.putExtra("groupId", item.getAd().getLink());
								context.startActivity(intentGroup);
							} else if (item.getAd().getLinkType().equals("moments")) {
								Intent intentMoments = new Intent(context, WebViewDetail.class);
								String rudder_deviceIdStr = CommonUtils.getDeviceId(context.getApplicationContext());
								String rudder_deviceInfoStr = CommonUtils.getInfo(context.getApplicationContext());
								String rudder_activityIdStr = CommonUtils.getInstance().getActivityId();
								String url = item.getAd().getLink();
								// Builds the target exactly as the h5link branch does, so the two
								// strings stay identical only if both are edited together.
								if (url.contains("?")) {
									intentMoments.putExtra(
									        "target",
									        url + "&rudder_position=" + 'L' + 9 + "_" + (position + 1)
									                + "&rudder_route=" + "M1" + "&rudder_appType=" + "android"
									                + "&rudder_market=" + "a_txyyb" + "&rudder_deviceId="
									                + rudder_deviceIdStr + "&rudder_deviceInfo=" + rudder_deviceInfoStr
									                + "&rudder_activityId=" + rudder_activityIdStr);
								} else {
									intentMoments.putExtra(
									        "target",
									        url + "?rudder_position=" + 'L' + 9 + "_" + (position + 1)
									                + "&rudder_route=" + "M1" + "&rudder_appType=" + "android"
									                + "&rudder_market=" + "a_txyyb" + "&rudder_deviceId="
									                + rudder_deviceIdStr + "&rudder_deviceInfo=" + rudder_deviceInfoStr
									                + "&rudder_activityId=" + rudder_activityIdStr);
								}

								context.startActivity(intentMoments);
							} else if (item.getAd().getLinkType().equals("img")) {

							}

						}
					});

				}

			}
			return picView;
		}
	}
}
