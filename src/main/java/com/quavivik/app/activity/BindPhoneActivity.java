/*
 * First step of phone binding: it keeps the uid, source and unionid from its launching intent. On
 * the register tap it passes all three unchanged to the verification-code screen, and the back
 * label closes it.
 */
package com.quavivik.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quavivik.app.R;

public class BindPhoneActivity extends Activity {
	private TextView registerBtn;
	private TextView back;
	private String uid = "";
	private String source = "";
	private String unionid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bindphone);
		uid = this.getIntent().getStringExtra("uid");
		source = this.getIntent().getStringExtra("source");
		unionid = this.getIntent().getStringExtra("unionid");
		registerBtn = (TextView) findViewById(R.id.registerBtn);
		registerBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bindPhone();
				Intent intent = new Intent(BindPhoneActivity.this, BindPhoneGetVertifyCodeActivity.class);
				intent.putExtra("uid", uid);
				intent.putExtra("source", source);
				intent.putExtra("unionid", unionid);
				// This screen stays open under the next one, so backing out of the code screen
				// returns here.
				startActivity(intent);
			}
		});

		back = (TextView) findViewById(R.id.backTxt);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BindPhoneActivity.this.finish();
			}
		});
	}

	private void bindPhone() {

	}
}
