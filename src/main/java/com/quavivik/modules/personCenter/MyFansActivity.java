/*
 * Loads the list of members following the current user from the member service once, when the
 * screen is created. onCreate binds the views and adapter before it sends the request, because the
 * asynchronous ok callback writes into the adapter and toggles the empty label and the list. An
 * empty result shows the label in place of the list. A failure is only logged, so neither view's
 * visibility is changed.
 */
package com.quavivik.modules.personCenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.adapter.MyFansAdapter;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.util.RbLog;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.member.model.MemberGetFollowedList;
import com.quavivik.services.member.model.MemberGetFollowedListRequest;
import com.quavivik.services.member.model.MemberGetFollowedListResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.List;

/**
 * 我的粉丝列表
 */
public class MyFansActivity extends BaseActivity {

	private ListView listView;
	private MyFansAdapter adapter;
	private TextView empty;
	/**
	 * Holds the latest list returned by the service. It is assigned in ok before the size check.
	 */
	private List<MemberGetFollowedList> followedList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myfans_list);
		initView();
		// Must run after initView, because the callback dereferences adapter, empty and listView.
		initFollowedList();
	}

	private void initView() {
		setTitleTxt(R.string.myFans);
		setLeftTxt(R.string.personCenter);
		hideRightImage();

		listView = (ListView) findViewById(R.id.myfans_list);
		empty = (TextView) findViewById(R.id.emptyFans);
		adapter = new MyFansAdapter(this);
		listView.setAdapter(adapter);
	}

	private void initFollowedList() {
		// The request is sent without any fields set.
		MemberGetFollowedListRequest r = new MemberGetFollowedListRequest();
		RemoteServiceFactory.getInstance().getMemberService(this)
				.getFollowedList(r, new RemoteServiceListener<MemberGetFollowedListResponse>() {

					@Override
					public void ok(MemberGetFollowedListResponse response) {
						followedList = response.getList();
						// A size of zero hides the list and shows the empty label. Otherwise the
						// rows go to the adapter and the list is made visible.
						if (response.getList().size() == 0) {
							empty.setVisibility(View.VISIBLE);
							listView.setVisibility(View.GONE);
						} else {
							adapter.addData(followedList);
							empty.setVisibility(View.GONE);
							listView.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void failue(int errorCode, String errorMessage) {
						RbLog.i("获取粉丝列表失败" + errorMessage);
					}
				});
	}

}
