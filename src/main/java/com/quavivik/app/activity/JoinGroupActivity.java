/*
 * Lets a user look up a purchasing group by code and open it. A text watcher makes the single
 * button act as confirm while the code field has text and as cancel while it is empty, tracked in
 * hasCode. Confirm sends the code to the group service: a hit stores groupId and shows the group
 * name, while a miss shows the no-data view. Tapping enter opens the group detail with that
 * groupId if a memberId is stored in shared preferences, and otherwise opens login.
 */
package com.quavivik.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.SharedPreferenceUtils;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.group.model.GroupGetByCodeRequest;
import com.quavivik.services.group.model.GroupGetByCodeResponse;
import com.peldanor.core.http.RemoteServiceListener;

public class JoinGroupActivity extends BaseActivity implements View.OnClickListener {

	private TextView nodata_tv, entergroup_tv1, entergroup_tv2;
	private EditText joinGroupCodeTxt;
	private LinearLayout entergroup_lay;
	private Button cancleBtn;
	private ListView entergroupnum_list;
	/**
	 * Set to 1 when the field holds text and 0 when it is empty. onClick reads it to choose
	 * between closing the screen and searching.
	 */
	private int hasCode = 0;
	/**
	 * Set only by a successful lookup in sheach, and passed as the "groupId" extra when entering
	 * the group.
	 */
	private String groupId = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_join_group);
		initviews();

	}

	private void initviews() {
		setLeftTxt(R.string.groupShop);
		setTitleTxt(R.string.groupnum);
		hideRightImage();
		// 加入采购群界面
		entergroup_tv1 = (TextView) findViewById(R.id.entergroup_tv1);
		entergroup_tv2 = (TextView) findViewById(R.id.entergroup_tv2);
		nodata_tv = (TextView) findViewById(R.id.nodata_tv);
		entergroup_tv2.setOnClickListener(this);
		joinGroupCodeTxt = (EditText) findViewById(R.id.joinGroupCodeTxt);
		// The watcher uses cancleBtn, which is assigned a few lines below. This works because the
		// callbacks fire only on later text changes, after initviews has finished.
		joinGroupCodeTxt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
				// Typing "a", for example, makes the length 1, so the button reads "确定" and
				// hasCode becomes 1. Deleting back to empty restores "取消" and 0.
				if (s.length() > 0) {
					cancleBtn.setText("确定");
					hasCode = 1;
				} else {
					hasCode = 0;
					cancleBtn.setText("取消");
				}
			}

			@Override
			public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
			}

			@Override
			public void afterTextChanged(final Editable s) {
			}
		});
		cancleBtn = (Button) findViewById(R.id.cancleBtn);
		cancleBtn.setOnClickListener(this);
		entergroup_lay = (LinearLayout) findViewById(R.id.entergroup_lay);
	}

	private void sheach() {
		GroupGetByCodeRequest r = new GroupGetByCodeRequest();
		// The field's text is sent exactly as typed, with no trimming.
		r.setCode(joinGroupCodeTxt.getText().toString());
		RemoteServiceFactory.getInstance().getGroupService(mContext).getByCode(r, new RemoteServiceListener<GroupGetByCodeResponse>() {

			@Override
			public void ok(GroupGetByCodeResponse t) {
				// A null response leaves every view as it was.
				if (t != null) {
					groupId = t.getGroupId();
					entergroup_lay.setVisibility(View.VISIBLE);
					nodata_tv.setVisibility(View.GONE);
					entergroup_tv1.setText(t.getName());
				}
			}

			@Override
			public void failue(int errorCode, String errorMessage) {
				BaseToast.showCenterToast(errorMessage, true);
				// A failed lookup hides the result panel, so a name from an earlier search is no
				// longer shown next to the no-data message.
				entergroup_lay.setVisibility(View.GONE);
				nodata_tv.setVisibility(View.VISIBLE);
			}

		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancleBtn:
			if (hasCode == 0) {
				finish();
			} else {
				sheach();
			}
			break;
		case R.id.entergroup_tv2:
			// 进入
			if (!SharedPreferenceUtils.getValueByKey(mContext, "memberId").equals("")) {
				Intent intent = new Intent(this, GroupDetialActivity2.class);
				intent.putExtra("groupId", groupId);
				intent.putExtra("type", "1");
				startActivity(intent);
				finish();
			} else {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("type", "1");
				startActivity(intent);
			}
			break;

		}
	}
}
