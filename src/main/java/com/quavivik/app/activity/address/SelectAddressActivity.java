/*
 * Lists the member's saved delivery addresses and returns the one the user taps to the activity
 * that started this one. Each time the activity resumes, it fetches the list from the remote
 * member address service. It then shows either the list or an empty-state layout, and hands the
 * list and the incoming consigneeId to the adapter. When the adapter reports a tapped row through
 * onChecked, the matching entry's fields go back in a RESULT_OK intent.
 */
package com.quavivik.app.activity.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.activity.person.AddressActivity;
import com.quavivik.app.adapter.SelectAddressAdapter;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.L;
import com.quavivik.app.util.RbLog;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.member.model.MemberAddressGetList;
import com.quavivik.services.member.model.MemberAddressGetListRequest;
import com.quavivik.services.member.model.MemberAddressGetListResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.List;

/**
 * 选择收货地址界面
 */
public class SelectAddressActivity extends BaseActivity implements
		SelectAddressAdapter.OnCheckBoxSelected {

	private ListView mListView;
	private List<MemberAddressGetList> addressList;
	private RelativeLayout addressLayout;
	private LinearLayout emptyAddress;
	private TextView addBtn;
	private TextView emptyAddressBtn;
	private SelectAddressAdapter adapter;
	/**
	 * This is replaced in onCreate by getStringExtra, which returns null when the caller sent no
	 * "consigneeId" extra.
	 */
	private String consigneeId = "";
	
	/**
	 * This is set to 1 when the last loaded list had any entries and to 0 when it was empty.
	 */
	int hasAddress = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		L.d("SelectAddressActivity onCreate");
		setContentView(R.layout.shopcart_address_list);
		// initView has to run after setContentView so that findViewById can resolve the layout's
		// views.
		initView();
		consigneeId = getIntent().getStringExtra("consigneeId");
		addBtn = (TextView) findViewById(R.id.btn_add);
		addBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, AddressActivity.class));

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list is reloaded on every resume, so an address added in AddressActivity or
		// AddAddressActivity appears when the user comes back.
		initAddressList();
	}


	private void initView() {
		setLeftTxt(R.string.fistpage_mine);
		setTitleTxt(R.string.selectAddress);
		hideRightImage();
		addressLayout = (RelativeLayout) findViewById(R.id.address_layout);
		emptyAddress = (LinearLayout) findViewById(R.id.empty_address_layout);
		emptyAddressBtn = (TextView) findViewById(R.id.emptyaddressBtn);
		mListView = (ListView) findViewById(R.id.addresslist);

		adapter = new SelectAddressAdapter(this);
		adapter.setOnCheckBoxSelected(this);

		mListView.setAdapter(adapter);

		// 如果还没有地址添加
		emptyAddressBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SelectAddressActivity.this,
						AddAddressActivity.class);
				startActivity(intent);
			}
		});

	}

	private void initAddressList() {
		showLoadingDialog();
		MemberAddressGetListRequest req = new MemberAddressGetListRequest();
		RemoteServiceFactory.getInstance()
				.getMemberAddressService(SelectAddressActivity.this)
				.getList(req, new RemoteServiceListener<MemberAddressGetListResponse>() {
					@Override
					public void ok(MemberAddressGetListResponse t) {
						// onChecked indexes into this same list, so the adapter's row positions
						// must match it. That is why the same list is handed to addData below.
						addressList = t.getList();
						
						if (addressList.size() == 0) {
							hasAddress = 0;
						}else {
							hasAddress = 1;
						}
						
						// An empty list shows the add-address prompt in place of the list layout,
						// and a non-empty one shows the reverse.
						if (addressList.size() == 0) {

							emptyAddress.setVisibility(View.VISIBLE);
							addressLayout.setVisibility(View.GONE);

						} else {
							emptyAddress.setVisibility(View.GONE);
							addressLayout.setVisibility(View.VISIBLE);
						}
						adapter.addData(addressList, consigneeId);
						// The loading dialog is dismissed on both the success path and the failure
						// path, so it never stays open after the request finishes.
						dismissLoadingDialog();
						
					}
					@Override
					public void failue(int errorCode, String errorMessage) {
						dismissLoadingDialog();
						BaseToast.showCenterToast(errorMessage, true);
					}
					
				});
	}


	// 将所选地址返回给调用方
	@Override
	public void onChecked(int position) {
		RbLog.i("position" + position);
		Intent intent = new Intent();
		intent.putExtra("consigneeId", addressList.get(position).getConsigneeId());
		intent.putExtra("consigneeName", addressList.get(position).getConsigneeName());
		intent.putExtra("addrType", addressList.get(position).getAddrType());
		intent.putExtra("consigneeTel", addressList.get(position).getConsigneeTel());
		intent.putExtra("address", addressList.get(position).getAddress());
		intent.putExtra("isDefault", addressList.get(position).getIsDefault());
		intent.putExtra("province", addressList.get(position).getProvince().getRegionId());
		intent.putExtra("city", addressList.get(position).getCity().getRegionId());
		intent.putExtra("district", addressList.get(position).getDistrict().getRegionId());
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
}
