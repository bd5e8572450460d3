/*
 * Shows a set of text tags and highlights the one at the selected position with a pink background
 * and white text, while all others get the shape background and grey text. selected() moves the
 * highlight and redraws every tag.
 */
package com.quavivik.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavivik.app.R;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter extends BaseAdapter{
	
	public interface OnTagChangedListener{
		public void onTagChanged(int tag);
	}
	
	private Context c;
	private List<String> strs = new ArrayList<String>();
	/**
	 * The selected value is a position index. It starts at 0, so the first tag is highlighted, and
	 * a value outside the list's range highlights none.
	 */
	private int selectedId = 0;
	private LayoutInflater inflater;
	private OnTagChangedListener listener;
	
	public TagAdapter(Context c){
		this.c = c;
		inflater = LayoutInflater.from(c);
	}
	
	/**
	 * Keeps the caller's list by reference. When a different list is passed, the previously held
	 * list is cleared first, which also empties it for anyone else who holds it. Passing the same
	 * list object again only triggers a redraw.
	 */
	public void addData(List<String> strs){
		if (this.strs != strs){
			this.strs.clear();
		}
		this.strs = strs;
		this.notifyDataSetChanged();
	}
	
	public void selected(int selectedId){
		this.selectedId = selectedId;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return strs.size();
	}

	@Override
	public Object getItem(int position) {
		return strs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is ignored, so each tag's colours
		// are always set from scratch.
		View view = inflater.inflate(R.layout.textitem0, null);
		TextView tv = (TextView) view.findViewById(R.id.tv);
		tv.setText(strs.get(position));
		if (selectedId == position){
			tv.setBackgroundResource(R.color.pink_font);
			tv.setTextColor(c.getResources().getColor(R.color.white));
		}else{
			tv.setBackgroundResource(R.drawable.goodsdetial_tagshape);
			tv.setTextColor(c.getResources().getColor(R.color.gry_font));
		}
		return view;
	}

	public void setOnTagChangedListener(OnTagChangedListener listener) {
		this.listener = listener;
	}

	
}
