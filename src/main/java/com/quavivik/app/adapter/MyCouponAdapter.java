/*
 * Backs a coupon list: callers load rows with addData, which replaces the list, or addMoreData,
 * which appends to it, and each call notifies the list view so it asks again for getCount and
 * getView. getView inflates or recycles a coupon row and styles it by the tag fixed at
 * construction. It then fills the price, the name, up to three rule lines with their bullet
 * circles, and a begin~end date range.
 */
package com.quavivik.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.services.member.model.MemberCouponGetList;

import java.util.ArrayList;
import java.util.List;

public class MyCouponAdapter extends BaseAdapter {
    private List<MemberCouponGetList> list = new ArrayList<MemberCouponGetList>();
    private LayoutInflater mInflater = null;
    /**
     * Set once in the constructor. 0 gives the stroke background and pink price, 1 leaves the
     * layout's colours, and any other value greys the price. Since the tag never changes, every
     * row of one adapter takes the same branch, so recycled rows never carry another style's
     * colours.
     */
    private int mTag;

    public MyCouponAdapter(Context context, int tag) {
        super();
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mTag = tag;
    }

    /**
     * Replaces the current rows rather than adding to them; use addMoreData to append a further
     * page.
     */
    public void addData(List<MemberCouponGetList> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addMoreData(List<MemberCouponGetList> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever addData reloads the rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The row is inflated and its child views are cached in a holder stored as the view's tag
        // only on first use. A recycled convertView reuses that holder and skips the findViewById
        // lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.coupon_list_item, null);
            holder.couponprice = (TextView) convertView.findViewById(R.id.coupon_price);
            holder.couponname = (TextView) convertView.findViewById(R.id.coupon_name);
            holder.coupontime = (TextView) convertView.findViewById(R.id.coupon_time);
            holder.ruleTxtOne = (TextView) convertView.findViewById(R.id.ruleTxtOne);
            holder.ruleTxtTwo = (TextView) convertView.findViewById(R.id.ruleTxtTwo);
            holder.ruleTxtThree = (TextView) convertView.findViewById(R.id.ruleTxtThree);
            holder.grayImg = (ImageView) convertView.findViewById(R.id.grayImg);
            holder.circleOne = (ImageView) convertView.findViewById(R.id.circleOne);
            holder.circleTwo = (ImageView) convertView.findViewById(R.id.circleTwo);
            holder.circleThree = (ImageView) convertView.findViewById(R.id.circleThree);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (mTag == 0) {
            holder.grayImg.setBackgroundResource(R.drawable.icon_stroke);
            holder.couponprice.setTextColor(Color.parseColor("#f83c75"));
        } else if (mTag == 1) {
            // tag 1 keeps the layout's price color
        } else {
            holder.couponprice.setTextColor(Color.GRAY);
        }
        List<String> rule = list.get(position).getRule();
        // All three rule texts are cleared first because a recycled row may still show rules from
        // an earlier coupon that had more entries.
        holder.ruleTxtOne.setText("");
        holder.ruleTxtTwo.setText("");
        holder.ruleTxtThree.setText("");
        // The blocks below are cumulative, not exclusive. With two rules, the first block shows
        // circleOne and hides the rest, the second sets both texts and shows circleTwo, and the
        // third is skipped, so circleThree stays gone. Rules past the third are never shown.
        if (rule.size() == 0) {
            holder.circleOne.setVisibility(View.GONE);
            holder.circleTwo.setVisibility(View.GONE);
            holder.circleThree.setVisibility(View.GONE);
        }
        if (rule.size() > 0) {
            String numOne = rule.get(0);
            holder.ruleTxtOne.setText(numOne);
            holder.circleOne.setVisibility(View.VISIBLE);
            holder.circleTwo.setVisibility(View.GONE);
            holder.circleThree.setVisibility(View.GONE);
        }
        if (rule.size() > 1) {
            String numOne = rule.get(0);
            holder.ruleTxtOne.setText(numOne);
            String numTwo = rule.get(1);
            holder.ruleTxtTwo.setText(numTwo);
            holder.circleTwo.setVisibility(View.VISIBLE);
            holder.circleThree.setVisibility(View.GONE);
        }
        if (rule.size() > 2) {
            String numOne = rule.get(0);
            holder.ruleTxtOne.setText(numOne);
            String numTwo = rule.get(1);
            holder.ruleTxtTwo.setText(numTwo);
            String numThree = rule.get(2);
            holder.ruleTxtThree.setText(numThree);
            holder.circleThree.setVisibility(View.VISIBLE);
        }
        holder.couponprice.setText("￥" + CommonUtils.formatPrice3(list.get(position).getPrice()));
        holder.couponname.setText(list.get(position).getName());
        // Begin and end times arrive as strings of seconds and are scaled to milliseconds, so
        // "1500000000" becomes 1500000000000. A non-numeric or null string makes Long.parseLong
        // throw, and the row fails to bind.
        holder.coupontime.setText(CommonUtils.transferLongToDate("yyyy-MM-dd", Long.parseLong(list.get(position).getBeginTime()) * 1000) + "~" + CommonUtils.transferLongToDate("yyyy-MM-dd", Long.parseLong(list.get(position).getEndTime()) * 1000));
        return convertView;
    }

}
