/*
 * builder creates the whole view tree and the Dialog in code and keeps the title view, the item
 * container and the dialog in fields. Every other method works on those fields, so builder must
 * run before any of them or they throw NullPointerException. Each item row calls its listener and
 * then closes the dialog; the cancel row only closes it.
 */
package com.quavivik.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A sheet of choices that rises from the bottom of the screen: an optional title, the items in
 * the order they were added and a cancel row. Items are numbered from 1 in the click callback.
 * Use: new ActionSheetDialog(c).builder().setTitle(..).addSheetItem(..).show().
 */
public class ActionSheetDialog {

	public enum SheetItemColor {
		Blue("#037BFF"), Red("#FD4A2E");

		private final String name;

		SheetItemColor(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	private final Context context;
	private Dialog dialog;
	private TextView titleView;
	private LinearLayout itemsLayout;

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	public ActionSheetDialog builder() {
		float dp = context.getResources().getDisplayMetrics().density;
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		// The 8 dp padding on the transparent root shows as a margin around the white sheet.
		// Together with the top margin below, it also forms the gap between the sheet and the
		// cancel row.
		int pad = (int) (8 * dp);
		root.setPadding(pad, pad, pad, pad);

		LinearLayout sheet = new LinearLayout(context);
		sheet.setOrientation(LinearLayout.VERTICAL);
		sheet.setBackgroundColor(Color.WHITE);
		titleView = row("", Color.GRAY, 13, dp);
		// Hidden until setTitle gives it text, so a sheet without a title has no empty row.
		titleView.setVisibility(View.GONE);
		sheet.addView(titleView);
		// The items sit in a ScrollView so that a list taller than the screen can scroll.
		ScrollView scroll = new ScrollView(context);
		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(itemsLayout);
		sheet.addView(scroll);
		root.addView(sheet);

		TextView cancel = row("取消", Color.parseColor("#037BFF"), 18, dp);
		cancel.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.topMargin = pad;
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		root.addView(cancel, lp);

		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(root);
		Window window = dialog.getWindow();
		// The transparent window background lets the padding around the sheet and cancel row show
		// through. The layout call after setContentView stretches the window to full width at the
		// bottom.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return this;
	}

	private TextView row(String text, int color, int sp, float dp) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTextColor(color);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
		tv.setGravity(Gravity.CENTER);
		// 45 dp is only a minimum height; longer text can make a row taller.
		tv.setMinHeight((int) (45 * dp));
		return tv;
	}

	public ActionSheetDialog setTitle(String title) {
		titleView.setText(title);
		titleView.setVisibility(View.VISIBLE);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, final OnSheetItemClickListener listener) {
		// Numbering counts the rows already added. The first item reports 1, and after
		// addSheetItems with two strings, a further addSheetItem reports 3.
		final int which = itemsLayout.getChildCount() + 1;
		// A null color falls back to Blue.
		TextView item = row(strItem, Color.parseColor((color == null ? SheetItemColor.Blue : color).getName()), 18,
				context.getResources().getDisplayMetrics().density);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(which);
				}
				dialog.dismiss();
			}
		});
		itemsLayout.addView(item);
		return this;
	}

	public ActionSheetDialog addSheetItems(String[] strItems, OnSheetItemClickListener listener) {
		for (String s : strItems) {
			addSheetItem(s, SheetItemColor.Blue, listener);
		}
		return this;
	}

	public void show() {
		dialog.show();
	}
}
