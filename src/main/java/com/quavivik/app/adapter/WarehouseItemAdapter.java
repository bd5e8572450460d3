/*
 * Adapts one sub-order to an ExpandableListView as a single group. The group header shows the
 * warehouse name and tax, and the children are the sub-order's goods with image, name, spec, price
 * and quantity. WareHouseAdapter creates one instance per row and expands its group. Child lookups
 * and the child count all read the same sub-order's goods list and ignore groupPosition.
 */
package com.quavivik.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavivik.app.R;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.FrescoImageLoader;
import com.quavivik.services.shopping.model.ShoppingGetSubOrderList;
import com.quavivik.services.shopping.model.ShoppingGetSubOrderListGoods;

public class WarehouseItemAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    private ShoppingGetSubOrderList orderlists;
    private String stroeName = "";
    private String tax = "";
    private Context context;


    public WarehouseItemAdapter(Context c, ShoppingGetSubOrderList orderlists) {
        this.context = c;
        inflater = LayoutInflater.from(c);
        this.orderlists = orderlists;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // groupPosition is ignored because there is only one group; childPosition indexes straight
        // into the goods list.
        return orderlists.getGoods().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ShoppingGetSubOrderListGoods item = orderlists.getGoods().get(childPosition);
        ChildViewHolder cHolder = null;
        // Views are inflated and looked up only for a new child row; recycled rows reuse the
        // holder from the tag.
        if (convertView == null) {
            cHolder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.settle_list_item, null);
            cHolder.iv = (SimpleDraweeView) convertView.findViewById(R.id.waitpay_iv);
            cHolder.name = (TextView) convertView.findViewById(R.id.waitpay_goods_name);
            cHolder.gauge = (TextView) convertView.findViewById(R.id.waitpay_gauge);
            cHolder.price = (TextView) convertView.findViewById(R.id.waitpay_price);
            cHolder.num = (TextView) convertView.findViewById(R.id.waitpay_num);
            cHolder.orderdetails = (RelativeLayout) convertView.findViewById(R.id.waitpay_orderdetails);
            convertView.setTag(cHolder);
        } else {
            cHolder = (ChildViewHolder) convertView.getTag();
        }
        new FrescoImageLoader.LoadImageFrescoBuilder(context, cHolder.iv, item.getThumbnailPic()).setFailureImage(R.drawable.occupying_shopping).setPlaceHolderImage(R.drawable.occupying_shopping).build();
        cHolder.name.setText(item.getName());
        cHolder.gauge.setText(item.getSpec());
        cHolder.price.setText("￥" + CommonUtils.formatPrice3(item.getPrice()));
        // Quantity is shown as a multiplication sign followed by the number, for example ×2 for a
        // quantity of 2.
        cHolder.num.setText("×" + item.getQuantity());
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return orderlists.getGoods().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // There is no group data object; the header is built from the sub-order fields in
        // getGroupView.
        return null;
    }

    @Override
    public int getGroupCount() {
        // Fixed at one, so the list always has exactly one group whose children are all of the
        // goods.
        return 1;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ParentViewHolder pHolder = null;
        if (convertView == null) {
            pHolder = new ParentViewHolder();
            convertView = inflater.inflate(R.layout.waitpay_parent_item, null);
            pHolder.storeName = (TextView) convertView.findViewById(R.id.cangtxt);

            pHolder.ordertitle = (LinearLayout) convertView.findViewById(R.id.order_title);
            pHolder.orderState = (TextView) convertView.findViewById(R.id.waitpay_parent_orderstate);
            convertView.setTag(pHolder);
        } else {
            pHolder = (ParentViewHolder) convertView.getTag();
        }
        pHolder.storeName.setText(orderlists.getWareName());
        // The second header text is the tax label plus getSubTax as returned, without price
        // formatting.
        pHolder.orderState.setText("关税：" + orderlists.getSubTax());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // False because group and child ids are plain positions, which point at different items
        // once the data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the header's text views and title layout so they are looked up once per inflated
     * header.
     */
    class ParentViewHolder {
        TextView storeName;
        TextView orderState;

        LinearLayout ordertitle;
    }

    /**
     * Caches the child row views, looked up once per inflated row.
     */
    class ChildViewHolder {
        SimpleDraweeView iv;
        TextView name;
        TextView gauge;
        TextView price;
        TextView num;
        RelativeLayout orderdetails;
    }

}
