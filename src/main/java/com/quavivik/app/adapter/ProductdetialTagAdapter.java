/*
 * Renders one row per spec group held in specValues, which setSpecs2 fills. Each row gets a title
 * and a TagListView holding one Tag per spec value. A tag is checked when its value is flagged
 * "1", and its width comes from the measured text plus a margin. The "flat" show type uses the
 * value and alias as the label; any other type uses the linked product's unit spec and price. Tag
 * taps go to the OnTagClickedListener as (row position, tag index), except when type is "2" or
 * "4".
 */
package com.quavivik.app.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.base.RbApplication;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.widget.tagview.Tag;
import com.quavivik.app.widget.tagview.TagListView;
import com.quavivik.app.widget.tagview.TagView;
import com.quavivik.services.goods.model.GoodsGetGSpecValues;
import com.quavivik.services.goods.model.GoodsGetGSpecs;
import com.quavivik.services.goods.model.GoodsGetProduct;
import com.quavivik.services.goods.model.GoodsGetSpecs;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 产品详情 属性 适配器，带选中属性标识
 */
public class ProductdetialTagAdapter extends BaseAdapter {
    private List<GoodsGetSpecs> specs = new ArrayList<GoodsGetSpecs>();
    /**
     * Drives getCount and getView: each entry is one row, and its spec values become that row's
     * tags.
     */
    private List<GoodsGetGSpecs> specValues = new ArrayList<GoodsGetGSpecs>();

    private OnTagClickedListener clickedListener;
    private LayoutInflater inflater;
    /**
     * Checked only in the click handler, where "2" or "4" stops taps from reaching the listener.
     */
    private String type = "";
    private String productID = "";

    private Context c;

    public ProductdetialTagAdapter(Context c, String type) {
        this.c = c;
        inflater = LayoutInflater.from(c);
        this.type = type;
    }

    public void setSpecs(List<GoodsGetSpecs> specs) {
        this.specs.clear();
        this.specs.addAll(specs);
        notifyDataSetChanged();
    }

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * object are not seen until this is called again.
     */
    public void setSpecs2(List<GoodsGetGSpecs> specValues) {
        this.specValues.clear();
        this.specValues.addAll(specValues);
        notifyDataSetChanged();
    }

    public void setCurrentProductId(String productID) {
        this.productID = productID;
    }

    @Override
    public int getCount() {
        return specValues.size();
    }

    @Override
    public Object getItem(int position) {
        return specValues.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GoodsGetGSpecs gSpecs = specValues.get(position);
        // A new row is inflated on every call and convertView is not reused, so all tags are
        // rebuilt each time the list redraws.
        View view = inflater.inflate(R.layout.productdetialtag_item, null);
        TextView tag_title = (TextView) view.findViewById(R.id.tag_title);
        TagListView tagview = (TagListView) view.findViewById(R.id.tagview);

        List<Tag> mTags = new ArrayList<Tag>();

        // The loop index becomes the tag's index, which is the tagIndex reported back when that
        // tag is tapped.
        for (int i = 0; i < gSpecs.getSpecValues().size(); i++) {
            Tag tag = new Tag();
            tag.setIndex(i);
            // A null spec value id is stored as an empty string.
            tag.setId(gSpecs.getSpecValues().get(i).getSpecValueId() == null ? "" : gSpecs.getSpecValues().get(i).getSpecValueId());

            // Only the exact string "1" marks a value as selected; every other value leaves the
            // tag unchecked.
            if (gSpecs.getSpecValues().get(i).getSpecValueSelected().equals("1")) {
                tag.setChecked(true);
            } else {
                tag.setChecked(false);
            }

            // "flat" values show the value text, with the alias on a second line when there is
            // one.
            if (gSpecs.getSpecShowType().equals("flat")) {
                tag.setCu(false);
                String specValue = gSpecs.getSpecValues().get(i).getSpecValue();
                String alias = gSpecs.getSpecValues().get(i).getAlias();
                TextPaint textPaint = new TextPaint();
                float w1 = textPaint.measureText(specValue);
                // An empty alias adds no width, so the width comes from the value text alone.
                float w2 = TextUtils.isEmpty(alias) ? 0 : textPaint.measureText(alias);
                // The wider text width is cut to an int, 50 is added, and the sum is converted as
                // a dp value; a 60 px alias and a 40 px value give dip2px(110).
                int width = CommonUtils.dip2px(RbApplication.getContext(), (int) Math.max(w1, w2) + 50);

                if (!TextUtils.isEmpty(alias)) {
                    tag.setTitle(specValue + "\n" + alias);
                } else {
                    tag.setTitle(specValue);
                }

                tag.setWidth(width);
            } else {
                // For other show types the label comes from the linked product: its unit spec,
                // plus the min unit price on a second line when that price is present.
                tag.setCu(true);
                String title;
                GoodsGetProduct product = gSpecs.getSpecValues().get(i).getProduct();
                if (product.getMinUnitPrice() != null && !product.getMinUnitPrice().equals("")) {
                    // When minUnit is empty the unit text falls back to "元".
                    title = product.getUnitSpec() + "\n" + product.getMinUnitPrice() + (!product.getMinUnit().equals("") ? product.getMinUnit() : "元");
                    TextPaint textPaint = new TextPaint();
                    // Only the price line is measured here, so a unit spec longer than the price
                    // line does not widen the tag.
                    float w1 = textPaint.measureText(product.getMinUnitPrice() + (!product.getMinUnit().equals("") ? product.getMinUnit() : "元"));
                    int width = CommonUtils.dip2px(RbApplication.getContext(), (int) w1 + 50);
                    tag.setWidth(width);
                } else {
                    title = product.getUnitSpec();
                    TextPaint textPaint = new TextPaint();
                    float w1 = textPaint.measureText(product.getUnitSpec());
                    int width = CommonUtils.dip2px(RbApplication.getContext(), (int) w1 + 50);
                    tag.setWidth(width);
                }
                tag.setTitle(title);
            }
            mTags.add(tag);
        }

        tagview.setTags(mTags);
        tagview.setOnTagClickListener(new TagListView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView tagView, Tag tag) {
                // position is the final row index from getView, so each row's listener reports its
                // own spec group.
                if (clickedListener != null && !type.equals("2") && !type.equals("4")) {
                    clickedListener.onTagClicked(position, tag.getIndex());
                }
            }
        });
        tag_title.setText(gSpecs.getSpecName());

        return view;
    }

    public interface OnTagClickedListener {
        void onTagClicked(int index, int tagIndex);
    }

    public void setOnTagClickedListener(OnTagClickedListener clickedListener) {
        this.clickedListener = clickedListener;
    }
}
