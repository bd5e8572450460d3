/*
 * Wraps a white ListView, backed by an AbstractSpinerAdapter of strings, in a PopupWindow.
 * setSpinnerAdatper hands the strings to the adapter. A row tap dismisses the popup and then
 * passes the row position to the item listener.
 */
package com.quavivik.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.quavivik.app.adapter.AbstractSpinerAdapter;

import java.util.List;

/**
 * A drop-down list of strings shown under a view; picking a row closes it and reports the row.
 */
public class SpinerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {

	private final AbstractSpinerAdapter<String> adapter;
	private AbstractSpinerAdapter.IOnItemSelectListener itemListener;

	public SpinerPopWindow(Context context) {
		super(context);
		ListView listView = new ListView(context);
		listView.setBackgroundColor(Color.WHITE);
		adapter = new AbstractSpinerAdapter<String>(context) {
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		setContentView(listView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Being focusable and outside-touchable with a background drawable set, the popup is
		// dismissed by a touch outside it or by the back key.
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void setSpinnerAdatper(List<String> items) {
		adapter.refreshData(items);
	}

	public void setItemListener(AbstractSpinerAdapter.IOnItemSelectListener listener) {
		this.itemListener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Dismisses before reporting, so the popup is already closed when the listener runs; the
		// listener gets only the position.
		dismiss();
		if (itemListener != null) {
			itemListener.onItemClick(position);
		}
	}
}
