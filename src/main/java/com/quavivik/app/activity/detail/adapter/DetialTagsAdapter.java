/*
 * Lists the sale tags of one product in a ListView-style adapter. setData replaces the tags and
 * stores the goods id that the click handlers read later. getView reuses rows through a holder
 * kept in each view's tag and labels each row by the tag's type code. Only rows of type 2 or 3 are
 * clickable; a click sends a tracking GET and then opens LimitSaleNew with the promotion id, goods
 * id and type.
 */
package com.quavivik.app.activity.detail.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.activity.detail.LimitSaleNew;
import com.quavivik.services.goods.model.SaleTag;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class DetialTagsAdapter extends BaseAdapter {

    Context mCtx;
    List<SaleTag> tags = new ArrayList<SaleTag>();
    LayoutInflater inflater;
    String goodsId = "";

    public DetialTagsAdapter(Context context) {
        mCtx = context;
        inflater = LayoutInflater.from(mCtx);
    }

    /**
     * The tags are copied into the adapter's own list, so later changes to the caller's list do
     * not reach the adapter until setData is called again. notifyDataSetChanged then redraws the
     * rows.
     */
    public void setData(List<SaleTag> tags, String goodsId) {
        this.goodsId = goodsId;

        this.tags.clear();
        this.tags.addAll(tags);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SaleTag item = tags.get(position);
        TagsViewHolder holder;
        // A row is inflated and its views looked up only once. The holder stored with setTag lets
        // recycled rows skip findViewById.
        if (convertView == null) {
            holder = new TagsViewHolder();
            convertView = inflater.inflate(R.layout.detial_tagitem, null);
            holder.item_tag = (TextView) convertView.findViewById(R.id.item_tag);
            holder.item_content = (TextView) convertView.findViewById(R.id.item_content);
            holder.item_arrow = (ImageView) convertView.findViewById(R.id.item_arrow);
            holder.detialtag_lay = (LinearLayout) convertView.findViewById(R.id.detialtag_lay);
            convertView.setTag(holder);
        } else {
            holder = (TagsViewHolder) convertView.getTag();
        }

        int dpValue = 40; // min width of the tag in dips
        // Converts the 40dp minimum width to pixels for the screen density. For example, at
        // density 2.0 this gives 80px, and the int cast drops any fraction.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, mCtx.getResources().getDisplayMetrics());
        holder.item_tag.setMinWidth(px);
        holder.item_tag.setText(getTextByType(item.getType()));
        holder.item_content.setText(item.getTitle());
        if (item.getType() != 2 && item.getType() != 3) {//不是满减 + 满赠  只显示，右边箭头不响应
            // Rows are recycled, so a display-only row has to clear the listener and hide the
            // arrow explicitly. Otherwise a row reused from a type 2 or 3 tag would keep its old
            // click behaviour.
            holder.item_arrow.setVisibility(View.GONE);
            holder.detialtag_lay.setOnClickListener(null);
            holder.detialtag_lay.setBackgroundResource(R.drawable.detial_tagitembg2);
        } else {
            holder.item_arrow.setVisibility(View.VISIBLE);
            holder.detialtag_lay.setBackgroundResource(R.drawable.detial_tagitembg);
            holder.detialtag_lay.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The tracking request is sent with a null callback, and the code does not
                    // wait for it before starting the activity.
                    OkHttpUtils.get().url("http://track.example/_").addParams("id", "0311").addParams("goodsId", goodsId).build().execute(null);
                    Intent in = new Intent(mCtx, LimitSaleNew.class);
                    // Concatenating with "" stores every extra as a String, whatever the getter
                    // returns.
                    in.putExtra("PromotionId", "" + item.getPromotionId());
                    in.putExtra("GoodsId", "" + goodsId);
                    in.putExtra("typeId", "" + item.getType());
                    mCtx.startActivity(in);
                }
            });
        }

        return convertView;
    }

    /**
     * Type codes 1 to 5 each get their own label; any other code, including 0 or a negative value,
     * falls through to the last label.
     */
    private String getTextByType(int type) {
        // (1=包邮 2=满减 3=满赠 4=第二件特惠 5=进口税)
        return type == 1 ? "包邮" : type == 2 ? "满减" : type == 3 ? "满赠" : type == 4 ? "第二件特惠" : type == 5 ? "进口税" : "优惠";
    }

    /**
     * Caches the row's views so getView can rebind recycled rows directly.
     */
    class TagsViewHolder {
        TextView item_tag;
        TextView item_content;
        ImageView item_arrow;
        LinearLayout detialtag_lay;
    }
}
