/*
 * Shows the goods of one order as list rows with image, name, spec, price and quantity, and turns
 * a tap on any row into either a checkout flow or an order-details screen. The caller supplies the
 * order id, the delete/dead flags, the unpaid flag and the goods through setters. The tap listener
 * reads these fields at click time, so later setter calls also change what rows already on screen
 * do. For an unpaid order, a tap first fetches purchase data and stores it in buyResponse. It then
 * fetches the member's addresses and opens either the add-address screen or the settle screen.
 */
package com.quavivik.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavivik.app.R;
import com.quavivik.app.activity.address.AddAddressActivity;
import com.quavivik.app.activity.pay.SettleActivity;
import com.quavivik.app.activity.person.OrderDetailsActivity;
import com.quavivik.app.util.BaseDialog;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.FrescoImageLoader;
import com.quavivik.app.util.RbLog;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.member.model.MemberAddressGetListRequest;
import com.quavivik.services.member.model.MemberAddressGetListResponse;
import com.quavivik.services.member.model.MemberOrderGetListGoods;
import com.quavivik.services.shopping.model.ShoppingGetForBuyRequest;
import com.quavivik.services.shopping.model.ShoppingGetForBuyResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.ArrayList;
import java.util.List;

public class UnpayOrderListItemAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    /**
     * Order id shared by every row, so each row opens the same order whichever goods item was
     * tapped; it starts empty until the constructor or setOrderId sets it.
     */
    private String orderId = "";
    /**
     * Passed through unchanged as extras to the order-details screen; both flags start empty until
     * setDeleteValues is called.
     */
    private String isDelete = "";
    private String isDead = "";

    /**
     * Selects what a row tap does in getView: true runs the checkout requests, false opens order
     * details.
     */
    private boolean unPay = false;
    private List<MemberOrderGetListGoods> lists = new ArrayList<>();
    private Context context;

    public UnpayOrderListItemAdapter(Context c, String orderId) {
        this.context = c;
        this.orderId = orderId;
        inflater = LayoutInflater.from(c);
    }

    public void setDeleteValues(String isDelete, String isDead) {
        this.isDelete = isDelete;
        this.isDead = isDead;
    }

    /**
     * Copies the elements into the adapter's own list rather than keeping the caller's list, so
     * adding to or removing from the argument afterwards does not change the rows until setData
     * runs again.
     */
    public void setData(List<MemberOrderGetListGoods> lists) {
        this.lists.clear();
        this.lists.addAll(lists);
        notifyDataSetChanged();
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setIsUnPay(boolean b) {
        this.unPay = b;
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
        // The row id is just the position, so ids are not tied to a goods item.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MemberOrderGetListGoods item = lists.get(position);
        ViewHolder cHolder = null;
        // Child views are inflated and looked up only for a new row; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            cHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.waitpay_list_item, null);
            cHolder.iv = (SimpleDraweeView) convertView.findViewById(R.id.waitpay_iv);
            cHolder.name = (TextView) convertView.findViewById(R.id.waitpay_goods_name);
            cHolder.gauge = (TextView) convertView.findViewById(R.id.waitpay_gauge);
            cHolder.price = (TextView) convertView.findViewById(R.id.waitpay_price);
            cHolder.num = (TextView) convertView.findViewById(R.id.waitpay_num);
            cHolder.orderdetails = (RelativeLayout) convertView.findViewById(R.id.waitpay_orderdetails);
            convertView.setTag(cHolder);
        } else {
            cHolder = (ViewHolder) convertView.getTag();
        }
        // The listener is replaced on every bind, recycled views included, so a reused row never
        // keeps the tap behaviour of the row it showed before.
        cHolder.orderdetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (unPay) {
                    // Asks for purchase data for this whole order by id, with the fast-buy and
                    // type fields both sent as "0".
                    ShoppingGetForBuyRequest r = new ShoppingGetForBuyRequest();
                    r.setOrderId(orderId);
                    r.setIsFastBuy("0");
                    r.setType("0");
                    RemoteServiceFactory.getInstance().getShoppingService(context).getForBuy(r, new RemoteServiceListener<ShoppingGetForBuyResponse>() {
                        @Override
                        public void ok(ShoppingGetForBuyResponse t) {
                            // Kept in a field because the nested address callback below runs later
                            // and needs this response to hand to the settle screen.
                            buyResponse = t;
                            RemoteServiceFactory.getInstance().getMemberAddressService(context).getList(new MemberAddressGetListRequest(), new RemoteServiceListener<MemberAddressGetListResponse>() {
                                @Override
                                public void ok(MemberAddressGetListResponse t) {

                                    // With no saved address, the add-address screen opens with the
                                    // order id, num 1 and empty coupon and price extras; with one
                                    // or more addresses, the settle screen gets the stored
                                    // purchase response and the order id.
                                    if (t.getList().size() == 0) {
                                        Intent intent = new Intent(context, AddAddressActivity.class);
                                        intent.putExtra("tag", "1");
                                        intent.putExtra("orderId", orderId);
                                        intent.putExtra("couponId", "");

                                        intent.putExtra("num", 1);
                                        intent.putExtra("price", "");
                                        intent.putExtra("oldPrice", "");

                                        context.startActivity(intent);
                                    } else {

                                        Intent intent = new Intent(context, SettleActivity.class);
                                        Bundle b = new Bundle();
                                        b.putSerializable("ShoppingGetForBuyResponse", buyResponse);
                                        intent.putExtras(b);
                                        intent.putExtra("orderId", orderId);
                                        context.startActivity(intent);
                                    }

                                }

                                @Override
                                public void failue(int errorCode, String errorMessage) {
                                    // A failed address lookup only shows the server message as a
                                    // short toast.
                                    Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                                }
                            });

                        }

                        @Override
                        public void failue(int errorCode, String errorMessage) {
                            // A dialog appears only when the error message equals this exact text;
                            // any other purchase-data error ends with nothing shown.
                            if (errorMessage != null && errorMessage.equals("该订单只能最后支付，请支付其他订单")) {
                                BaseDialog.showCouponsTipsDialog(context, "", "该订单只能最后支付，请支付其他订单", null);
                            }
                        }
                    });
                } else {
                    // When the order is not flagged unpaid, no network call is made and order
                    // details open with the id and both delete flags.
                    Intent intent = new Intent(context, OrderDetailsActivity.class);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("isDelete", isDelete);
                    intent.putExtra("isDead", isDead);
                    RbLog.i("orderId=" + orderId);
                    context.startActivity(intent);
                }
            }
        });
        // The placeholder and failure images are the same, so a thumbnail that is loading or fails
        // to load shows the shopping placeholder.
        new FrescoImageLoader.LoadImageFrescoBuilder(context, cHolder.iv, item.getThumbnailPic()).setPlaceHolderImage(R.drawable.occupying_shopping).setFailureImage(R.drawable.occupying_shopping).build();
        cHolder.name.setText(item.getName());
        cHolder.gauge.setText(item.getSpec());
        // Price is a yuan sign followed by the formatPrice3 output; the quantity below it gets a
        // text label.
        cHolder.price.setText("￥" + CommonUtils.formatPrice3(item.getPrice()));
        cHolder.num.setText("数量：" + item.getQuantity());
        return convertView;
    }


    /**
     * Caches the six row views so findViewById runs once per inflated row; inside this adapter it
     * is used instead of the package-level ViewHolder with the same name.
     */
    class ViewHolder {
        SimpleDraweeView iv;
        TextView name;
        TextView gauge;
        TextView price;
        TextView num;
        RelativeLayout orderdetails;
    }

    /**
     * Written only in the purchase-data success callback and shared by all rows, so it holds the
     * latest response received.
     */
    ShoppingGetForBuyResponse buyResponse;
}
