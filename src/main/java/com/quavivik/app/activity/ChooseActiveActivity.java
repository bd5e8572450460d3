/*
 * Lists activities through ChooseActiveAdapter and lets the user pick one to return to the screen
 * that started this one for a result.
 */
package com.quavivik.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.adapter.ChooseActiveAdapter;
import com.quavivik.services.moments.model.MomentsGetActivityList;

/**
 * 选择活动
 * 
 */
public class ChooseActiveActivity extends Activity {
	/**
	 * Cancel closes this screen; a row tap returns that activity's id and closes it.
	 */
	private TextView cancle;
	private ListView list;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chooseactive);
		initViews();
	}

	private void initViews() {
		cancle = (TextView) findViewById(R.id.choose_cancle);
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChooseActiveActivity.this.finish();
			}
		});
		list = (ListView) findViewById(R.id.chooseactivelist);
		// The adapter is built from the context alone; the list shows whatever items it supplies.
		list.setAdapter(new ChooseActiveAdapter(this));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The chosen activity's id goes back to the caller; cancel sets no result.
				MomentsGetActivityList active = (MomentsGetActivityList) parent.getItemAtPosition(position);
				setResult(RESULT_OK, new Intent().putExtra("activityId", active.getActivityId()));
				ChooseActiveActivity.this.finish();
			}
		});
	}
}
