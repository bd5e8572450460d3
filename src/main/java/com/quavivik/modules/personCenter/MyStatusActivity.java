/*
 * Shows content either as a three-column grid or as a list, toggled by two icon buttons. Each
 * click swaps which view is visible and switches both icons between their selected and unselected
 * images. The grid is shown first, and only the grid is given an adapter here.
 */
package com.quavivik.modules.personCenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.quavivik.app.R;
import com.quavivik.app.adapter.FilterAdapter;
import com.quavivik.app.util.CommonUtils;

public class MyStatusActivity extends Activity implements View.OnClickListener {

	private ImageView cardsTag;
	private ImageView listTag;
	private ListView list;
	private GridView grid;
	private int animTag = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_status);
		initViews();
	}

	private void initViews() {
		list = (ListView) findViewById(R.id.personal_list);
		grid = (GridView) findViewById(R.id.personal_grid);
		// Cell size is the screen width minus 10 dp, split into three columns. At 1080 px wide
		// with 10 dp equal to 30 px, this gives (1080 − 30) / 3 = 350 px. Integer division drops
		// any remainder.
		int dimens = (CommonUtils.getScreenWidth(this) - CommonUtils.dip2px(this, 10)) / 3;
		grid.setAdapter(new FilterAdapter(this, dimens));
		grid.setVisibility(View.VISIBLE);
		list.setVisibility(View.GONE);
		cardsTag = (ImageView) findViewById(R.id.active_card);
		cardsTag.setOnClickListener(this);
		listTag = (ImageView) findViewById(R.id.active_list0);
		listTag.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each case shows one view, hides the other and swaps both icons, so exactly one icon
		// appears selected.
		switch (v.getId()) {
		case R.id.active_card:
			list.setVisibility(View.GONE);
			grid.setVisibility(View.VISIBLE);
			cardsTag.setImageResource(R.drawable.personalcenter_selectedcard);
			listTag.setImageResource(R.drawable.personalcenter_notselectedlist);
			break;
		case R.id.active_list0:
			list.setVisibility(View.VISIBLE);
			grid.setVisibility(View.GONE);
			cardsTag.setImageResource(R.drawable.personalcenter_notselectcard);
			listTag.setImageResource(R.drawable.personalcenter_selectedlist);
			break;

		default:
			break;
		}
	}
}
