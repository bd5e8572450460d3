/*
 * Shows the payment-success screen: the top-left control closes it, "check orders" opens
 * OrdersActivity with tag "2", and "return" opens MainActivity with TURNBACKFIRST "4". The last
 * two start their screen without finishing this one, so it stays on the back stack.
 */
package com.quavivik.app.activity.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quavivik.app.R;
import com.quavivik.app.activity.MainActivity;
import com.quavivik.app.activity.person.OrdersActivity;

//支付成功
public class PaySuccessActivity extends Activity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_success);
		findViewById(R.id.topTitleLeftTxt).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.buysuccess_checkordertxt).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(PaySuccessActivity.this, OrdersActivity.class);
				intent.putExtra("tag", "2");
				startActivity(intent);
			}
		});
		findViewById(R.id.buysuccess_returnfirsttxt).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(PaySuccessActivity.this, MainActivity.class);
				intent.putExtra("TURNBACKFIRST", "4");
				startActivity(intent);
			}
		});
			
	}
}
