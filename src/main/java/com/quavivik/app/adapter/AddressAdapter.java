/*
 * Binds a member's delivery addresses to list rows and turns row taps into address-service calls.
 * addData replaces the adapter's own list, and getView fills each row and wires its actions. The
 * checkbox and the default button make the tapped address the only default at once, then call
 * setDefault, which saves it and restores the old flags on failure. Delete asks for confirmation
 * and calls removeAddress, which drops the row only after the server agrees. Edit opens
 * AddAddressActivity for that address. previousDefault carries the old default from the click
 * handler to setDefault.
 */
package com.quavivik.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.app.R;
import com.quavivik.app.activity.address.AddAddressActivity;
import com.quavivik.app.util.BaseDialog;
import com.quavivik.app.util.BaseToast;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.member.MemberAddressService;
import com.quavivik.services.member.model.MemberAddressGetList;
import com.quavivik.services.member.model.MemberAddressRemoveRequest;
import com.quavivik.services.member.model.MemberAddressRemoveResponse;
import com.quavivik.services.member.model.MemberAddressSaveRequest;
import com.quavivik.services.member.model.MemberAddressSaveResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends BaseAdapter {
    private List<MemberAddressGetList> list = new ArrayList<MemberAddressGetList>();
    ListView listview;
    private Context mContext;
    /**
     * Layout resource inflated for each row, passed in by the caller.
     */
    int id = 0;

    public AddressAdapter(Context context, ListView mListView, int resourceId) {
        this.mContext = context;
        this.listview = mListView;
        this.id = resourceId;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list don't
     * show until addData is called again.
     */
    public void addData(List<MemberAddressGetList> list) {
        this.list.clear();
        this.list.addAll(list);
        this.notifyDataSetChanged();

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
        // The row position doubles as the id, so ids shift when an address is removed.
        return position;
    }

    private String consigneeId;

    // The item that was default before the last set-default click, restored if the save fails.
    private MemberAddressGetList previousDefault;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MemberAddressGetList addressItem = list.get(position);
        if (convertView == null) {
            // No parent is given, so the row root's XML layout parameters are not applied.
            convertView = LayoutInflater.from(mContext).inflate(id, null);
            this.holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        consigneeId = list.get(position).getConsigneeId();


        String addrType = addressItem.getAddrType();
        // Type "1" shows the home label, "2" the company label and "0" the empty placeholder; any
        // other value leaves both views as the recycled row had them, and a null type throws here.
        if (addrType.equals("1")) {
            holder.addressTypeTxt.setVisibility(View.VISIBLE);
            holder.addressTypeEmpty.setVisibility(View.GONE);
            holder.addressTypeTxt.setText("家庭");
        } else if (addrType.equals("2")) {
            holder.addressTypeTxt.setVisibility(View.VISIBLE);
            holder.addressTypeEmpty.setVisibility(View.GONE);
            holder.addressTypeTxt.setText("公司");
        } else if (addrType.equals("0")) {
            holder.addressTypeTxt.setVisibility(View.GONE);
            holder.addressTypeEmpty.setVisibility(View.VISIBLE);
        }
        holder.reciever.setText("收货人： " + addressItem.getConsigneeName());
        holder.phone.setText("联系电话： " + addressItem.getConsigneeTel());
        holder.personID.setText("身份证号码： " + addressItem.getConsigneeCard());
        // Province, city, district and street are joined with no separator; each region object
        // must be non-null.
        holder.addressDetails.setText("收货地址： " + addressItem.getProvince().getRegionName() + addressItem.getCity().getRegionName() + addressItem.getDistrict().getRegionName() + addressItem.getAddress());

        // Only the value 1 counts as default; every other value shows the row unchecked with the
        // set-default label.
        if (addressItem.getIsDefault() == 1) {
            holder.cb.setChecked(true);
            holder.defaultTag.setText("默认地址");
        } else {
            holder.cb.setChecked(false);
            holder.defaultTag.setText("设为默认");
        }
        holder.cb.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // After this loop every item, the tapped one included, has isDefault 0, so the
                // check below always takes the else branch and the tapped address becomes the only
                // default; the last item found with 1 is kept for rollback.
                previousDefault = null;
                for (MemberAddressGetList m : list) {
                    if (m.getIsDefault() == 1) previousDefault = m;
                    m.setIsDefault(0);
                }
                if (addressItem.getIsDefault() == 1) {
                    addressItem.setIsDefault(0);
                    holder.defaultTag.setText("默认地址");
                } else {
                    addressItem.setIsDefault(1);
                    holder.defaultTag.setText("设为默认");
                }
                // Rebinding makes checkboxes and labels follow the new flags. Local state changes
                // before the server replies and is restored if the request fails.
                notifyDataSetChanged();
                // setDefault reads the item by position at once, so the position must still be
                // valid when this runs.
                setDefault(position);
            }
        });


        // The row's default button repeats the checkbox logic, so tapping either area has the same
        // effect.
        holder.defalutBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                previousDefault = null;
                for (MemberAddressGetList m : list) {
                    if (m.getIsDefault() == 1) previousDefault = m;
                    m.setIsDefault(0);
                }
                if (addressItem.getIsDefault() == 1) {
                    addressItem.setIsDefault(0);
                    holder.defaultTag.setText("默认地址");
                } else {
                    addressItem.setIsDefault(1);
                    holder.defaultTag.setText("设为默认");
                }
                notifyDataSetChanged();
                setDefault(position);
            }
        });
        holder.dele.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                BaseDialog.IOnClickListener listener = new BaseDialog.IOnClickListener() {
                    @Override
                    public void OK() {
                        // The list only shrinks once the server confirms, so this refresh does not
                        // yet remove the row.
                        removeAddress(position);
                        notifyDataSetChanged();
                    }
                };
                int titleid = R.string.deleteaddress;
                int msgid = R.string.deleteaddressmsg;
                BaseDialog.showShoppingCartDialog(mContext, titleid, msgid, listener);
            }
        });
        holder.editBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The id is read from the list at tap time, not from the consigneeId field, which
                // each bind overwrites.
                String consigneeId = list.get(position).getConsigneeId();
                Intent intent = new Intent(mContext, AddAddressActivity.class);
                intent.putExtra("consigneeId", consigneeId);
                mContext.startActivity(intent);

            }
        });
        return convertView;
    }

    /**
     * Re-sends the whole address with isDefault "1", and region ids are sent as strings. On
     * failure the error is shown and the previous default flags are restored.
     */
    private void setDefault(final int position) {
        MemberAddressService service = RemoteServiceFactory.getInstance().getMemberAddressService(mContext); // 2.获取远程服务类
        MemberAddressSaveRequest request = new MemberAddressSaveRequest(); // 3.初始化请求参数
        request.setIsDefault("1");
        request.setConsigneeName(list.get(position).getConsigneeName());
        request.setConsigneeId(list.get(position).getConsigneeId());
        request.setConsigneeTel(list.get(position).getConsigneeTel());
        request.setAddress(list.get(position).getAddress());
        request.setProvince(list.get(position).getProvince().getRegionId() + "");
        request.setCity(list.get(position).getCity().getRegionId() + "");
        request.setDistrict(list.get(position).getDistrict().getRegionId() + "");
        // Captured now so the callbacks act on these two objects even if the list is reloaded or
        // another tap replaces previousDefault before the reply.
        final MemberAddressGetList item = list.get(position);
        final MemberAddressGetList previous = previousDefault;


        service.save(request, new RemoteServiceListener<MemberAddressSaveResponse>() { // 4.发送请求，执行远程服务方法
            // 实现远程服务异步调用回调方法
            @Override
            public void ok(MemberAddressSaveResponse t) // 远程服务执行成功
            {
                // The flags were already changed before the request, so success only confirms with
                // a toast.
                Toast.makeText(mContext, "成功设置默认地址", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void failue(int errorCode, String errorMessage) // 远程服务执行失败
            {
                // Rollback example: if B was default and A was tapped, A goes back to 0 and B to
                // 1; with no earlier default, no item is left as default.
                item.setIsDefault(0);
                if (previous != null)
                    previous.setIsDefault(1);
                notifyDataSetChanged();
                BaseToast.showCenterToast(errorMessage, true);
            }
        });
    }

    private void removeAddress(final int position) {
        MemberAddressRemoveRequest request = new MemberAddressRemoveRequest();
        request.setConsigneeId(list.get(position).getConsigneeId());
        final MemberAddressGetList removed = list.get(position);
        MemberAddressService service = RemoteServiceFactory.getInstance().getMemberAddressService(mContext); // 2.获取远程服务类
        service.remove(request, new RemoteServiceListener<MemberAddressRemoveResponse>() {
            @Override
            public void ok(MemberAddressRemoveResponse t) // 远程服务执行成功
            {
                // The item captured when the request was sent is removed, wherever it now sits.
                list.remove(removed);
                // The listener is called with no null check, so setOnClearListener must be called
                // before the last address can be deleted.
                if (list.size() == 0)
                    onClearListener.onClear();
                notifyDataSetChanged();
            }

            @Override
            public void failue(int errorCode, String errorMessage) // 远程服务执行失败
            {
                // On failure the list is left unchanged and only the error is shown.
                BaseToast.showCenterToast(errorMessage, true);
            }
        });
    }

    /**
     * Holds each row's child views, found once when the row is inflated and reused through the
     * view's tag.
     */
    static class ViewHolder {
        private TextView addressTypeTxt, addressTypeEmpty;
        TextView reciever, phone, personID, addressDetails;
        TextView editBtn;
        TextView dele;
        TextView defaultTag;
        LinearLayout item;
        CheckBox cb;
        RelativeLayout defalutBtn;

        ViewHolder(View v) {
            this.reciever = (TextView) v.findViewById(R.id.tv_rec);
            this.phone = (TextView) v.findViewById(R.id.tv_ph);
            this.personID = (TextView) v.findViewById(R.id.tv_id);
            this.addressDetails = (TextView) v.findViewById(R.id.tv_ad);
            this.defaultTag = (TextView) v.findViewById(R.id.defaultTxt1);
            this.dele = (TextView) v.findViewById(R.id.address_dele);
            this.item = (LinearLayout) v.findViewById(R.id.address_item);
            this.editBtn = (TextView) v.findViewById(R.id.editBtn);
            addressTypeTxt = (TextView) v.findViewById(R.id.addressTypeTxt);
            addressTypeEmpty = (TextView) v.findViewById(R.id.addressTypeEmpty);
            defalutBtn = (RelativeLayout) v.findViewById(R.id.defalutBtn);
            cb = (CheckBox) v.findViewById(R.id.selectedImg);

        }
    }

    /**
     * A single field shared by all rows: each getView call reassigns it, and the click handlers
     * read it when tapped, not when bound.
     */
    private ViewHolder holder;

    /**
     * Notified when a successful delete leaves the list empty.
     */
    private OnClearListener onClearListener;

    public void setOnClearListener(OnClearListener onClearListener) {
        this.onClearListener = onClearListener;
    }

    public interface OnClearListener {
        void onClear();
    }

}
