/*
 * Feeds a vertical list in which each row is one shop from a ShoppingGetForBuyResponse.
 * onBindViewHolder reads the shop at the row's position for its name and final freight fee. It
 * then gathers every goods thumbnail from all of that shop's areas into one list and hands it to a
 * HorizonGoodsAdapter for the row's horizontal strip.
 */
package com.quavivik.app.activity.pay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.widget.HorizontalListView;
import com.quavivik.services.shopping.model.ShoppingGetForBuyResponse;
import com.quavivik.services.shopping.model.getforbuyshop.ShoppingGetForBuyArea;
import com.quavivik.services.shopping.model.getforbuyshop.ShoppingGetForBuyGoods;

import java.util.ArrayList;
import java.util.List;

public class SettleFreightAdapter extends RecyclerView.Adapter<SettleFreightAdapter.FreightViewHolder> {

    private Context context;
    /**
     * Shared source for every row. It and its shop list must be non-null, since getItemCount and
     * onBindViewHolder dereference them directly.
     */
    private ShoppingGetForBuyResponse response;

    public SettleFreightAdapter(Context context, ShoppingGetForBuyResponse response) {
        this.context = context;
        this.response = response;
    }

    @Override
    public FreightViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FreightViewHolder(LayoutInflater.from(context).inflate(R.layout.settlefreightitem, null));
    }

    @Override
    public void onBindViewHolder(FreightViewHolder holder, int position) {
        holder.sfd_market_name.setText(response.getShops().get(position).getName());
        // The fee is appended to a fixed label in its string form, exactly as getFinalFee returns
        // it.
        holder.sfd_freight.setText("运费:¥" + response.getShops().get(position).getFeeInfo().getFinalFee());
        // Thumbnails are flattened area by area, then goods by goods: a shop with two areas
        // holding 2 and 3 goods yields 5 images in one strip.
        List<String> imgs = new ArrayList<>();
        for (ShoppingGetForBuyArea area : response.getShops().get(position).getData()) {
            for (ShoppingGetForBuyGoods goods : area.getGoods()) {
                imgs.add(goods.getThumbnail_pic());
            }
        }
        // A fresh strip adapter is built on every bind, so a recycled row never keeps another
        // shop's images.
        holder.sfd_horizontallist.setAdapter(new HorizonGoodsAdapter(context, imgs));
    }

    @Override
    public int getItemCount() {
        // One row per shop; an empty shop list shows no rows.
        return response.getShops().size();
    }

    /**
     * Looks up the three views of settlefreightitem once per inflated row, so binding does no view
     * lookups.
     */
    class FreightViewHolder extends RecyclerView.ViewHolder {
        TextView sfd_market_name;
        TextView sfd_freight;
        HorizontalListView sfd_horizontallist;

        public FreightViewHolder(View itemView) {
            super(itemView);
            sfd_market_name = (TextView) itemView.findViewById(R.id.sfd_market_name);
            sfd_freight = (TextView) itemView.findViewById(R.id.sfd_freight);
            sfd_horizontallist = (HorizontalListView) itemView.findViewById(R.id.sfd_horizontallist);
        }
    }
}
