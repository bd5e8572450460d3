/*
 * Backs a two-level shopping cart list in which each group is a ShoppingGet carrying an area id, a
 * display name and a tax amount, and its children are ShoppingGetGoods rows with a quantity
 * control. Quantity changes, select-all and per-row or per-group checkbox toggles go to the
 * shopping service first, and the local model in lists changes only in the success callback. That
 * callback then passes the server's total to the price listener and redraws the list. On failure
 * the error is shown as a toast and the list is redrawn from the unchanged model. taxs holds the
 * per-area tax entries from the last successful selection change, and quantity and removal results
 * clear it.
 */
package com.quavivik.app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavivik.app.R;
import com.quavivik.app.util.BaseDialog;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.FrescoImageLoader;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.widget.PlusLayout;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.shopping.model.ShoppingChangeRequest;
import com.quavivik.services.shopping.model.ShoppingChangeResponse;
import com.quavivik.services.shopping.model.ShoppingChooseRequest;
import com.quavivik.services.shopping.model.ShoppingChooseResponse;
import com.quavivik.services.shopping.model.ShoppingChooseSubTaxs;
import com.quavivik.services.shopping.model.ShoppingGet;
import com.quavivik.services.shopping.model.ShoppingGetGoods;
import com.quavivik.services.shopping.model.ShoppingRemoveRequest;
import com.quavivik.services.shopping.model.ShoppingRemoveResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车数据适配
 */
public class GroupShopcartAdapter extends BaseExpandableListAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Progress dialog shown during a removal; it is created on the first removal and reused
     * afterwards.
     */
    private Dialog dialog;

    /**
     * 当前是否全选状态
     */
    private boolean isAllChecked = true;

    /**
     * 是否是立即购买
     */
    private String isFastBuy = "0";
    /**
     * 当前购物车数据的总价
     */
    private String total = "";
    /**
     * Receives the server's total after every successful request and is called without a null
     * check, so it must be set before any request returns.
     */
    private OnTotalPriceChangedListener priceChangedListener;
    private OnShopCartClearListener onShopCartClearListener;
    /**
     * Tax entries from the latest selection response; a quantity change or removal empties it
     * until the next selection succeeds.
     */
    private List<ShoppingChooseSubTaxs> taxs = new ArrayList<>();

    /**
     * Groups in display order; group and child positions from the list view index straight into
     * this list and each group's goods.
     */
    private List<ShoppingGet> lists = new ArrayList<>();

    /**
     * The given isFastBuy flag is forwarded unchanged on every change, choose and remove request.
     */
    public GroupShopcartAdapter(Context context, ListView listView, String isFastBuy) {
        this.context = context;
        this.isFastBuy = isFastBuy;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the whole cart rather than appending; the elements are copied into the adapter's
     * own list, so the caller's list object is not kept.
     */
    public void addData(List<ShoppingGet> lists) {
        this.lists.clear();
        this.lists.addAll(lists);
        notifyDataSetChanged();
    }

    /**
     * Builds a comma-separated list of every objIdent, e.g. "a,b,c", with an empty area id. Local
     * flags are set only once the server accepts the change.
     */
    public void setAllChecked() {
        StringBuffer sb = new StringBuffer();
        for (ShoppingGet sg : lists) {
            for (ShoppingGetGoods sgg : sg.getGoods()) {
                sb.append(sgg.getObjIdent() + ",");
            }
        }
        if (sb.length() >= 1)
            sb.deleteCharAt(sb.length() - 1);
        changeStatus(sb.toString(), "", "1", isFastBuy);
    }

    /**
     * Sends the same comma-joined id list as setAllChecked, but with status "0"; local flags are
     * cleared only if the server accepts.
     */
    public void setAllUnChecked() {
        StringBuffer sb = new StringBuffer();
        for (ShoppingGet sg : lists) {
            for (ShoppingGetGoods sgg : sg.getGoods()) {
                sb.append(sgg.getObjIdent() + ",");
            }
        }
        if (sb.length() >= 1)
            sb.deleteCharAt(sb.length() - 1);
        changeStatus(sb.toString(), "", "0", isFastBuy);
    }

    /**
     * Returns true only when no goods has a checked flag of 0, so an empty cart counts as all
     * checked; for example, flags 1, 1, 0 give false.
     */
    public boolean isAllChecked() {
        boolean b = true;
        for (ShoppingGet sg : lists) {
            for (ShoppingGetGoods sgg : sg.getGoods()) {
                if (sgg.getChecked() == 0) {
                    b = false;
                }
            }
        }
        return b;
    }

    /**
     * Reads the total stored on the first group, so the cart must hold at least one group when
     * this is called.
     */
    public String getTotalPrice() {
        return lists.get(0).getTotal();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return lists.get(groupPosition).getGoods().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        // Row views are recycled, so every field and listener below is rebound on each call rather
        // than only when the view is inflated.
        ShoppingGetGoods citem = lists.get(groupPosition).getGoods().get(childPosition);
        ChildViewHolder cHolder;
        if (convertView == null) {
            cHolder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.shopcartchild_item, null);
            cHolder.cb = (CheckBox) convertView.findViewById(R.id.shopcart_checkbox);
            cHolder.iv = (SimpleDraweeView) convertView.findViewById(R.id.shopcart_iv);
            cHolder.name = (TextView) convertView.findViewById(R.id.shopcart_goods_name);
            cHolder.gauge = (TextView) convertView.findViewById(R.id.shopcart_gauge);
            cHolder.price = (TextView) convertView.findViewById(R.id.shopcart_price);
            cHolder.pl = (PlusLayout) convertView.findViewById(R.id.shopcart_pluslay);
            cHolder.remain = (TextView) convertView.findViewById(R.id.shopcart_remain);
            cHolder.frontView = (RelativeLayout) convertView.findViewById(R.id.shopcart_frontview);

            // The holder rides on the view's tag, so a recycled view skips the findViewById
            // lookups.
            convertView.setTag(cHolder);
        } else {
            cHolder = (ChildViewHolder) convertView.getTag();
        }
        cHolder.remain.setVisibility(View.VISIBLE);
        cHolder.remain.setText("库存:" + citem.getStoreNum());
        // The row checkbox is hidden, but it is still bound and given a listener below.
        cHolder.cb.setVisibility(View.GONE);
        //设置最大购买数量
        cHolder.pl.setMaxCount(Integer.parseInt(citem.getLimitNum()));
        // The listeners are reattached on each bind so their closures refer to the goods at this
        // position, not the goods the recycled view showed before.
        cHolder.pl.setOnNumChangeListener(new PlusLayout.OnNumChangeListener() {
            @Override
            public void onChanged(int n) {
                // The local quantity changes only once the server accepts the request.
                changeNum(citem.getObjIdent(), lists.get(groupPosition).getAreaId(), String.valueOf(n), isFastBuy);
            }
        });
        cHolder.pl.setOnMaxListener(new PlusLayout.OnMaxListener() {
            @Override
            public void onMaxHint() {
                Toast.makeText(context, "该商品已达购买数量上限", Toast.LENGTH_SHORT).show();
            }
        });
        cHolder.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean b = ((CheckBox) v).isChecked();
                if (b) {
                    RbLog.i("选中");
                    changeStatus(citem.getObjIdent(), lists.get(groupPosition).getAreaId(), "1", isFastBuy);
                } else {
                    RbLog.i("bu选中");
                    changeStatus(citem.getObjIdent(), lists.get(groupPosition).getAreaId(), "0", isFastBuy);
                    isAllChecked = false;
                }
            }
        });

        // Any non-zero checked flag shows as checked.
        cHolder.cb.setChecked(citem.getChecked() == 0 ? false : true);
        FrescoImageLoader.LoadImageFrescoBuilder builder = new FrescoImageLoader.LoadImageFrescoBuilder(context, cHolder.iv, citem.getThumbnailPic())
                .setFailureImage(R.drawable.occupying_shopping).setPlaceHolderImage(R.drawable.occupying_shopping);
        builder.build();
        cHolder.name.setText(citem.getName());
        cHolder.gauge.setText(citem.getSpec());
        cHolder.price.setText("￥" + citem.getPrice());
        // The count is set from the stored quantity, so redrawing after a rejected change brings
        // the control back to the last accepted value.
        cHolder.pl.setCount(Integer.parseInt(citem.getQuantity()));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        RbLog.i("groupPosition=" + groupPosition + "lists.size=" + lists.size());
        return lists.get(groupPosition).getGoods().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return lists.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return lists.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The group's checked flag is derived from its goods: it is first set to 1, then reset to
        // 0 if any goods is unchecked; for example, goods flags 1 and 0 give the group 0.
        final ShoppingGet item = lists.get(groupPosition);
        item.setChecked(1);
        ParentViewHolder pHolder;
        if (convertView == null) {
            pHolder = new ParentViewHolder();
            convertView = inflater.inflate(R.layout.shopcartparent_item, null);
            pHolder.cb = (CheckBox) convertView.findViewById(R.id.shopcart_checkbox);
            pHolder.store = (TextView) convertView.findViewById(R.id.store_name);
            pHolder.tariff = (TextView) convertView.findViewById(R.id.tariff_txt);
            convertView.setTag(pHolder);
        } else {
            pHolder = (ParentViewHolder) convertView.getTag();
        }
        for (ShoppingGetGoods ss : item.getGoods()) {
            if (ss.getChecked() == 0) {
                item.setChecked(0);
            }
        }

        pHolder.cb.setChecked(item.getChecked() == 0 ? false : true);

        // Joins every goods id of this group, for example "a,b", and sends it with the group's
        // area id, so the whole group is checked or unchecked in one request.
        pHolder.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean b = ((CheckBox) v).isChecked();
                if (b) {
                    RbLog.i("选中");
                    StringBuffer s = new StringBuffer();
                    for (ShoppingGetGoods g : item.getGoods()) {
                        s.append(g.getObjIdent() + ",");
                    }
                    s.deleteCharAt(s.length() - 1);
                    changeStatus(s.toString(), item.getAreaId(), "1", isFastBuy);
                } else {
                    RbLog.i("bu选中");
                    StringBuffer s = new StringBuffer();
                    for (ShoppingGetGoods g : item.getGoods()) {
                        s.append(g.getObjIdent() + ",");
                    }
                    s.deleteCharAt(s.length() - 1);
                    changeStatus(s.toString(), item.getAreaId(), "0", isFastBuy);
                }
            }
        });
        // The group checkbox is hidden, though its listener is still attached above.
        pHolder.cb.setVisibility(View.GONE);
        pHolder.store.setText(item.getWareName());
        // Shows the tax figure carried on the group object, not the entries held in taxs.
        pHolder.tariff.setText("关税：￥" + item.getSubTax());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class ChildViewHolder {
        CheckBox cb;
        SimpleDraweeView iv;
        TextView name;
        TextView gauge;
        TextView price;
        PlusLayout pl;
        TextView remain;
        RelativeLayout frontView;
    }

    class ParentViewHolder {
        CheckBox cb;
        TextView store, tariff;
    }

    /**
     * 改变购买数量
     *
     * @param objIdent  商品id
     * @param areaId    仓库id
     * @param quantity  购买数量
     * @param isFastBuy 立即购买？
     */
    private void changeNum(String objIdent, String areaId, final String quantity, String isFastBuy) {
        // The requested quantity is captured so the success handler can store exactly what the
        // server accepted.
        ShoppingChangeRequest r = new ShoppingChangeRequest();
        r.setObjIdent(objIdent);
        r.setAreaId(areaId);
        r.setQuantity(quantity);
        r.setIsFastBuy(isFastBuy);
        RemoteServiceFactory.getInstance().getShoppingService(context).change(r, new RemoteServiceListener<ShoppingChangeResponse>() {
            @Override
            public void ok(ShoppingChangeResponse t) {
                // The goods is found by id rather than by position because the list may have been
                // replaced or shortened before the reply arrives.
                ShoppingGetGoods g = findGoods(objIdent);
                if (g != null) {
                    g.setQuantity(quantity);
                }
                //调用回调函数
                priceChangedListener.onPriceChanged(t.getTotal());
                // Tax entries from an earlier selection no longer match the new quantities, so
                // they are dropped.
                taxs.clear();
                notifyDataSetChanged();
            }

            @Override
            public void failue(int errorCode, String errorMessage) {
                BaseToast.showCenterToast(errorMessage, true);
                // Redrawing from the unchanged model resets the quantity control to the stored
                // value the user had moved away from.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Linear search across all groups that returns the first goods whose id matches, or null when
     * none does; if an id appears twice, only the first match is returned.
     */
    private ShoppingGetGoods findGoods(String objIdent) {
        for (ShoppingGet sg : lists) {
            for (ShoppingGetGoods sgg : sg.getGoods()) {
                if (objIdent.equals(sgg.getObjIdent())) {
                    return sgg;
                }
            }
        }
        return null;
    }

    /**
     * 改变选中状态
     *
     * @param objIdent  商品ID
     * @param areaId    仓库ID
     * @param status    当前状态
     * @param isFastBuy 立即购买？
     */
    private void changeStatus(String objIdent, String areaId, final String status, String isFastBuy) {
        ShoppingChooseRequest r = new ShoppingChooseRequest();
        r.setObjIdent(objIdent);
        r.setAreaId(areaId);
        r.setStatus(status);
        r.setIsFastBuy(isFastBuy);
        RemoteServiceFactory.getInstance().getShoppingService(context).choose(r, new RemoteServiceListener<ShoppingChooseResponse>() {
            @Override
            public void ok(ShoppingChooseResponse t) {
                // A comma-joined request such as "a,b,c" with status "1" marks a, b and c as
                // checked; ids that are no longer in the list are skipped.
                for (String id : objIdent.split(",")) {
                    ShoppingGetGoods g = findGoods(id);
                    if (g != null) {
                        // Status is "1" or "0", so the stored flag becomes 1 or 0.
                        g.setChecked(Integer.parseInt(status));
                    }
                }
                //调用回调函数
                priceChangedListener.onPriceChanged(t.getTotal());
                taxs.clear();
                // The server's tax breakdown for the new selection replaces the previous one.
                taxs.addAll(t.getSubTaxs());
                notifyDataSetChanged();
            }

            @Override
            public void failue(int errorCode, String errorMessage) {
                BaseToast.showCenterToast(errorMessage, true);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * 删除购物车中的某个商品
     */
    private void delete(String objIdent, String quantity, String isFastBuy, final int groupPosition, final int childPosition) {
        // The dialog is built once and reused; cancelling it only dismisses it and does not stop
        // the request.
        if (dialog == null) {
            dialog = BaseDialog.createProgressDialog(context, null,
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            dialog.dismiss();
                        }
                    });
        }
        dialog.show();
        ShoppingRemoveRequest r = new ShoppingRemoveRequest();
        r.setObjIdent(objIdent);
        r.setQuantity(quantity);
        r.setIsFastBuy(isFastBuy);
        RemoteServiceFactory.getInstance().getShoppingService(context).remove(r, new RemoteServiceListener<ShoppingRemoveResponse>() {
            @Override
            public void ok(ShoppingRemoveResponse t) {
                //调用回调函数
                priceChangedListener.onPriceChanged(t.getTotal());
                taxs.clear();
                // If this was the group's only goods, the whole group is removed so no empty group
                // stays in the list; otherwise only the child at childPosition is removed.
                if (lists.get(groupPosition).getGoods().size() == 1) {
                    lists.remove(groupPosition);
                } else {
                    lists.get(groupPosition).getGoods().remove(childPosition);
                }
                // When the last group has gone, the clear listener is called; it is invoked
                // without a null check, so it must be set before a removal completes.
                if (lists.size() == 0) { //购物车已全部清空
                    onShopCartClearListener.onCleared();
                }

                dialog.dismiss();
                notifyDataSetChanged();
            }

            @Override
            public void failue(int errorCode, String errorMessage) {
                BaseToast.showCenterToast(errorMessage, true);
                // The model is left as it was, so no redraw is needed after a failed removal.
                dialog.dismiss();
            }
        });
    }


    /**
     * 总价改变接口
     */
    public interface OnTotalPriceChangedListener {
        void onPriceChanged(String total);
    }

    /**
     * Sets the price listener that the success handlers of changeNum, changeStatus and delete
     * call.
     */
    public void setOnPriceChangedListener(OnTotalPriceChangedListener priceChangedListener) {
        this.priceChangedListener = priceChangedListener;
    }

    /**
     * 购物车清空的监听器
     */
    public interface OnShopCartClearListener {
        void onCleared();
    }

    /**
     * Sets the listener that delete calls once the cart has no groups left.
     */
    public void setOnShopCartClearListener(OnShopCartClearListener onShopCartClearListener) {
        this.onShopCartClearListener = onShopCartClearListener;
    }

}
