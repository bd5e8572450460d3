/*
 * Backs a two-level animated expandable category list. addData replaces the groups. Each group row
 * shows a category image and name, and each child row shows the name of one sub-category of that
 * group. Rows reuse inflated views through holder objects kept in each view's tag. The adapter
 * also holds the list itself, so when a group expands it asks the list to collapse, with
 * animation, the group expanded before it.
 */
package com.quavivik.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbImageLoader;
import com.quavivik.app.widget.AnimatedExpandableListView;
import com.quavivik.services.goods.model.GoodsGetCategoryList;
import com.quavivik.services.goods.model.GoodsGetCategoryListChilds;

import java.util.ArrayList;
import java.util.List;

public class SortListAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    private Context context;
    /**
     * Internal copy of the groups. addData empties it and refills it rather than keeping the
     * caller's list, so later changes to that list are not shown until addData runs again.
     */
    private List<GoodsGetCategoryList> list = new ArrayList<GoodsGetCategoryList>();
    private LayoutInflater inflater;
    /**
     * Held only so onGroupExpanded can collapse the previously expanded group on this same list.
     */
    private AnimatedExpandableListView lv;
    /**
     * Position of the group expanded last, or -1 before any group has expanded. onGroupCollapsed
     * leaves it unchanged.
     */
    private int expandIndex = -1;

    public SortListAdapter(Context context, AnimatedExpandableListView lv) {
        super();
        this.context = context;
        this.lv = lv;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the whole data set rather than appending, so passing an empty list empties the
     * view.
     */
    public void addData(List<GoodsGetCategoryList> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    class ParentViewHolder {
        ImageView iv;
        TextView tv;
    }

    class ChildViewHolder {
        TextView tv;

    }

    @Override
    public GoodsGetCategoryListChilds getChild(int groupPosition, int childPosition) { // 返回指定组，指定子项的对象
        // Both positions must be in range, or get throws.
        return list.get(groupPosition).getChilds().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) { // 返回指定组，指定子项的标识
        // Ids are plain positions, so they repeat across groups and shift when the data changes;
        // hasStableIds returning false matches this.
        return childPosition;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getRealChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        ChildViewHolder cHolder;
        // Inflates only when no recycled view is offered; otherwise the ChildViewHolder stored in
        // the recycled view's tag supplies the text view without another lookup.
        if (convertView == null) {
            cHolder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.sortchild_item, null);
            cHolder.tv = (TextView)convertView.findViewById(R.id.sort_childitem_tv);
            convertView.setTag(cHolder);
        } else {
            cHolder = (ChildViewHolder)convertView.getTag();
        }
        cHolder.tv.setText(list.get(groupPosition).getChilds().get(childPosition)
                .getCatName());
        return convertView;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) { // 取得指定组中子项的数量
        // Throws if groupPosition is out of range, or if a group's child list is null.
        return list.get(groupPosition).getChilds().size();
    }

    @Override
    public Object getGroup(int groupPosition) { // 取得指定组对象
        return list.get(groupPosition);
    }

    @Override
    public int getGroupCount() { // 获取组的个数
        return list.size();
    }

    @Override
    public long getGroupId(int groupPosition) { // 取得指定组的id
        return groupPosition;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        ParentViewHolder pHolder;
        if (convertView == null) {
            pHolder = new ParentViewHolder();
            convertView = inflater.inflate(R.layout.sortparent_item, null);
            pHolder.iv = (ImageView)convertView.findViewById(R.id.iv);
            pHolder.tv = (TextView)convertView.findViewById(R.id.tv);
            convertView.setTag(pHolder);
        } else {
            pHolder = (ParentViewHolder)convertView.getTag();
        }
        // Makes the image as wide as the screen and half as tall, so a 1080 px screen gives 1080 x
        // 540. New params are set on every bind, so recycled rows are resized too.
        RelativeLayout.LayoutParams imgvwDimens = new RelativeLayout.LayoutParams(CommonUtils.getScreenWidth(context),
                CommonUtils.getScreenWidth(context) / 2);
        pHolder.iv.setLayoutParams(imgvwDimens);
        RbImageLoader.displayImage(list.get(groupPosition).getCatImg(), pHolder.iv,
                RbImageLoader.getSmallLogOptions());
        pHolder.tv.setText(list.get(groupPosition).getCatName());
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

    @Override
    public void onGroupCollapsed(int groupPosition) {

        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
        // 判断是否第一次打开
        if (expandIndex != -1) {
            // Example: with group 2 open, expanding group 5 collapses group 2 with animation and
            // records 5. Expanding the recorded group again collapses nothing.
            if (expandIndex != groupPosition) {
                lv.collapseGroupWithAnimation(expandIndex);
            }
        }
        // Recorded on the first expansion too, so the next expansion knows which group to close.
        expandIndex = groupPosition;
    }

}
