/*
 * Screen with a single button that starts AddAddressActivity. Without a finish call, this screen
 * stays on the back stack behind the new one.
 */
package com.quavivik.modules.personCenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.quavivik.app.R;
import com.quavivik.app.activity.address.AddAddressActivity;
import com.quavivik.app.base.BaseActivity;

/**
 * 没有收获信息提示
 */
public class NonAddressActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.non_address);
		initView();
	}

	private void initView() {
		setLeftTxt(R.string.mine);
		setTitleTxt(R.string.myaddress);
		hideRightImage();
		// Kept local because the button is not needed after its listener is attached.
		Button addAddress=(Button) findViewById(R.id.add_address);
		addAddress.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(NonAddressActivity.this, AddAddressActivity.class));
				
			}
		});
	}

}
