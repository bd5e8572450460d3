/*
 * Backs a pageable RecyclerView of sale products. setData replaces the list, addMoreData appends
 * the next page, and clearData empties it without notifying. onBindViewHolder sizes both images to
 * a square half the screen wide, loads them with Fresco, and formats the price and struck-through
 * market price as sized spans. Tapping the cart icon posts an add-to-cart request for one unit and
 * passes the returned subtotal to OnAddCartListener; tapping the row opens ProductDetialActivity2
 * for that product.
 */
package com.quavivik.app.activity.detail.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavivik.app.R;
import com.quavivik.app.activity.detail.ProductDetialActivity2;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.FrescoImageLoader;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.cart.model.cartadd.CartAddRequest;
import com.quavivik.services.cart.model.cartadd.CartAddResponse;
import com.quavivik.services.category.model.GetListByPrice.CategoryGetlistbyPriceGoods;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.ArrayList;
import java.util.List;

public class LimitSaleAdapter extends RecyclerView.Adapter<LimitSaleAdapter.ReduViewHolder> {
    private Context c;
    private List<CategoryGetlistbyPriceGoods> lists = new ArrayList<CategoryGetlistbyPriceGoods>();
    /**
     * ok() calls this listener with no null check, so setOnAddCartListener must be called before
     * any cart icon can be tapped.
     */
    private OnAddCartListener addCartListener;
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;
    private View mHeaderView = null;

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

    /**
     * No notify call happens here. The caller has to notify, or follow with setData or
     * addMoreData, before the RecyclerView reads the adapter again.
     */
    public void clearData() {
        lists.clear();
    }

    /**
     * 添加更多 addMoreData
     *
     * @Title: addMoreData
     */
    public void addMoreData(List<CategoryGetlistbyPriceGoods> lists) {
        // New items go after the existing ones. notifyDataSetChanged rebinds every row, not just
        // the appended range.
        this.lists.addAll(lists);
        notifyDataSetChanged();
    }

    public LimitSaleAdapter(Context c) {
        this.c = c;
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    @Override
    public void onBindViewHolder(ReduViewHolder holder, int position) {
        final CategoryGetlistbyPriceGoods item = lists.get(position);
        // The image side is half the screen width; for example, a 1080px screen gives 540×540. The
        // tag overlay gets the same params so it covers the main image, and the params are
        // replaced on every bind.
        holder.mainIv.setLayoutParams(new RelativeLayout.LayoutParams(CommonUtils.getScreenWidth(c) / 2, CommonUtils.getScreenWidth(c) / 2));
        holder.redu_tagiv.setLayoutParams(new RelativeLayout.LayoutParams(CommonUtils.getScreenWidth(c) / 2, CommonUtils.getScreenWidth(c) / 2));
        new FrescoImageLoader.LoadImageFrescoBuilder(c, holder.mainIv, item.getMainPic()).setFailureImage(R.drawable.occupying_goodscontent).setPlaceHolderImage(R.drawable.occupying_goodscontent).build();
        // An empty tag URL hides the overlay. Both branches set visibility because a recycled
        // holder may still show the previous item's tag.
        if (!item.getGoodsTag().equals("")) {
            holder.redu_tagiv.setVisibility(View.VISIBLE);
            new FrescoImageLoader.LoadImageFrescoBuilder(c, holder.redu_tagiv, item.getGoodsTag()).setFailureImage(R.drawable.occupying_goodscontent).setPlaceHolderImage(R.drawable.occupying_goodscontent).build();
        } else {
            holder.redu_tagiv.setVisibility(View.GONE);
        }
        holder.name.setText(item.getName());

        // The string starts with "¥ ", so span 0–1 makes the currency sign 11dp and 1 to the end
        // sizes the space and amount at 19dp. For example, "¥ 12.50" has length 7, giving spans
        // 0–1 and 1–7.
        String price = "¥ " + CommonUtils.formatPrice3(item.getPrice());
        Spannable WordtoSpan = new SpannableString(price);
        WordtoSpan.setSpan(new AbsoluteSizeSpan(CommonUtils.dip2px(c, 11)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        WordtoSpan.setSpan(new AbsoluteSizeSpan(CommonUtils.dip2px(c, 19)), 1, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.price.setText(WordtoSpan);
        // Market price uses the same layout with a 14dp amount. The strikethrough covers the whole
        // string, sign included.
        String mktPrice = "¥ " + CommonUtils.formatPrice3(item.getMktPrice());
        Spannable WordtoSpan1 = new SpannableString(mktPrice);
        WordtoSpan1.setSpan(new AbsoluteSizeSpan(CommonUtils.dip2px(c, 11)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        WordtoSpan1.setSpan(new AbsoluteSizeSpan(CommonUtils.dip2px(c, 14)), 1, mktPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        WordtoSpan1.setSpan(new StrikethroughSpan(), 0, mktPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.item_mktprice.setText(WordtoSpan1);
        // Only the string "1" shows the sold-out badge; any other value hides it on this possibly
        // recycled holder.
        if (item.getIsSaleOut().equals("1")) {
            holder.redu_saleout.setVisibility(View.VISIBLE);
        } else {
            holder.redu_saleout.setVisibility(View.GONE);
        }
        // Listeners are recreated on every bind and capture this position's item, so a reused
        // holder acts on the product it currently shows.
        holder.cart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addToShoppingcart(item.getProductId());
            }
        });
        holder.redu_relay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The product id and both flags are sent as String extras.
                Intent in = new Intent(c, ProductDetialActivity2.class);
                in.putExtra("productId", item.getProductId());
                in.putExtra("isFastBuy", "0");
                in.putExtra("type", "0");
                c.startActivity(in);
            }
        });
    }

    /**
     * 添加购物车
     */
    private void addToShoppingcart(String productId) {
        // Each tap adds exactly one unit; repeated taps send separate requests.
        CartAddRequest request = new CartAddRequest();
        request.setProductId(productId);
        request.setQuantity("1");
        // On success the adapter shows a toast and forwards the response subtotal. On failure it
        // shows the message returned through the failue callback.
        RemoteServiceFactory.getInstance().getCartService(c).add(request, "", new RemoteServiceListener<CartAddResponse>() {
            @Override
            public void ok(CartAddResponse t) {
                Toast.makeText(c, "添加购物车成功", Toast.LENGTH_SHORT).show();
                addCartListener.onAddCart(t.getSubTotal());
            }

            @Override
            public void failue(int errorCode, String errorMessage) {
                Toast.makeText(c, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public ReduViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mHeaderView != null && viewType == TYPE_HEADER) {

            return new ReduViewHolder(mHeaderView);
        }

        ReduViewHolder viewholder = new ReduViewHolder(LayoutInflater.from(c).inflate(R.layout.reductionitem_new, parent, false));
        return viewholder;
    }

    /**
     * All child views are looked up once, when the holder is created.
     */
    class ReduViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView mainIv;
        SimpleDraweeView redu_tagiv;
        TextView name, price, item_mktprice;
        ImageView cart, redu_saleout;
        RelativeLayout redu_relay;

        public ReduViewHolder(View v) {
            super(v);
            mainIv = (SimpleDraweeView) v.findViewById(R.id.redu_iv);
            redu_tagiv = (SimpleDraweeView) v.findViewById(R.id.redu_tagiv);
            redu_saleout = (ImageView) v.findViewById(R.id.redu_saleout);
            name = (TextView) v.findViewById(R.id.redu_name);
            price = (TextView) v.findViewById(R.id.redu_price);
            item_mktprice = (TextView) v.findViewById(R.id.item_mktprice);
            cart = (ImageView) v.findViewById(R.id.redu_cart);
            redu_relay = (RelativeLayout) v.findViewById(R.id.redu_relay);
        }
    }

    public void setOnAddCartListener(OnAddCartListener addCartListener) {
        this.addCartListener = addCartListener;
    }

    /**
     * Receives the getSubTotal value from a successful add-to-cart response, as a string.
     */
    public static interface OnAddCartListener {
        void onAddCart(String cartNum);
    }
}
