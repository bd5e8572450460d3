/*
 * Lists the member's saved addresses in a swipeable list and switches between that list and an
 * empty-state panel. The list is fetched from the member address service in onResume, so it is
 * reloaded each time the screen comes back to the foreground, for instance after returning from
 * AddAddressActivity. AddressAdapter reports through onClear, which shows the same empty panel as
 * an empty fetch. Both the add button and the empty-panel button open AddAddressActivity.
 */
package com.quavivik.modules.personCenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.app.R;
import com.quavivik.app.activity.AddAddressActivity;
import com.quavivik.app.adapter.AddressAdapter;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.widget.SwipeListView;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.member.model.MemberAddressGetList;
import com.quavivik.services.member.model.MemberAddressGetListRequest;
import com.quavivik.services.member.model.MemberAddressGetListResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.List;

/**
 * Implements the adapter's clear callback so the adapter can switch this screen to its empty
 * state.
 */
public class AddressActivity extends BaseActivity implements AddressAdapter.OnClearListener {
	private SwipeListView mListView;
	private LinearLayout emptyAddress;
	private RelativeLayout addressLayout;
	private TextView addBtn, emptyAddressBtn;
	/**
	 * Holds the list from the last successful fetch; replaced on every reply.
	 */
	private List<MemberAddressGetList> addressList;
	private AddressAdapter adapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_list);
		initView();
		addBtn = (TextView) findViewById(R.id.btn_add);
		addBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						AddAddressActivity.class);
				startActivity(intent);
			}
		});
	}

	private void initView() {
		setLeftTxt(R.string.mine);
		setTitleTxt(R.string.myaddress);
		hideRightImage();
		addressLayout = (RelativeLayout) findViewById(R.id.address_layout);
		emptyAddress = (LinearLayout) findViewById(R.id.empty_address_layout);
		emptyAddressBtn = (TextView) findViewById(R.id.emptyaddressBtn);
		mListView = (SwipeListView) findViewById(R.id.addresslist);
		// The area revealed by swiping a row is one sixth of the screen width, e.g. 180 px on a
		// 1080 px wide screen; the adapter is built with the same width read back from the list.
		mListView.setRightViewWidth(getScreenWidth(this) / 6);
		adapter = new AddressAdapter(this,
				mListView.getRightViewWidth(), mListView, R.layout.address_item);
		adapter.setOnClearListener(this);
		mListView.setAdapter(adapter);
		emptyAddressBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AddressActivity.this,
						AddAddressActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		RbLog.i("addressactivity");
		// Fetching here rather than in onCreate means a newly added address appears when the user
		// returns from the add screen.
		initAddressList();
	}

	private void initAddressList() {
		// An empty request asks for the whole list; the reply arrives later through the listener.
		RemoteServiceFactory.getInstance().getMemberAddressService(this)
				.getList(new MemberAddressGetListRequest(),
				new RemoteServiceListener<MemberAddressGetListResponse>() {

					@Override
					public void ok(MemberAddressGetListResponse t) {
						addressList = t.getList();
						// Each branch sets both panels explicitly, so the screen is right whatever
						// state the previous fetch or onClear left behind.
						if (addressList.size() == 0) {
							RbLog.i("addressList.size() == 0");
							addressLayout.setVisibility(View.GONE);
							emptyAddress.setVisibility(View.VISIBLE);
						} else {
							RbLog.i("addressList.size() > 0");
							emptyAddress.setVisibility(View.GONE);
							addressLayout.setVisibility(View.VISIBLE);
							// Only a non-empty reply reaches the adapter; after an empty reply the
							// adapter keeps what it already held, hidden behind the empty panel.
							adapter.addData(addressList);
						}
					}

					@Override
					public void failue(int errorCode, String message) {
						RbLog.i("address list failed: " + errorCode + " " + message);
						// The service's message is shown to the user as is; the panel visibility
						// is left as it was.
						Toast.makeText(AddressActivity.this, message, Toast.LENGTH_SHORT).show();
					}
				});

	}

	@Override
	public void onClear() {
		addressLayout.setVisibility(View.GONE);
		emptyAddress.setVisibility(View.VISIBLE);
	}
}
