/*
 * Shows a grid of sub-categories with check boxes. An item whose main picture is "quanxuan" acts
 * as a select-all toggle. Each HomeCatSubCategorie keeps its own checked flag through setChceked,
 * and the checked category ids are kept as strings in the static subCatsIds. getSubCatsIds joins
 * those ids with commas, and getSubCatsNames maps them back to item names.
 */
package com.quavivik.app.activity.tabs.firstpage_new.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavivik.app.R;
import com.quavivik.app.util.FrescoImageLoader;
import com.quavivik.services.firstpage.model.HomeCatSubCategorie;

import java.util.ArrayList;
import java.util.List;

public class SortSubCategoryItemAdapter extends RecyclerView.Adapter<SortSubCategoryItemAdapter.SortSubViewHolder>{
    private Context context;
    private List<HomeCatSubCategorie> datas;
    /**
     * Static, so every instance shares this one list; each new adapter clears it in its
     * constructor.
     */
    public static List<String> subCatsIds=new ArrayList<>();
    private List<String> subCatsNames =new ArrayList<>();

    public SortSubCategoryItemAdapter(Context context,List<HomeCatSubCategorie> subCategories){
        this.context=context;
        this.datas=subCategories;
        // Every item starts unchecked; this changes the caller's objects, since datas is the list
        // that was passed in.
        for (int i=0;i<datas.size();i++){
            datas.get(i).setChceked(0);
        }
        subCatsIds.clear();
    }
    @Override
    public SortSubViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SortSubViewHolder(LayoutInflater.from(context).inflate(R.layout.sortsubitem,null));
    }

    public String getSubCatsIds() {
        StringBuilder sb=new StringBuilder();
        for (String s:subCatsIds){
            sb.append(s +",");
        }
        // Removes the trailing comma. For example, ids "12" and "15" give "12,15", and an empty
        // selection gives "".
        if (sb.length()>0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }

    /**
     * Names follow the order of subCatsIds, and an id that matches several items adds each of
     * their names. The same list is cleared and refilled on each call, so a list returned earlier
     * changes as well.
     */
    public List<String> getSubCatsNames() {
        subCatsNames.clear();
        for (String s:subCatsIds){
            for (int i=0;i<datas.size();i++){
                if (s.equals(datas.get(i).getCategoryId()+"")){
                    subCatsNames.add(datas.get(i).getName());
                }
            }
        }
        return subCatsNames;
    }

    @Override
    public void onBindViewHolder(final SortSubViewHolder holder, final int position) {
        if (datas.get(position).getMainPic().equals("quanxuan")){
            holder.sortsubitem_iv.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.home_icon_all)).build());
            holder.sortsubitem_cb.setVisibility(View.GONE);
            holder.sortsubitem_tv.setText("全选");
            holder.sortsubitem_tv.setTextColor(Color.parseColor("#FF8500"));
            holder.sortsubitem_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Whether this tap selects or clears everything depends only on the checked
                    // flag of the first item in datas.
                    if (datas.get(0).getChceked()==1){
                        for (int i=0;i<datas.size();i++){
                            datas.get(i).setChceked(0);
                        }
                        subCatsIds.clear();
                    }else{
                        for (int i=0;i<datas.size();i++){
                            datas.get(i).setChceked(1);
                            // Every item's flag is set, but the first item's id is never added to
                            // subCatsIds.
                            if (!subCatsIds.contains("" + datas.get(i).getCategoryId())&&i>0) {
                                subCatsIds.add("" + datas.get(i).getCategoryId());
                            }
                        }
                    }
                    // The rebind that follows refreshes every check box and, through the check in
                    // the other branch, adds the id of each checked item to subCatsIds.
                    notifyDataSetChanged();
                }
            });

        }else{
            holder.sortsubitem_cb.setVisibility(View.VISIBLE);
            // Binding also records the ids of items that are already checked, so the id list
            // catches up with flags set outside a tap.
            if (datas.get(position).getChceked()==1&&!subCatsIds.contains(""+datas.get(position).getCategoryId())){
                subCatsIds.add(""+datas.get(position).getCategoryId());
            }
            holder.sortsubitem_cb.setChecked(datas.get(position).getChceked()==0?false:true);
            new FrescoImageLoader.LoadImageFrescoBuilder(context,holder.sortsubitem_iv,datas.get(position).getMainPic()).build();
            holder.sortsubitem_tv.setText(datas.get(position).getName());
            holder.sortsubitem_tv.setTextColor(Color.parseColor("#646464"));

            holder.sortsubitem_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The toggle reads the check box as shown rather than the item's flag. It
                    // updates the box, the flag and the id list together without calling notify,
                    // so other rows are left as they are.
                    if (holder.sortsubitem_cb.isChecked()){
                        holder.sortsubitem_cb.setChecked(false);
                        datas.get(position).setChceked(0);
                        if (subCatsIds.contains(""+datas.get(position).getCategoryId())){
                            subCatsIds.remove(""+datas.get(position).getCategoryId());
                        }

                    }else{
                        holder.sortsubitem_cb.setChecked(true);
                        datas.get(position).setChceked(1);
                        if (!subCatsIds.contains(""+datas.get(position).getCategoryId())){
                            subCatsIds.add(""+datas.get(position).getCategoryId());
                        }
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class SortSubViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView sortsubitem_iv;
        CheckBox sortsubitem_cb;
        TextView sortsubitem_tv;
        public SortSubViewHolder(View itemView) {
            super(itemView);
            sortsubitem_iv=(SimpleDraweeView)itemView.findViewById(R.id.sortsubitem_iv);
            sortsubitem_cb=(CheckBox)itemView.findViewById(R.id.sortsubitem_cb);
            sortsubitem_tv=(TextView)itemView.findViewById(R.id.sortsubitem_tv);
        }
    }
}
