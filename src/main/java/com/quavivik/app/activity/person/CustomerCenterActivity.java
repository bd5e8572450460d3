/*
 * Shows the customer service number and, once the user confirms in a dialog, opens the phone
 * dialer with it filled in. The one serviceTel field feeds the label, the dialog message and the
 * tel: URI, so changing it changes all three.
 */
package com.quavivik.app.activity.person;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.util.BaseDialog;

/**
 * 客服中心：拨打客服电话
 */
public class CustomerCenterActivity extends BaseActivity {
	private final String serviceTel = "021-55501234";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_center);
		setLeftTxt(R.string.mine);
		setTitleTxt("客服中心");
		hideRightImage();
		TextView telTxt = (TextView) findViewById(R.id.customer_tel_txt);
		telTxt.setText(serviceTel);
		findViewById(R.id.customer_tel_lay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseDialog.showShoppingCartDialog(CustomerCenterActivity.this, "提示",
						Html.fromHtml("您确定要拨打客服电话:<font color=\"#3A5FCD\">" + serviceTel + "</font>"),
						new BaseDialog.IOnClickListener() {
							@Override
							public void OK() {
								// ACTION_DIAL only fills in the dialer; the user still places the
								// call, so no call permission is needed.
								startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + serviceTel)));
							}
						});
			}
		});
	}
}
