/*
 * Lists coupons from either of two source types, showing each one's price as a whole number, its
 * name and its expiry date. ShoppingGetForBuyCoupons entries arrive through setData, and
 * ShoppingGetCouponList entries arrive through the two-argument constructor or setData1. getCount,
 * getItem and getView each pick which list to read by checking which one is empty, so the adapter
 * works when exactly one list holds data.
 */
package com.quavivik.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.services.shopping.model.ShoppingGetCouponList;
import com.quavivik.services.shopping.model.ShoppingGetForBuyCoupons;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CouponListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context c;
    private List<ShoppingGetForBuyCoupons> lists = new ArrayList<ShoppingGetForBuyCoupons>();
    private List<ShoppingGetCouponList> lists1 = new ArrayList<ShoppingGetCouponList>();

    public CouponListAdapter(Context context) {
        c = context;
        inflater = LayoutInflater.from(c);
    }

    /**
     * Fills lists1 without notifyDataSetChanged, because no view is bound to the adapter yet.
     */
    public CouponListAdapter(Context c, List<ShoppingGetCouponList> list) {
        this.c = c;
        inflater = LayoutInflater.from(c);
        lists1.clear();
        lists1.addAll(list);
    }

    public void setData(List<ShoppingGetForBuyCoupons> list) {
        lists.clear();
        lists.addAll(list);
        notifyDataSetChanged();
    }

    public void setData1(List<ShoppingGetCouponList> list) {
        lists1.clear();
        lists1.addAll(list);
        notifyDataSetChanged();
    }

    // Only one of the two lists is expected to hold data; if both do, nothing is shown
    @Override
    public int getCount() {
        // Traced: lists empty and lists1 holding 3 gives 3; lists holding 2 and lists1 empty gives
        // 2; both empty gives 0.
        return lists.size() == 0 ? lists1.size() : lists1.size() == 0 ? lists.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Falls back to lists1 only when lists is empty, which matches getView's choice as long as
        // just one list holds data.
        return lists.size() == 0 ? lists1.get(i) : lists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.couponitem, null);
            holder.price = (TextView) view.findViewById(R.id.couponprice);
            holder.name = (TextView) view.findViewById(R.id.couponname);
            holder.cb = (CheckBox) view.findViewById(R.id.shopcart_checkbox);
            holder.time = (TextView) view.findViewById(R.id.coupontime);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (lists1.size() == 0) {
            ShoppingGetForBuyCoupons data = lists.get(i);
            // The price text is parsed as a double and formatted with "#", which rounds half to
            // even: "12.5" shows as 12 and "13.5" as 14. Text that is not a number throws.
            holder.price.setText("￥" + new DecimalFormat("#").format(Double.parseDouble(data.getPrice())));
            holder.name.setText(data.getName());
            // endTime holds seconds; it is parsed as a long before multiplying by 1000, so the
            // millisecond value cannot overflow int.
            holder.time.setText("过期日期:" + CommonUtils.transferLongToDate(Long.parseLong(data.getEndTime()) * 1000));
        } else {
            ShoppingGetCouponList data = lists1.get(i);
            holder.price.setText("￥" + new DecimalFormat("#").format(Double.parseDouble(data.getPrice())));
            holder.name.setText(data.getName());
            holder.time.setText("过期日期:" + CommonUtils.transferLongToDate(Long.parseLong(data.getEndTime()) * 1000));
        }
        return view;
    }

    class ViewHolder {
        TextView price;
        TextView name;
        TextView time;
        CheckBox cb;
    }

}
