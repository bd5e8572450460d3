/*
 * Pages through the user's groups in a pull-to-refresh list, ten per request, and opens a group's
 * detail screen when a row is tapped. The fields page and size are shared state: pull-down resets
 * page to 1 and reloads, pull-up increments page, and getGoupList sends the current values.
 * Results for page 1 go through addData and later pages through addMoreData; an empty page turns
 * off loading more. If a request fails, the page counter is rolled back. The title's right-hand
 * text opens the join-group screen.
 */
package com.quavivik.modules.personCenter;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quavivik.app.R;
import com.quavivik.app.activity.GroupDetialActivity2;
import com.quavivik.app.activity.JoinGroupActivity;
import com.quavivik.app.adapter.MyGroupAdapter;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.pulltorefreshviews.PullToRefreshBase;
import com.quavivik.app.pulltorefreshviews.PullToRefreshListView;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.member.model.MemberGroupGetList;
import com.quavivik.services.member.model.MemberGroupGetListRequest;
import com.quavivik.services.member.model.MemberGroupGetListResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.List;

public class MyGroupActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView> {
	private PullToRefreshListView pullToRefreshList;
	private ListView groupList;
	private MyGroupAdapter groupAdapter;
	private List<MemberGroupGetList> group;
	
	/**
	 * A 1-based page number that advances only through the refresh callbacks.
	 */
	private int page = 1;
	private int size=10;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group);
		initView();
		getGoupList();
	}

	private void initView() {
		setLeftTxt(R.string.app_name);
		setTitleTxt(R.string.groupShop);
		hideRightImage();
		setRightTxt(R.string.inputcode);
		// titleRighttxt is inherited from BaseActivity, and its clicks are routed to onClick
		// below.
		titleRighttxt.setOnClickListener(this);
		pullToRefreshList = (PullToRefreshListView) findViewById(R.id.groupList);
		// Both directions are enabled: pull-down reloads from page 1 and pull-up requests the next
		// page.
		pullToRefreshList.setPullLoadEnabled(true);
		pullToRefreshList.setPullRefreshEnabled(true);
		pullToRefreshList.setOnRefreshListener(this);
		// The inner ListView carries the adapter, divider and selector styling.
		groupList = pullToRefreshList.getRefreshableView();
		groupList.setDivider(new ColorDrawable(getResources().getColor(R.color.gry_font0)));
		// Converts 4 dp to pixels for the gap between rows.
		groupList.setDividerHeight(dip2px(mContext, 4.0F));
		groupList.setSelector(new ColorDrawable(getResources().getColor(R.color.transparent)));
		groupList.setCacheColorHint(getResources().getColor(R.color.transparent));
		groupAdapter = new MyGroupAdapter(this);
		groupList.setAdapter(groupAdapter);
		groupAdapter.notifyDataSetChanged();
		groupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
				Intent intent=new Intent(getApplicationContext(),GroupDetialActivity2.class);
				// The clicked position is used directly as the adapter index to find the group id.
				intent.putExtra("groupId", groupAdapter.getItem(position).getGroupId());
				startActivity(intent);
			}
		});
	}

	private void getGoupList() {
		showLoadingDialog();
		MemberGroupGetListRequest r = new MemberGroupGetListRequest();
		// Both paging values are sent as decimal strings, so page 2 with size 10 becomes "2" and
		// "10".
		r.setPage(page+"");
		r.setSize(size+"");
		RemoteServiceFactory.getInstance().getMemberGroupService(this)
				.getList(r, new RemoteServiceListener<MemberGroupGetListResponse>() {

					@Override
					public void ok(MemberGroupGetListResponse response) {
						dismissLoadingDialog();
						group = response.getList();
						// An empty page tells the list that no more data exists. The adapter keeps
						// the rows it already has.
						if (group.size() == 0) {
							pullToRefreshList.setHasMoreData(false);
						} else {
							// Page 1 goes to addData, and later pages go to addMoreData.
							if (page == 1) {
								groupAdapter.addData(group);
							} else {
								groupAdapter.addMoreData(group);
							}
						}
						// Both completion calls run whichever gesture triggered the load, so the
						// active indicator always stops.
						pullToRefreshList.onPullDownRefreshComplete();
						pullToRefreshList.onPullUpRefreshComplete();
					}

					@Override
					public void failue(int errorCode, String errorMessage) {
						dismissLoadingDialog();
						// Undoes the increment made by onPullUpToRefresh. If loading page 3 fails,
						// page returns to 2, and the next pull-up asks for 3 again. Page 1 is
						// never decremented.
						if (page > 1) {
							page--;
						}
						pullToRefreshList.onPullDownRefreshComplete();
						pullToRefreshList.onPullUpRefreshComplete();
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleRighttxt:
			startActivity(new Intent(this, JoinGroupActivity.class));
			break;

		default:
			break;
		}

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page = 1;
		// Re-enables loading more, which an earlier empty page may have switched off.
		pullToRefreshList.setHasMoreData(true);
		pullToRefreshList.setLastUpdatedLabel(CommonUtils.getLastUpdateTime("最近更新时间："));
		getGoupList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Incremented before the request is sent; the failure callback reverts it.
		page++;
		getGoupList();
	}
}
