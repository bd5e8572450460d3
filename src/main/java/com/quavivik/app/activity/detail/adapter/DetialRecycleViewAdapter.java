/*
 * A fixed RecyclerView adapter that always reports ten rows, each inflated from image_item.
 * Nothing is bound to the rows, and the view holder only wraps the inflated view.
 */
package com.quavivik.app.activity.detail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavivik.app.R;

public class DetialRecycleViewAdapter extends RecyclerView.Adapter<DetialRecycleViewAdapter.DetialViewHolder> {

    Context c;

    public DetialRecycleViewAdapter(Context c) {
        this.c = c;
    }

    @Override
    public void onBindViewHolder(DetialViewHolder holder, final int position) {
    }

    @Override
    public int getItemCount() {
        // The count is a constant, so ten rows appear whatever data exists, and onBindViewHolder
        // leaves each one exactly as inflated.
        return 10;
    }

    @Override
    public DetialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the layout params from the XML but leaves
        // attaching the view to RecyclerView.
        DetialViewHolder viewholder = new DetialViewHolder(LayoutInflater.from(c).inflate(R.layout.image_item, parent, false));
        return viewholder;
    }

    class DetialViewHolder extends RecyclerView.ViewHolder {

        public DetialViewHolder(View v) {
            super(v);
        }
    }
}
