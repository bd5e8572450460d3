/*
 * Shows chosen sub-category names as removable rows. A tap reports the name to an optional
 * OnDeleteListener, removes it from the list and redraws every row. The list is the caller's own
 * reference, so each removal changes the caller's list too.
 */
package com.quavivik.app.activity.tabs.firstpage_new.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.util.CommonUtils;

import java.util.List;

public class SortFilterAdapter extends RecyclerView.Adapter<SortFilterAdapter.SortFilterViewHolder> {
    private Context context;
    private List<String> subCategoriesNames;

    public SortFilterAdapter(Context context,List<String> subCategoriesNames) {
        this.context = context;
        this.subCategoriesNames=subCategoriesNames;
    }

    @Override
    public SortFilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SortFilterViewHolder(LayoutInflater.from(context).inflate(R.layout.sortfilteritem, null));
    }

    @Override
    public void onBindViewHolder(final SortFilterViewHolder holder, final int position) {
        // Each row gets a fixed 40dp height and a width that wraps its text.
        holder.sortfiltertxt.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, CommonUtils.dip2px(context,40)));
        holder.sortfiltertxt.setText(subCategoriesNames.get(position));
        holder.sortfiltertxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before removal, so it gets the name that is still at this
                // position.
                if (listener!=null){
                    listener.onDelete(subCategoriesNames.get(position));
                }
                // The position is captured at bind time. notifyDataSetChanged rebinds every row,
                // so every click listener gets its current index again after each removal.
                subCategoriesNames.remove(position);
                notifyDataSetChanged();
            }
        });

    }


    @Override
    public int getItemCount() {
        return subCategoriesNames.size();
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    private OnDeleteListener listener;

    /**
     * Callback that receives the name of a row just before it is removed.
     */
    public interface OnDeleteListener{
        public void onDelete(String delstr);
    }
    class SortFilterViewHolder extends RecyclerView.ViewHolder {
            TextView sortfiltertxt;
        public SortFilterViewHolder(View itemView) {
            super(itemView);
            sortfiltertxt=(TextView)itemView.findViewById(R.id.sortfiltertxt);
        }
    }

}
