/*
 * Base RecyclerView holder that inflates the given layout into its parent without attaching it,
 * leaving attachment to RecyclerView.
 */
package com.quavivik.app.activity.tabs.firstpage_new.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.content.Context;

public class BaseHolder<T> extends RecyclerView.ViewHolder {
                public BaseHolder(int viewId,ViewGroup parent, int viewType) {
                    super(((LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                            .inflate(viewId, parent, false));

                }
        /**
         * Empty hook; a subclass overrides it to bind item t at position.
         */
        public void refreshData(T t,int position)
        {

        }

}
