/*
 * Lists the member's delivery addresses and switches between the list layout and an empty-state
 * layout. The list is fetched from the remote member address service in onResume, so it loads on
 * first show and again after returning from AddAddressActivity, which both add buttons open. The
 * AddressAdapter reports through onClear when the list empties. The activity then shows the empty
 * layout and broadcasts an AddressChangeNotice on EventBus.
 */
package com.quavivik.app.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.activity.address.AddAddressActivity;
import com.quavivik.app.adapter.AddressAdapter;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.event.AddressChangeNotice;
import com.quavivik.app.util.RbLog;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.member.model.MemberAddressGetList;
import com.quavivik.services.member.model.MemberAddressGetListRequest;
import com.quavivik.services.member.model.MemberAddressGetListResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddressActivity extends BaseActivity implements AddressAdapter.OnClearListener, AdapterView.OnItemLongClickListener {

    private ListView mListView;
    private AddressAdapter adapter;
    private TextView addBtn;
    private RelativeLayout addressLayout;
    private LinearLayout emptyAddress;
    private TextView emptyAddressBtn;
    /**
     * The list returned by the last successful fetch.
     */
    private List<MemberAddressGetList> addressList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_list);

        initView();
        addBtn = (TextView) findViewById(R.id.btn_add);
        addBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(AddressActivity.this.getApplicationContext(), AddAddressActivity.class));
            }
        });
    }

    private void initView() {
        setLeftTxt(R.string.back);
        setTitleTxt(R.string.myaddress);
        hideRightImage();

        addressLayout = (RelativeLayout) findViewById(R.id.address_layout);
        emptyAddress = (LinearLayout) findViewById(R.id.empty_address_layout);
        emptyAddressBtn = (TextView) findViewById(R.id.emptyaddressBtn);
        mListView = (ListView) findViewById(R.id.addresslist);
        // The adapter is given the ListView and row layout, and is told to call onClear here
        // before it is attached.
        adapter = new AddressAdapter(this, mListView, R.layout.address_item);
        adapter.setOnClearListener(this);
        mListView.setAdapter(adapter);
        emptyAddressBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddressActivity.this, AddAddressActivity.class);
                startActivity(intent);
            }
        });

        mListView.setOnItemLongClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the list whenever the screen returns to
        // the front, picking up addresses added on the add screen.
        initAddressList();
    }

    private void initAddressList() {
        // The loading dialog is dismissed in both callbacks, so it closes whether the request
        // succeeds or fails.
        showLoadingDialog();
        // 调用远程获取收货地址列表服务
        RemoteServiceFactory.getInstance().getMemberAddressService(this).getList(new MemberAddressGetListRequest(), new RemoteServiceListener<MemberAddressGetListResponse>() {
            @Override
            public void ok(MemberAddressGetListResponse response) {
                addressList = response.getList();
                // A zero-size list hides the list layout and shows the empty state. Otherwise the
                // reverse happens and the rows are handed to the adapter.
                if (addressList.size() == 0) {
                    RbLog.i("addressList.size() == 0");
                    addressLayout.setVisibility(View.GONE);
                    emptyAddress.setVisibility(View.VISIBLE);

                } else {
                    RbLog.i("addressList.size() > 0");
                    emptyAddress.setVisibility(View.GONE);
                    addressLayout.setVisibility(View.VISIBLE);
                    adapter.addData(addressList);
                }
                dismissLoadingDialog();

            }

            @Override
            public void failue(int errorCode, String errorMessage) {
                // On failure only the loading dialog closes; both layouts keep whatever visibility
                // they had.
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onClear() {
        addressLayout.setVisibility(View.GONE);
        emptyAddress.setVisibility(View.VISIBLE);
        EventBus.getDefault().post(new AddressChangeNotice("onClear"));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Redraws the rows and returns false, so the long click is reported as not consumed.
        adapter.notifyDataSetChanged();
        return false;
    }
}
