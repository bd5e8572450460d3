/*
 * Shows a list of strings for a sort pop-up and passes the index of a tapped row to an
 * OnSortPopItemClickListener. The adapter keeps no selection state of its own, so it is up to the
 * listener how a tap is handled.
 */
package com.quavivik.app.activity.tabs.firstpage_new.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivik.app.R;

import java.util.List;

public class SortPopItemAdapter extends RecyclerView.Adapter<SortPopItemAdapter.SortPopItemViewHolder>{
    private Context context;
    private List<String> strs;

    public SortPopItemAdapter(Context context,List<String> strs){
        this.context=context;
        this.strs=strs;
    }
    @Override
    public SortPopItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the row layout's root params are ignored, and the row takes the
        // RecyclerView's default item params.
        return new SortPopItemViewHolder(LayoutInflater.from(context).inflate(R.layout.sorttxtitem,null));
    }

    @Override
    public void onBindViewHolder(SortPopItemViewHolder holder, final int position) {
        holder.sorttxyitem_txt.setText(strs.get(position));
        holder.sorttxyitem_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A listener must be set with setOnSortPopItemClickListener before any row is
                // tapped. The index refers to strs as it was when this row was bound.
                listener.OnSortPopItemClicked(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return strs.size();
    }

    public void setOnSortPopItemClickListener(OnSortPopItemClickListener listener) {
        this.listener = listener;
    }

    OnSortPopItemClickListener listener;
    public interface OnSortPopItemClickListener{
        public void OnSortPopItemClicked(int position);
    }

    class SortPopItemViewHolder extends RecyclerView.ViewHolder {
        TextView sorttxyitem_txt;
        public SortPopItemViewHolder(View itemView) {
            super(itemView);
            sorttxyitem_txt=(TextView)itemView.findViewById(R.id.sorttxyitem_txt);
        }
    }
}
