package com.quavivik.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavivik.app.R;
import com.quavivik.app.activity.detail.ProductDetialActivity2;
import com.quavivik.app.util.FrescoImageLoader;
import com.quavivik.services.shopping.model.ShoppingGetForBuyGoodsGoods;
import com.quavivik.services.shopping.model.ShoppingGetForBuyTip;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 结算界面商品列表
 */
public class SettleListAdapter2 extends BaseAdapter {
    private List<ShoppingGetForBuyGoodsGoods> lists = new ArrayList<ShoppingGetForBuyGoodsGoods>();
    /**
     * The number of rows shown, never more than lists.size(): at most 2 when collapsed and every
     * item when expanded. For 5 items it is 2, and seeMore(true) makes it 5.
     */
    private int count = 0;

    private LayoutInflater inflater;

    private Context c;

    public SettleListAdapter2(Context c) {
        this.c = c;
        inflater = LayoutInflater.from(c);
    }

    /**
     * New data always starts collapsed, whatever seeMore set before.
     */
    public void setData(List<ShoppingGetForBuyGoodsGoods> lists) {
        this.lists.clear();
        this.lists.addAll(lists);

        if (lists.size() > 2) {
            count = 2;
        } else {
            count = lists.size();
        }
        notifyDataSetChanged();
    }

    /**
     * true shows every item; false goes back to at most two, the same rule setData uses.
     */
    public void seeMore(boolean b) {
        if (b) {
            count = lists.size();
        } else {
            if (lists.size() > 2) {
                count = 2;
            } else {
                count = lists.size();
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ShoppingGetForBuyGoodsGoods item = lists.get(position);
        ChildViewHolder cHolder = null;
        // All child views are looked up once per new view and kept in the holder for reuse.
        if (convertView == null) {
            cHolder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.settlechild_item, null);
            cHolder.iv = (SimpleDraweeView) convertView.findViewById(R.id.shopcart_iv);
            cHolder.name = (TextView) convertView.findViewById(R.id.shopcart_goods_name);
            cHolder.gauge = (TextView) convertView.findViewById(R.id.shopcart_gauge);
            cHolder.price = (TextView) convertView.findViewById(R.id.shopcart_price);
            cHolder.num = (TextView) convertView.findViewById(R.id.shopcart_num);
            cHolder.shopcart_rl = (RelativeLayout) convertView.findViewById(R.id.shopcart_rl);
            cHolder.tipslay = (LinearLayout) convertView.findViewById(R.id.shopcart_tipslay);
            cHolder.tipsimage = (SimpleDraweeView) convertView.findViewById(R.id.shopcart_tips_icon);
            cHolder.tipstext = (TextView) convertView.findViewById(R.id.shopcart_tips_text);
            convertView.setTag(cHolder);
        } else {
            cHolder = (ChildViewHolder) convertView.getTag();
        }

        // The listener is set again on every bind, so a recycled row opens the product it now
        // shows, not the one it showed before.
        cHolder.shopcart_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(c, ProductDetialActivity2.class);
                // The product id is passed under the "productId" extra key.
                intent.putExtra("productId", item.getProductId());
                c.startActivity(intent);

            }
        });

        // The shopping placeholder is shown while the image loads and also when it fails.
        new FrescoImageLoader.LoadImageFrescoBuilder(c, cHolder.iv, item.getThumbnailPic()).setPlaceHolderImage(R.drawable.occupying_shopping).setFailureImage(R.drawable.occupying_shopping).build();
        cHolder.name.setText(item.getName());
        cHolder.gauge.setText(item.getSpec());
        // The price string is shown as given, with "￥" in front.
        cHolder.price.setText("￥" + item.getPrice());
        cHolder.num.setText("数量：" + item.getQuantity());

        // Only the first tip is shown. The tip area is hidden when there are none, so a recycled
        // row does not keep an earlier item's tip.
        if (item.getTips().size() > 0) {
            cHolder.tipslay.setVisibility(View.VISIBLE);
            new FrescoImageLoader.LoadImageFrescoBuilder(c, cHolder.tipsimage, item.getTips().get(0).getImageUrl()).setIsWrapContent(true).build();
            cHolder.tipstext.setText(item.getTips().get(0).getTitle());
        } else {
            cHolder.tipslay.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ChildViewHolder {
        SimpleDraweeView iv;
        TextView name;
        TextView gauge;
        TextView price;
        TextView num;
        RelativeLayout shopcart_rl;

        LinearLayout tipslay;
        SimpleDraweeView tipsimage;
        TextView tipstext;
    }
}
