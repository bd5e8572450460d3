/*
 * Feeds a list view with product rows, each showing a thumbnail, a name, the current price, a
 * struck-through market price, a buyer count and an out-of-stock overlay. The owner fills the
 * backing list in one of two ways: addData replaces every row, and addMoreData appends a page.
 * Both notify the view, so getCount and getView then read the new list. getView inflates a row
 * only when the list view hands in no recycled one; otherwise it reuses the ViewHolder stored in
 * the row's tag, so each bind must set every holder view again.
 */
package com.quavivik.app.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbImageLoader;
import com.quavivik.services.activities.model.ActivitiesSpecialGetList;

import java.util.ArrayList;
import java.util.List;

public class MilkAdapter extends BaseAdapter {
    /**
     * Backing rows in display order; the position passed to getView, getItem and getItemId is an
     * index into this list.
     */
    private List<ActivitiesSpecialGetList> groups = new ArrayList<ActivitiesSpecialGetList>();
    /**
     * Used both to inflate rows and to read the screen width that sets the image height.
     */
    Context mcontext;

    public MilkAdapter(Context c){
        mcontext = c;
    }
    /**
     * Replaces all rows with the elements of the given list, for a first load or a refresh.
     */
    public void addData(List<ActivitiesSpecialGetList> list){
        groups.clear();
        groups.addAll(list);
        notifyDataSetChanged();
    }
    /**
     * Appends a further page after the current rows without clearing them, so passing the same
     * page twice shows its rows twice.
     */
    public void addMoreData(List<ActivitiesSpecialGetList> list){
        groups.addAll(list);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public ActivitiesSpecialGetList getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when rows are replaced and does not identify
        // a product.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // No recycled row: inflate the layout and cache its child views in a holder set as the
        // tag, so later binds skip findViewById.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.item_diaper,null);
            holder.noStorebg = (TextView) convertView.findViewById(R.id.noStorebg);
            holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
            holder.saleNameTxt = (TextView) convertView.findViewById(R.id.saleNameTxt);
            holder.salePriceTxt = (TextView) convertView.findViewById(R.id.salePriceTxt);
            holder.oldSalePriceTxt = (TextView) convertView.findViewById(R.id.oldSalePriceTxt);
            holder.groupjoinCountTxt = (TextView) convertView.findViewById(R.id.groupjoinCountTxt);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        RbImageLoader.displayImage(groups.get(position).getThumbnailPic(), holder.iv_img,RbImageLoader.getSmallLogOptions());
        holder.saleNameTxt.setText(groups.get(position).getName());
        String price = groups.get(position).getPrice();
        // The yuan sign is prepended to whatever formatPrice returns for the raw price string.
        holder.salePriceTxt.setText("￥" + CommonUtils.formatPrice(price));
        String oldPriceString = CommonUtils.formatPrice(groups.get(position).getMktprice());
        SpannableString sp = new SpannableString("￥"+oldPriceString);
        // The strike covers the whole string, sign included, from index 0 to its length.
        sp.setSpan(new StrikethroughSpan(), 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.oldSalePriceTxt.setText(sp);
        holder.groupjoinCountTxt.setText(groups.get(position).getBuyerNum());
        // The image height is half the screen width, so a 1080-pixel-wide screen gives 540 pixels;
        // the width wraps the content.
        RelativeLayout.LayoutParams imgvwDimens=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,CommonUtils.getScreenWidth(mcontext) / 2);
        holder.iv_img.setLayoutParams(imgvwDimens);
        // Only the exact string "0" shows the overlay, which is given the image's size so it
        // covers the picture; getStoreNum must not be null, or equals is called on null and
        // throws.
        if(groups.get(position).getStoreNum().equals("0")){
            holder.noStorebg.setVisibility(View.VISIBLE);
            holder.noStorebg.setLayoutParams(imgvwDimens);
        }else{
            // Hiding the overlay on every other row matters because a recycled row may still carry
            // it from a sold-out product.
            holder.noStorebg.setVisibility(View.GONE);
        }
        return convertView;
    }
    class ViewHolder{
        ImageView iv_img;
        TextView noStorebg;
        TextView saleNameTxt;
        TextView salePriceTxt;
        TextView oldSalePriceTxt;
        TextView groupjoinCountTxt;
    }
}
