/*
 * Fills a list of recommended products through a BaseAdapter. setData replaces the items. getView
 * reuses rows via a holder stored in the view's tag, loads the main and tag images, shows the
 * price and struck-through market price built by getFormatePriceFont, and derives a discount label
 * from the ratio of price to market price.
 */
package com.quavivik.app.activity.detail.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavivik.app.R;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.FrescoImageLoader;
import com.quavivik.services.category.model.GetListByPrice.CategoryGetlistbyPriceGoods;

import java.util.ArrayList;
import java.util.List;

public class RecommentsAdapter extends BaseAdapter {
    List<CategoryGetlistbyPriceGoods> lists = new ArrayList<CategoryGetlistbyPriceGoods>();
    Context c;
    LayoutInflater inflater;

    public RecommentsAdapter(Context c) {
        this.c = c;
        inflater = LayoutInflater.from(c);
    }

    /**
     * 添加数据 setData
     *
     * @Title: setData
     */
    public void setData(List<CategoryGetlistbyPriceGoods> lists) {
        this.lists.clear();
        this.lists.addAll(lists);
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryGetlistbyPriceGoods item = lists.get(position);
        ViewHolder holder;
        // New rows are inflated once and their views cached in the holder. Recycled rows reuse the
        // holder instead of calling findViewById again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.detial_recommentitem, null);
            holder.item_iv = (SimpleDraweeView) convertView.findViewById(R.id.item_iv);
            holder.item_tagiv = (SimpleDraweeView) convertView.findViewById(R.id.item_tagiv);
            holder.item_name = (TextView) convertView.findViewById(R.id.item_name);
            holder.item_price = (TextView) convertView.findViewById(R.id.item_price);
            holder.item_mktprice = (TextView) convertView.findViewById(R.id.item_mktprice);
            holder.item_carticon = (ImageView) convertView.findViewById(R.id.item_carticon);
            holder.discount_tag = (TextView) convertView.findViewById(R.id.discount_tag);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        new FrescoImageLoader.LoadImageFrescoBuilder(c, holder.item_iv, item.getMainPic()).setFailureImage(R.drawable.occupying_goodscontent).setPlaceHolderImage(R.drawable.occupying_goodscontent).build();
        // Empty tag URLs hide the overlay. Visibility is set in both branches because the
        // convertView may come from another item.
        if (!item.getGoodsTag().equals("")) {
            holder.item_tagiv.setVisibility(View.VISIBLE);
            new FrescoImageLoader.LoadImageFrescoBuilder(c, holder.item_tagiv, item.getGoodsTag()).setFailureImage(R.drawable.occupying_goodscontent).setPlaceHolderImage(R.drawable.occupying_goodscontent).build();
        } else {
            holder.item_tagiv.setVisibility(View.GONE);
        }
        holder.item_name.setText(item.getName());

        // The current price uses a 13dp currency sign and a 16dp amount; the market price below
        // uses 10dp and 12dp and is struck through.
        holder.item_price.setText(getFormatePriceFont(item.getPrice(), 13, 16, false));

        holder.item_mktprice.setText(getFormatePriceFont(item.getMktPrice(), 10, 12, true));

        // The label is skipped when either price is empty or the market price parses to zero,
        // which keeps the division below from running with a zero divisor.
        if (item.getPrice().equals("") || item.getMktPrice().equals("") || Double.parseDouble(item.getMktPrice()) == 0) {
            holder.discount_tag.setVisibility(View.GONE);
        } else {
            // Gives the price as tenths of the market price. For example, 45 against 60 gives 7.5,
            // which is shown with "折" appended after formatPrice1.
            double di = 10 * Double.parseDouble(item.getPrice()) / Double.parseDouble(item.getMktPrice());
            // Ratios under 1 or above 9.9 show no label. For example, a price equal to the market
            // price gives 10 and is hidden.
            if (di < 1 || di > 9.9) {
                holder.discount_tag.setVisibility(View.GONE);
            } else {
                holder.discount_tag.setVisibility(View.VISIBLE);
                holder.discount_tag.setText("" + CommonUtils.formatPrice1("" + di) + "折");
            }
        }

        return convertView;
    }

    class ViewHolder {
        SimpleDraweeView item_iv, item_tagiv;
        TextView item_name, item_price, item_mktprice, discount_tag;
        ImageView item_carticon;
    }

    /**
     * 处理数据，返回SpannableString
     *
     * @param price         String 数据源
     * @param fontSize1     int 字体大小
     * @param fontSize2     int 字体大小
     * @param isMktPrice    boolean 是否市场价
     */
    private Spannable getFormatePriceFont(String price, int fontSize1, int fontSize2, boolean isMktPrice) {
        // An empty or null price yields an empty SpannableString, so setText clears the view
        // instead of leaving a recycled row's old price.
        Spannable spanPrice = null;
        String str = "";
        if (!TextUtils.isEmpty(price)) {
            // "￥" is a single character with no space after it, so index 0 is the sign and 1 to
            // the end is the formatted amount.
            str = "￥" + CommonUtils.formatPrice3(price);
            spanPrice = new SpannableString(str);
            spanPrice.setSpan(new AbsoluteSizeSpan(CommonUtils.dip2px(c, fontSize1)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanPrice.setSpan(new AbsoluteSizeSpan(CommonUtils.dip2px(c, fontSize2)), 1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Only market prices get the strikethrough, and it spans the sign and the amount.
            if (isMktPrice) {
                spanPrice.setSpan(new StrikethroughSpan(), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            spanPrice = new SpannableString(str);
        }
        return spanPrice;

    }
}
