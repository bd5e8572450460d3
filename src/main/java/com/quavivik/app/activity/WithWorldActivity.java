/*
 * Shows the activities of one moments module. onCreate sets up the list and requests the
 * activities for the moduleId extra. The answer is kept in activities and handed to
 * WithWorldAdapter, and a tap opens ActiveActivity with that row's activityId.
 */
package com.quavivik.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.peldanor.core.http.RemoteServiceListener;
import com.quavivik.app.R;
import com.quavivik.app.adapter.WithWorldAdapter;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.util.BaseToast;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.moments.model.MomentsModuleGetActivityList;
import com.quavivik.services.moments.model.MomentsModuleGetActivityListRequest;
import com.quavivik.services.moments.model.MomentsModuleGetActivityListResponse;

import java.util.List;

/**
 * 随视界: the activities of one moments module (extra moduleId), each with the members who joined
 * it; a row opens that activity.
 */
public class WithWorldActivity extends BaseActivity {

	private ListView list;
	private WithWorldAdapter adapter;
	/**
	 * Null until the first answer arrives. It holds the same list that was passed to the adapter,
	 * so a tapped position indexes the matching activity.
	 */
	private List<MomentsModuleGetActivityList> activities;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.withworld);
		setLeftTxt(R.string.fistpage_circle);
		setTitleTxt(R.string.withworld);
		hideRightImage();
		list = (ListView) findViewById(R.id.withworld_list);
		adapter = new WithWorldAdapter(this);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, ActiveActivity.class);
				// Reads the activity at the tapped position from the list saved in ok.
				intent.putExtra("activityId", activities.get(position).getActivityId());
				startActivity(intent);
			}
		});
		getActivityList(getIntent().getStringExtra("moduleId"));
	}

	private void getActivityList(String moduleId) {
		showLoadingDialog();
		MomentsModuleGetActivityListRequest r = new MomentsModuleGetActivityListRequest();
		// A missing extra is sent as an empty moduleId instead of null.
		r.setModuleId(moduleId == null ? "" : moduleId);
		RemoteServiceFactory.getInstance().getMomentsModuleService(mContext).getActivityList(r,
				new RemoteServiceListener<MomentsModuleGetActivityListResponse>() {
					@Override
					public void ok(MomentsModuleGetActivityListResponse t) {
						// The loading dialog is closed first in both callbacks, so it never stays
						// open after an answer.
						dismissLoadingDialog();
						activities = t.getList();
						// The adapter gets the same list reference that is kept in activities.
						adapter.setData(activities);
					}

					@Override
					public void failue(int errorCode, String errorMessage) {
						dismissLoadingDialog();
						// On failure the list keeps whatever it showed before, and the error
						// message is shown in the centre.
						BaseToast.showCenterToast(errorMessage, true);
					}
				});
	}
}
