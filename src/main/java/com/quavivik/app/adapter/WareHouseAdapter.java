/*
 * Lists the sub-orders of a purchase, one row each. Every row holds its own ExpandableListView of
 * that sub-order's goods, plus a footer with subtotal, postage, total, fee note and an action
 * button. setData replaces the sub-orders and stores the count and price values. getView builds
 * each row from scratch and attaches a WarehouseItemAdapter to its inner list. The button's action
 * follows the sub-order status: pay reports back through OnPayedListener, view opens order
 * details, and paid does nothing.
 */
package com.quavivik.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.activity.person.OrderDetailsActivity;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.services.shopping.model.ShoppingGetForBuyResponse;
import com.quavivik.services.shopping.model.ShoppingGetSubOrderList;

import java.util.ArrayList;
import java.util.List;

public class WareHouseAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ShoppingGetForBuyResponse tt;
    private List<ShoppingGetSubOrderList> lists = new ArrayList<>();
    private Context context;
    private String couponId = "";
    private int num = 0;
    private String price = "";
    private String oldPrice = "";

    public WareHouseAdapter( Context c) {
        this.context =c;
        inflater = LayoutInflater.from(c);
    }

    /**
     * Replaces the shown sub-orders with a copy of the given list; num, price and oldPrice are
     * only stored here.
     */
    public void setData(List<ShoppingGetSubOrderList> lists,int num,String price,String oldPrice) {
        this.lists.clear();
        this.lists.addAll(lists);
        this.num = num;
        this.price = price;
        this.oldPrice = oldPrice;
        notifyDataSetChanged();
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ShoppingGetSubOrderList item = lists.get(position);
        // convertView is ignored: every call inflates a new row, so each bind gets fresh views and
        // no listener from an earlier row survives.
        final View view = View.inflate(context, R.layout.waitpay_itemlist, null);
        ExpandableListView lv = (ExpandableListView) view.findViewById(R.id.waitpay_exlist);
        // Returning true consumes group clicks, so tapping the header cannot collapse the expanded
        // goods list.
        lv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        final View footer = LayoutInflater.from(context).inflate(R.layout.waitpayitemfooter, null);
        TextView footerLefttxt = (TextView) footer.findViewById(R.id.cancel_orderBtn);
        final TextView waitpay = (TextView) footer.findViewById(R.id.waitpay_button);
        TextView order_totalprice = (TextView) footer.findViewById(R.id.order_totalprice);
        TextView goodsPriceTxt = (TextView) footer.findViewById(R.id.goodsPriceTxt);
        TextView tagTxt = (TextView) footer.findViewById(R.id.tagTxt);
        TextView view2 = (TextView) footer.findViewById(R.id.order_totalprice2);

        footerLefttxt.setTextColor(context.getResources().getColor(R.color.pink_font));
        item.getSubDiscount();
        // The subtotal line shows goods price and postage, both passed through formatPrice3.
        goodsPriceTxt.setText("小计:￥"+ CommonUtils.formatPrice3(item.getGoodsPrice())+" 邮费：¥"+  CommonUtils.formatPrice3(item.getSubFee()));

        // parseDouble throws if the goods price is not a number; when it parses below zero, the
        // total reads 1 instead of the total amount.
        if (Double.parseDouble(item.getGoodsPrice()) < 0) {
            order_totalprice.setText("总价:￥" + "1");
        } else {
            order_totalprice.setText("总价:￥" + CommonUtils.formatPrice3(item.getTotalAmount()));
        }
        // An empty fee description hides the tag; any other text is shown in it.
        if(item.getFeeDesc().equals("")){
            tagTxt.setVisibility(View.GONE);
        }else {
            tagTxt.setVisibility(View.VISIBLE);
            tagTxt.setText(item.getFeeDesc());
        }

        // Status "1" makes a pay button and "2" a view-order button; "3" greys the text, clears
        // the background and sets a no-op listener; any other status leaves the button as the
        // layout defines it, with no listener.
        if (item.getStatus().equals("1")) {
            waitpay.setText("去支付");
            waitpay.setBackgroundResource(R.drawable.circlelistitem_buttonselector);
            waitpay.setTextColor(context.getResources().getColor(R.color.white));
            waitpay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the row position and total amount; setOnPayedListener must have been
                    // called before this button is tapped.
                    payedListener.onPay(position,item.getTotalAmount());
                }
            });
        } else if (item.getStatus().equals("2")) {
            waitpay.setText("查看订单");
            waitpay.setTextColor(context.getResources().getColor(R.color.white));
            waitpay.setBackgroundResource(R.drawable.circlelistitem_buttonselector);
            waitpay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, OrderDetailsActivity.class);
                    // Opens the details of the sub-order's own rev order id, not of the purchase
                    // as a whole.
                    intent.putExtra("orderId", item.getRevOrderId());
                    context.startActivity(intent);
                }
            });
        } else if (item.getStatus().equals("3")) {
            waitpay.setText("已支付");
            waitpay.setTextColor(context.getResources().getColor(R.color.gry_font));
            waitpay.setBackgroundResource(0);
            waitpay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        }
        // The footer is added before setAdapter, which older ListView versions require for footers
        // to appear.
        lv.addFooterView(footer);
        WarehouseItemAdapter expandableListAdapter = new WarehouseItemAdapter(context,item);
        lv.setAdapter(expandableListAdapter);
        lv.setGroupIndicator(null);
        // getCount counts the group row plus the footer. With the single collapsed group it
        // returns 2, so the loop expands only group 0 and never touches the footer position.
        int intgroupCount = lv.getCount();
        for (int i = 0; i < intgroupCount-1; i++) {
            lv.expandGroup(i);
        }
        return view;
    }

    private OnPayedListener payedListener;
    /**
     * The callback the host implements to start payment of one sub-order, given its row position
     * and total amount as a string.
     */
    public interface OnPayedListener {

        public void onPay(int position,String price);
    }

    public void setOnPayedListener(OnPayedListener payedListener) {
        this.payedListener = payedListener;
    }

}
