/*
 * RecyclerView adapter that lists goods as cards, each with an image, an optional tag image, the
 * name, the sale price, a struck-through market price and a sold-out badge. Tapping the cart icon
 * sends a request through the cart service to add one unit; on success it passes the item's price
 * string to the registered OnAddCartListener. Tapping the card opens the product detail screen.
 * Rows arrive through setData, which replaces the list, or addMoreData, which appends to it; both
 * redraw the list.
 */
package com.quavivik.app.activity.shopcart.buymore.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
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

public class ReductionsAdapter extends RecyclerView.Adapter<ReductionsAdapter.ReduViewHolder> {

    /**
     * The adapter keeps its own list and copies element references into it, so later changes to a
     * caller's list don't change the rows shown.
     */
    List<CategoryGetlistbyPriceGoods> lists = new ArrayList<CategoryGetlistbyPriceGoods>();
    Context c;

    public ReductionsAdapter(Context c) {
        this.c = c;
    }

    /**
     * Replaces every row: clears, copies the new items, then redraws.
     */
    public void setData(List<CategoryGetlistbyPriceGoods> lists) {
        this.lists.clear();
        this.lists.addAll(lists);
        notifyDataSetChanged();
    }

    /**
     * Doesn't notify the RecyclerView, so the old rows stay on screen until the next setData,
     * addMoreData or other notify call.
     */
    public void clearData() {
        lists.clear();
    }

    /**
     * Appends a page of items after the existing rows and redraws the whole list.
     */
    public void addMoreData(List<CategoryGetlistbyPriceGoods> lists) {
        this.lists.addAll(lists);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    @Override
    public void onBindViewHolder(ReduViewHolder holder, int p) {
        final CategoryGetlistbyPriceGoods item = lists.get(p);
        // Both images become squares half the screen width wide; for example, a 1080 px wide
        // screen gives 540 × 540 px.
        holder.mainIv.setLayoutParams(new RelativeLayout.LayoutParams(CommonUtils.getScreenWidth(c) / 2, CommonUtils.getScreenWidth(c) / 2));
        holder.redu_tagiv.setLayoutParams(new RelativeLayout.LayoutParams(CommonUtils.getScreenWidth(c) / 2, CommonUtils.getScreenWidth(c) / 2));
        new FrescoImageLoader.LoadImageFrescoBuilder(c, holder.mainIv, item.getMainPic()).setFailureImage(R.drawable.occupying_goodscontent)
                .setPlaceHolderImage(R.drawable.occupying_goodscontent).build();
        // An empty tag hides the overlay; any other value is loaded as the overlay image with the
        // same placeholder and failure images. getGoodsTag must not return null here.
        if (!item.getGoodsTag().equals("")) {
            holder.redu_tagiv.setVisibility(View.VISIBLE);
            new FrescoImageLoader.LoadImageFrescoBuilder(c, holder.redu_tagiv, item.getGoodsTag()).setFailureImage(R.drawable.occupying_goodscontent)
                    .setPlaceHolderImage(R.drawable.occupying_goodscontent).build();
        } else {
            holder.redu_tagiv.setVisibility(View.GONE);
        }
        holder.name.setText(item.getName());

        // The first character (¥) gets 11 dp and the rest, including the space, gets 19 dp, so the
        // digits stand out.
        String price = "¥ " + CommonUtils.formatPrice3(item.getPrice());
        Spannable WordtoSpan = new SpannableString(price);
        WordtoSpan.setSpan(new AbsoluteSizeSpan(CommonUtils.dip2px(c, 11)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        WordtoSpan.setSpan(new AbsoluteSizeSpan(CommonUtils.dip2px(c, 19)), 1, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.price.setText(WordtoSpan);

        String mktPrice = "¥ " + CommonUtils.formatPrice3(item.getMktPrice());
        Spannable WordtoSpan1 = new SpannableString(mktPrice);
        WordtoSpan1.setSpan(new AbsoluteSizeSpan(CommonUtils.dip2px(c, 11)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        WordtoSpan1.setSpan(new AbsoluteSizeSpan(CommonUtils.dip2px(c, 14)), 1, mktPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The market price uses the same ¥ sizing with 14 dp digits and is struck through from end
        // to end.
        WordtoSpan1.setSpan(new StrikethroughSpan(), 0, mktPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.mktPrice.setText(WordtoSpan1);

        // Only "1" shows the sold-out badge; any other value hides it, which resets recycled rows.
        if (item.getIsSaleOut().equals("1")) {
            holder.redu_saleout.setVisibility(View.VISIBLE);
        } else {
            holder.redu_saleout.setVisibility(View.GONE);
        }
        holder.cart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // item is captured when the row is bound, so each click adds that row's product
                // with its price.
                addToShoppingcart(item.getProductId(), item.getPrice());

            }
        });
        holder.redu_relay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the detail screen with the product id and "0" for both isFastBuy and type,
                // passed as strings.
                Intent toDetial = new Intent(c, ProductDetialActivity2.class);
                toDetial.putExtra("productId", item.getProductId());
                toDetial.putExtra("isFastBuy", "0");
                toDetial.putExtra("type", "0");
                c.startActivity(toDetial);

            }
        });

    }

    /**
     * Always requests a quantity of "1", and hands the price to the listener unchanged on success.
     */
    private void addToShoppingcart(String id, final String price) {

        CartAddRequest request = new CartAddRequest();
        request.setProductId(id);
        request.setQuantity("1");

        RemoteServiceFactory.getInstance().getCartService(c).add(request, "", new RemoteServiceListener<CartAddResponse>() {

            @Override
            public void ok(CartAddResponse t) {

                Toast.makeText(c, "添加购物车成功", Toast.LENGTH_SHORT).show();
                // addCartListener is called without a null check, so setOnAddCartListener must be
                // called before any add can succeed.
                addCartListener.onAddCart(price);
            }

            @Override
            public void failue(int errorCode, String errorMessage) {
                // On failure the server's message is shown and the listener isn't called, so no
                // price is reported.
                Toast.makeText(c, errorMessage, Toast.LENGTH_SHORT).show();

            }
        });

    }

    @Override
    public ReduViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with the parent for layout params but not attached to it, as RecyclerView
        // requires.
        ReduViewHolder holder = new ReduViewHolder(LayoutInflater.from(c).inflate(R.layout.reductionitem_new, viewGroup, false));

        return holder;
    }

    class ReduViewHolder extends RecyclerView.ViewHolder {
        public ReduViewHolder(View v) {
            super(v);
            mainIv = (SimpleDraweeView) v.findViewById(R.id.redu_iv);
            redu_tagiv = (SimpleDraweeView) v.findViewById(R.id.redu_tagiv);
            redu_saleout = (ImageView) v.findViewById(R.id.redu_saleout);
            name = (TextView) v.findViewById(R.id.redu_name);
            price = (TextView) v.findViewById(R.id.redu_price);
            mktPrice = (TextView) v.findViewById(R.id.item_mktprice);
            cart = (ImageView) v.findViewById(R.id.redu_cart);
            redu_relay = (CardView) v.findViewById(R.id.test2_card_view);
        }

        SimpleDraweeView mainIv;
        SimpleDraweeView redu_tagiv;
        ImageView redu_saleout, cart;
        TextView name, price, mktPrice;
        CardView redu_relay;

    }

    OnAddCartListener addCartListener;

    /**
     * Receives the price string of the item that was just added to the cart.
     */
    public interface OnAddCartListener {
        void onAddCart(String price);
    }

    public void setOnAddCartListener(OnAddCartListener l) {
        addCartListener = l;
    }

}
