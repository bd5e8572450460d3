/*
 * Screen that shows only its layout, with the left text set to the "mine" string, a return-money
 * title and the right image hidden; it has no other logic.
 */
package com.quavivik.modules.personCenter;

import android.os.Bundle;

import com.quavivik.app.R;
import com.quavivik.app.base.BaseActivity;

public class ReturnMoneyActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_returnmoney);
		initViews();
	}

	private void initViews(){	
		setLeftTxt(R.string.mine);
		setTitleTxt(R.string.returnmoney);
		hideRightImage();
		
	}

}
