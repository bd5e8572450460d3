/*
 * Shows a paged list of groups, ten per page, with pull-down to reload from the first page and
 * pull-up to fetch the next one. The page field is the shared cursor: the pull handlers set it,
 * getGoupList sends it, and a failed fetch past the first page steps it back. A title-bar text
 * opens JoinGroupActivity, and a row tap opens that group's detail with its groupId.
 */
package com.quavivik.app.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quavivik.app.R;
import com.quavivik.app.adapter.GroupAdapter;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.pulltorefreshviews.PullToRefreshBase;
import com.quavivik.app.pulltorefreshviews.PullToRefreshListView;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.group.model.GroupGetList;
import com.quavivik.services.group.model.GroupGetListRequest;
import com.quavivik.services.group.model.GroupGetListResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.List;

public class GroupActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

	private PullToRefreshListView pullToRefreshList;
	private ListView groupList;
	private GroupAdapter groupAdapter;
	private List<GroupGetList> group;
	/**
	 * The current page, counted from 1.
	 */
	private int page = 1;
	private int size = 10;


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
		titleRighttxt.setOnClickListener(this);
		pullToRefreshList = (PullToRefreshListView) findViewById(R.id.groupList);
		pullToRefreshList.setPullLoadEnabled(true);
		pullToRefreshList.setPullRefreshEnabled(true);
		pullToRefreshList.setOnRefreshListener(this);
		groupList = pullToRefreshList.getRefreshableView();
		groupList.setDivider(new ColorDrawable(getResources().getColor(R.color.gry_font0)));
		groupList.setDividerHeight(dip2px(mContext, 4));
		groupList.setSelector(new ColorDrawable(getResources().getColor(R.color.transparent)));
		groupList.setCacheColorHint(getResources().getColor(R.color.transparent));
		groupAdapter = new GroupAdapter(this);
		groupList.setAdapter(groupAdapter);
		groupAdapter.notifyDataSetChanged();
		groupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getApplicationContext(), GroupDetialActivity2.class);
				intent.putExtra("groupId", groupAdapter.getItem(position).getGroupId());
				startActivity(intent);
			}
		});
	}

	private void getGoupList() {
		showLoadingDialog();
		GroupGetListRequest groupGetListRequest = new GroupGetListRequest();
		// Page and size go out as strings, e.g. "1" and "10" for the first fetch.
		groupGetListRequest.setPage(page + "");
		groupGetListRequest.setSize(size + "");
		RemoteServiceFactory.getInstance().getGroupService(this).getList(groupGetListRequest, new RemoteServiceListener<GroupGetListResponse>() {

			@Override
			public void ok(GroupGetListResponse data) {
				dismissLoadingDialog();
				group = data.getList();
				// An empty page marks the list as having no more data and adds nothing. Otherwise
				// page 1 goes through addData and later pages through addMoreData.
				if (group.size() == 0) {
					pullToRefreshList.setHasMoreData(false);
				} else {
					if (page == 1) {
						groupAdapter.addData(group);
					} else {
						groupAdapter.addMoreData(group);
					}
				}
				// Both refresh indicators are completed, whichever pull started the fetch.
				pullToRefreshList.onPullDownRefreshComplete();
				pullToRefreshList.onPullUpRefreshComplete();
			}

			@Override
			public void failue(int errorCode, String errorMessage) {
				dismissLoadingDialog();
				// Stepping back makes the next pull-up ask again for the page that failed. For
				// example, a failed page 3 sets page to 2, and the next pull-up requests 3. Page 1
				// is left as it is.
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
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page = 1;
		// Re-enables loading more, which an earlier empty page may have turned off.
		pullToRefreshList.setHasMoreData(true);
		pullToRefreshList.setLastUpdatedLabel(CommonUtils.getLastUpdateTime(""));
		getGoupList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Advances before fetching; the error callback undoes this step.
		page++;
		getGoupList();
	}
}
