package com.quavivik.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.adapter.ChooseActiveAdapter;

/**
 * 选择活动
 * 
 */
public class ChooseActiveActivity extends Activity {
	/**
	 * Cancel and a row tap both only close this screen.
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
		list.setAdapter(new ChooseActiveAdapter(this));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// No result or position is set, so the caller sees the same outcome as for cancel.
				ChooseActiveActivity.this.finish();
			}
		});
	}
}
