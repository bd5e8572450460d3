/*
 * Confirmation screen shown after a code exchange, offering two ways on. The gotoCopon text opens
 * CouponActivity and leaves this screen on the back stack. The soonUse text opens MainActivity
 * with the TURNBACKFIRST extra set to "4" and finishes this screen, so back navigation does not
 * return here.
 */
package com.quavivik.app.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.activity.MainActivity;
import com.quavivik.app.base.BaseActivity;

public class ExchangeSuccessedActivity extends BaseActivity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleTxt(R.string.successedCode);
		setLeftTxt(R.string.back);
		setContentView(R.layout.activity_exchange_code);
		TextView gotoCopon = (TextView) findViewById(R.id.gotoCopon);
		TextView soonUse = (TextView) findViewById(R.id.soonUse);
		gotoCopon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, CouponActivity.class));
			}
		});
		soonUse.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(mContext, MainActivity.class);
				i.putExtra("TURNBACKFIRST", "4");
				startActivity(i);
				finish();
			}
		});
	}
	
}
