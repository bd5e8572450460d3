package com.quavivik.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.services.shopping.model.ShoppingGetCouponList;

import java.util.ArrayList;
import java.util.List;

public class ShopCartCouponsAdapter extends BaseAdapter {
    private List<ShoppingGetCouponList> lists1 = new ArrayList<ShoppingGetCouponList>();
    /**
     * -1 means no coupon is chosen; the value is a list position, not a coupon id.
     */
    private int currentindex = -1;
    /**
     * Filled with one false per coupon by the two-argument constructor and by setData1. Its values
     * are never read, only whether it is empty.
     */
    private List<Boolean> couponFlags = new ArrayList<Boolean>();

    private Context c;
    private LayoutInflater inflater;
    OnCheckedListener onCheckedListener;

    /**
     * couponFlags stays empty with this constructor, so checkboxes keep their own state until
     * setData1 is called.
     */
    public ShopCartCouponsAdapter(Context c) {
        this.c = c;
        inflater = LayoutInflater.from(c);
    }

    /**
     * Copies the coupons and fills one flag per coupon, so checkbox state is applied from the
     * first bind.
     */
    public ShopCartCouponsAdapter(Context c, List<ShoppingGetCouponList> lists) {
        this.c = c;
        inflater = LayoutInflater.from(c);
        lists1.clear();
        lists1.addAll(lists);
        for (int i = 0; i < lists.size(); i++) {
            couponFlags.add(false);
        }
    }

    /**
     * Replaces the coupons without touching currentindex, so a previous choice stays on the same
     * position.
     */
    public void setData1(List<ShoppingGetCouponList> lists1) {
        this.lists1.clear();
        this.lists1.addAll(lists1);
        couponFlags.clear();
        for (int i = 0; i < lists1.size(); i++) {
            couponFlags.add(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lists1.size();
    }

    @Override
    public Object getItem(int position) {
        return lists1.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.couponitem, null);
            holder.price = (TextView) convertView.findViewById(R.id.couponprice);
            holder.name = (TextView) convertView.findViewById(R.id.couponname);
            holder.cb = (CheckBox) convertView.findViewById(R.id.shopcart_checkbox);
            holder.time = (TextView) convertView.findViewById(R.id.coupontime);
            holder.coupnsrelay = (RelativeLayout) convertView.findViewById(R.id.coupnsrelay);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Checkbox state is applied only when couponFlags has entries, which the two-argument
        // constructor or setData1 gives it.
        if (couponFlags.size() > 0) {
            // Only the row at currentindex is checked; the others are unchecked, which also clears
            // state left on recycled views.
            if (position == currentindex) {
                holder.cb.setChecked(true);
            } else {
                holder.cb.setChecked(false);
            }
        }

        // The whole row handles the tap, not only the checkbox.
        holder.coupnsrelay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The index is stored before the redraw, so the redraw already shows the new
                // choice when the listener runs.
                currentindex = position;
                notifyDataSetChanged();
                onCheckedListener.onChecked(position);
            }
        });

        if (lists1.size() == 0) {
            ShoppingGetCouponList item = lists1.get(position);
            holder.price.setText("￥" + CommonUtils.formatPrice3(item.getPrice()));
            holder.name.setText(item.getName());
            // endTime is parsed as a string of seconds and multiplied by 1000 to get milliseconds;
            // "3600" becomes 3600000.
            holder.time.setText("过期日期:" + CommonUtils.transferLongToDate(Long.parseLong(item.getEndTime()) * 1000));
        } else {
            ShoppingGetCouponList item = lists1.get(position);
            holder.price.setText("￥" + CommonUtils.formatPrice3(item.getPrice()));
            holder.name.setText(item.getName());
            holder.time.setText("过期日期:" + CommonUtils.transferLongToDate(Long.parseLong(item.getEndTime()) * 1000));
        }

        return convertView;
    }

    class ViewHolder {
        TextView price;
        TextView name;
        TextView time;
        CheckBox cb;
        RelativeLayout coupnsrelay;
    }

    /**
     * Receives the list position of the tapped coupon.
     */
    public interface OnCheckedListener {
        public void onChecked(int position);
    }

    /**
     * The listener is called on every row tap, so it should be set before the list is shown.
     */
    public void setOnCheckedListener(OnCheckedListener onCheckedListener) {
        this.onCheckedListener = onCheckedListener;
    }


}
