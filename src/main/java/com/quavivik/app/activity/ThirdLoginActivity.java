/*
 * Shows the third-party login layout with no title bar; its onClick handler is empty.
 */
package com.quavivik.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.quavivik.app.R;

public class ThirdLoginActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, as Android rejects window
		// features requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_third_login);
	}

	@Override
	public void onClick(View v) {

	}

}
