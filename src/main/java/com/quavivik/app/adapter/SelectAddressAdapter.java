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
import com.quavivik.services.member.model.MemberAddressGetList;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressAdapter extends BaseAdapter {
    private Context mContext;
    private int mRightWidth = 0;
    private int id = 0;
    private List<MemberAddressGetList> list = new ArrayList<MemberAddressGetList>();
    /**
     * Holds one flag per entry of list, in the same order, and is rebuilt by addData; getView and
     * the click handlers index both lists with the same position.
     */
    private List<Boolean> itemsBooleanList = new ArrayList<Boolean>();
    private OnCheckBoxSelected onCheckBoxSelected;

    public SelectAddressAdapter(Context mContext) {
        super();
        this.mContext = mContext;
    }

    /**
     * Each address whose consignee id equals consigneeId is flagged; if none match, nothing starts
     * checked.
     */
    public void addData(List<MemberAddressGetList> list, String consigneeId) {
        this.list.clear();
        this.list.addAll(list);
        itemsBooleanList.clear();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getConsigneeId().equals(consigneeId)) {
                itemsBooleanList.add(true);
            } else {
                itemsBooleanList.add(false);
            }
        }
        notifyDataSetChanged();
    }

    public interface OnCheckBoxSelected {
        public void onChecked(int position);
    }

    public void setOnCheckBoxSelected(OnCheckBoxSelected onCheckBoxSelected) {
        this.onCheckBoxSelected = onCheckBoxSelected;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MemberAddressGetList addressItem = list.get(position);
        ViewHolder holder;
        // Views are recycled through the holder, so every field below is set again on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.select_address_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.reciever.setText("收货人： " + addressItem.getConsigneeName());
        holder.phone.setText("联系电话： " + addressItem.getConsigneeTel());
        holder.personID.setText("身份证号码： " + addressItem.getConsigneeCard());
        // Province, city, district and street are joined with no separators between them.
        holder.addressDetails.setText("收货地址： " + addressItem.getProvince().getRegionName() + addressItem.getCity().getRegionName() + addressItem.getDistrict().getRegionName() + addressItem.getAddress());

        // The checkbox is reset from the stored flag, because a recycled view may still show an
        // earlier row's state.
        if (itemsBooleanList.get(position)) {
            holder.cb.setChecked(true);
        } else {
            holder.cb.setChecked(false);
        }

        // Only an isDefault value of 1 shows the default label.
        if (addressItem.getIsDefault() == 1) {
            holder.defaultTag.setVisibility(View.VISIBLE);
        } else {
            holder.defaultTag.setVisibility(View.GONE);
        }
        // Copied to a final variable so the anonymous listener below can use it.
        final ViewHolder holder1 = holder;
        // A tap on the row itself only reapplies the stored flag to the checkbox; it never changes
        // the selection.
        holder.addressSelectedLay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemsBooleanList.get(position)) {
                    holder1.cb.setChecked(true);
                } else {
                    holder1.cb.setChecked(false);
                }
            }
        });
        holder.cb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Read inside the click handler, so this is the state the tap has just produced.
                boolean isSelect = ((CheckBox) v).isChecked();
                // Only a check changes state; an uncheck leaves the flags as they were and does
                // not redraw.
                if (isSelect) {
                    for (int i = 0; i < list.size(); i++) {
                        itemsBooleanList.set(i, false);
                    }

                    itemsBooleanList.set(position, true);
                    // The listener is told first, then the redraw shows this row as the only
                    // checked one.
                    onCheckBoxSelected.onChecked(position);
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView reciever;
        TextView phone;
        TextView personID;
        TextView addressDetails;
        TextView defaultTag;
        CheckBox cb;
        RelativeLayout addressSelectedLay;

        ViewHolder(View v) {
            reciever = (TextView) v.findViewById(R.id.tv_rec);
            phone = (TextView) v.findViewById(R.id.tv_ph);
            personID = (TextView) v.findViewById(R.id.tv_id);
            addressDetails = (TextView) v.findViewById(R.id.tv_ad);
            defaultTag = (TextView) v.findViewById(R.id.defaultTxt);
            cb = (CheckBox) v.findViewById(R.id.selectedImg);
            addressSelectedLay = (RelativeLayout) v.findViewById(R.id.addressSelectedLay);
        }
    }
}
