/*
 * Test screen that starts a CustomDigitalClock counting down to ten seconds after creation and
 * logs the clock's end and five-minute callbacks; the test text's click handler does nothing.
 */
package com.quavivik.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.widget.CustomDigitalClock;

public class TestActivity extends Activity {
	private CustomDigitalClock cdClock;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test);
		cdClock = (CustomDigitalClock) findViewById(R.id.timerview);
		// End time in milliseconds: the current time plus 10 * 1000 ms.
		cdClock.setEndTime(System.currentTimeMillis()+10*1000);
		cdClock.setClockListener(new CustomDigitalClock.ClockListener() {
			@Override
			public void timeEnd() {
				RbLog.i("timeEnd=++++++++++");
			}

			@Override
			public void remainFiveMinutes() {
				RbLog.i("remainFiveMinutes=++++++++++");
			}
		});


		TextView test = (TextView) findViewById(R.id.test);
		test.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}


}
