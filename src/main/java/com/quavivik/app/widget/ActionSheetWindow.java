/*
 * Bottom-sheet dialog listing the given strings through a TextAdapter; tapping a row reports its
 * position and dismisses the sheet. The cancel text, touches outside, and any touch on the bottom
 * layout also dismiss it.
 */
package com.quavivik.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.adapter.TextAdapter;

import java.util.List;

public class ActionSheetWindow extends Dialog implements AdapterView.OnItemClickListener {

	private Context context;
	private RelativeLayout bottom_relativelay;
	private TextView cancle;
	private ListView listview;

	private ActionSheetItemClickedListener actionSheetItemClickedListener;

	private List<String> strs;

	public ActionSheetWindow(Context context, List<String> strs) {
		super(context, R.style.myDialogTheme);
		this.strs = strs;
		this.context = context;
		init();
	}

	/**
	 * The theme argument is ignored; this constructor always uses myDialogTheme1, while the other
	 * always uses myDialogTheme.
	 */
	public ActionSheetWindow(Context context, int theme, List<String> strs) {
		super(context, R.style.myDialogTheme1);
		this.context = context;
		this.strs = strs;
		init();
	}

	/**
	 * 初始化 Theme and View
	 */
	private void init() {
		View mActionSheetView = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_frombottom, null);

		/** set & init animation */
		final Window window = this.getWindow();
		window.setWindowAnimations(R.style.AnimUp);
		this.setContentView(mActionSheetView);
		// Called after setContentView so the window fills the screen width and its height wraps
		// the content.
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		cancle = (TextView) mActionSheetView.findViewById(R.id.cancle);
		bottom_relativelay = (RelativeLayout) mActionSheetView.findViewById(R.id.bottom_relativelay);
		// Any touch event on this layout dismisses the sheet; returning false lets the event keep
		// propagating.
		bottom_relativelay.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dismiss();
				return false;
			}
		});

		cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		listview = (ListView) mActionSheetView.findViewById(R.id.dialog_list);
		listview.setAdapter(new TextAdapter(context, strs));
		listview.setOnItemClickListener(this);
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Requires setOnActionSheetItemClickedListener to have been called before any row is
		// tapped. The position is the row's index into strs.
		actionSheetItemClickedListener.onItemClicked(position);
		dismiss();

	}

	/** 设置点击事件 */
	public void setOnActionSheetItemClickedListener(ActionSheetItemClickedListener actionSheetItemClickedListener) {
		this.actionSheetItemClickedListener = actionSheetItemClickedListener;
	}

	public interface ActionSheetItemClickedListener {
		void onItemClicked(int position);
	}

}
