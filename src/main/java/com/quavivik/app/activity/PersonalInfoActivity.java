/*
 * Shows another member's homepage, chosen by the "memberId" intent extra: avatar, name, sex icon,
 * a follow toggle, follow and fan counts that open MyFocusActivity, and that member's moments as
 * an image grid or a list. initViews binds the views and both adapters and then calls getUserInfo.
 * When the fetch succeeds, the response is stored in tt and refreshUi fills the views and
 * adapters. The follow toggle relies on tt: taps are ignored until tt arrives, and follow() flips
 * tt's followed flag and the caption only after the server reports success.
 */
package com.quavivik.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.adapter.FilterAdapter;
import com.quavivik.app.adapter.PersonalPageListAdapter;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.util.BaseDialog;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbImageLoader;
import com.quavivik.app.util.SharedPreferenceUtils;
import com.quavivik.modules.personCenter.MyFocusActivity;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.moments.model.MomentsHomeFollowRequest;
import com.quavivik.services.moments.model.MomentsHomeFollowResponse;
import com.quavivik.services.moments.model.MomentsHomeGetHomepageMomments;
import com.quavivik.services.moments.model.MomentsHomeGetHomepageRequest;
import com.quavivik.services.moments.model.MomentsHomeGetHomepageResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.ArrayList;
import java.util.List;

public class PersonalInfoActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView right_login_head;
	private ImageView sex_icon;
	private TextView login_name;
	private TextView personal_caretxt;
	private TextView personal_attentiontxt;
	private TextView personal_fanstxt;
	private GridView grid;
	private ListView list;
	private LinearLayout active_cardLayout;
	private ImageView cardsTag;
	private LinearLayout active_list0Layout;
	private ImageView listTag;
	private int animTag = 0;
	private int tag = 0;
	private String memberId;
	private FilterAdapter adapter;
	private PersonalPageListAdapter listAdapter;
	private List<String> ivList = new ArrayList<String>();
	private List<MomentsHomeGetHomepageMomments> momentsList = new ArrayList<MomentsHomeGetHomepageMomments>();
	private List<MomentsHomeGetHomepageMomments> homePageList;
	/**
	 * The last homepage response, and null until getUserInfo succeeds. Its isFollowed value of 1
	 * or 0 drives the follow caption and whether a confirmation dialog is shown.
	 */
	private MomentsHomeGetHomepageResponse tt;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personalinfo);
		// The member whose page is shown; it is sent in both requests and passed on to
		// MyFocusActivity.
		memberId = getIntent().getStringExtra("memberId");
		initViews();
	}

	private void initViews() {
		hideTitle();
		LinearLayout backBtn = (LinearLayout) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);
		right_login_head = (ImageView) findViewById(R.id.right_login_head);
		sex_icon = (ImageView) findViewById(R.id.sex_icon);
		login_name = (TextView) findViewById(R.id.login_name);
		personal_caretxt = (TextView) findViewById(R.id.personal_caretxt);
		personal_caretxt.setOnClickListener(this);
		personal_attentiontxt = (TextView) findViewById(R.id.personal_attentiontxt);
		personal_attentiontxt.setOnClickListener(this);
		personal_fanstxt = (TextView) findViewById(R.id.personal_fanstxt);
		personal_fanstxt.setOnClickListener(this);

		list = (ListView) findViewById(R.id.personal_list);
		grid = (GridView) findViewById(R.id.personal_grid);
		// The page opens in card mode, with the grid visible and the list hidden, matching the
		// initial tab icons.
		list.setVisibility(View.GONE);
		listAdapter = new PersonalPageListAdapter(mContext);
		list.setAdapter(listAdapter);
		// Grid column width is the screen width minus 10dp, divided by 3 and truncated. For
		// example, if 10dp comes to 30px on a 1080px screen, the width is 1050/3 = 350.
		int screenwidth = CommonUtils.getScreenWidth(this);
		screenwidth = screenwidth - CommonUtils.dip2px(this, 10);
		float f = (float) (screenwidth / 3.00000);
		adapter = new FilterAdapter(this, (int) f);
		grid.setAdapter(adapter);
		grid.setVisibility(View.VISIBLE);
		active_cardLayout = (LinearLayout) findViewById(R.id.active_cardLayout);
		active_cardLayout.setOnClickListener(this);
		cardsTag = (ImageView) findViewById(R.id.active_card);
		active_list0Layout = (LinearLayout) findViewById(R.id.active_list0Layout);
		active_list0Layout.setOnClickListener(this);
		listTag = (ImageView) findViewById(R.id.active_list0);
		getUserInfo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal_caretxt:
			// A non-empty stored memberId takes the follow path; otherwise LoginActivity is opened
			// with type "1".
			if (!SharedPreferenceUtils.getValueByKey(mContext, "memberId")
					.equals("")) {
				// Before the homepage has loaded, the follow state is unknown, so the tap does
				// nothing.
				if (tt == null) {
					break;
				}
				// Unfollowing first asks for confirmation, while following happens at once; both
				// paths send the same follow() request.
				if (tt.getIsFollowed() == 1) {
					BaseDialog.showNomalDialog(mContext, "提示", "确定取消关注吗？",
							new BaseDialog.IOnClickListener() {
								@Override
								public void OK() {
									follow();
								}
							});
				} else {
					follow();
				}

			} else {
				Intent intent = new Intent(mContext, LoginActivity.class);
				intent.putExtra("type", "1");
				startActivity(intent);
			}
			break;
		case R.id.personal_attentiontxt:
			Intent intent1 = new Intent(mContext, MyFocusActivity.class);
			intent1.putExtra("type", "attention");
			intent1.putExtra("memberId", memberId);
			startActivity(intent1);
			break;
		case R.id.personal_fanstxt:
			Intent intent2 = new Intent(mContext, MyFocusActivity.class);
			intent2.putExtra("type", "fans");
			intent2.putExtra("memberId", memberId);
			startActivity(intent2);
			break;
		case R.id.backBtn:
			finish();
			break;
		case R.id.active_cardLayout:
			// The two mode buttons swap grid and list visibility and their selected and unselected
			// icons; both views already hold the same moments.
			list.setVisibility(View.GONE);
			grid.setVisibility(View.VISIBLE);
			cardsTag.setImageResource(R.drawable.personalcenter_selectedcard);
			listTag.setImageResource(R.drawable.personalcenter_notselectedlist);
			break;
		case R.id.active_list0Layout:
			list.setVisibility(View.VISIBLE);
			grid.setVisibility(View.GONE);
			cardsTag.setImageResource(R.drawable.personalcenter_notselectcard);
			listTag.setImageResource(R.drawable.personalcenter_selectedlist);

			break;
		}
	}

	/**
	 * The request carries only memberId in both directions. On success the local flag and caption
	 * are toggled, and on failure the server's error message is shown as a toast and the state is
	 * left unchanged.
	 */
	private void follow() {
		MomentsHomeFollowRequest r = new MomentsHomeFollowRequest();
		r.setMemberId(memberId);
		RemoteServiceFactory.getInstance().getMomentsHomeService(mContext)
				.follow(r, new RemoteServiceListener<MomentsHomeFollowResponse>() {
					@Override
					public void ok(MomentsHomeFollowResponse t) {
						// Toggles from the cached flag rather than from the response, so tt and
						// the caption stay in step with each other.
						if (tt.getIsFollowed() == 0) {
							personal_caretxt.setText("已关注");
							tt.setIsFollowed(1);
						} else {
							personal_caretxt.setText("关注");
							tt.setIsFollowed(0);
						}
					}

					@Override
					public void failue(int errorCode, String errorMessage) {
						BaseToast.showCenterToast(errorMessage, true);
					}
				});
	}

	/**
	 * @Description: 获取该用户个人主页信息
	 */
	private void getUserInfo() {
		// The loading dialog is dismissed in both callbacks, so neither a success nor a failure
		// leaves it on screen.
		showLoadingDialog();
		MomentsHomeGetHomepageRequest r = new MomentsHomeGetHomepageRequest();
		r.setMemberId(memberId);
		RemoteServiceFactory
				.getInstance()
				.getMomentsHomeService(mContext)
				.getHomepage(
						r,
						new RemoteServiceListener<MomentsHomeGetHomepageResponse>() {
							@Override
							public void ok(MomentsHomeGetHomepageResponse t) {
								dismissLoadingDialog();
								// tt is stored before refreshUi so that follow taps act on this
								// response.
								tt = t;
								refreshUi(t);
							}

							@Override
							public void failue(int errorCode,
									String errorMessage) {
								// On failure tt stays null, so follow taps keep being ignored.
								dismissLoadingDialog();
							}
						});
	}

	private void refreshUi(MomentsHomeGetHomepageResponse t) {
		RbImageLoader.displayImage(t.getAvatar(),
				CommonUtils.dip2px(mContext, 40), right_login_head);
		login_name.setText(t.getNickname());
		setTitleTxt(t.getNickname());
		// Values other than 0 or 1 leave the caption as it was set in the layout.
		if (t.getIsFollowed() == 0) {
			personal_caretxt.setText("关注");
		} else if (t.getIsFollowed() == 1) {
			personal_caretxt.setText("已关注");
		}
		// Only sex 1 gets the male icon; every other value gets the female icon.
		if (t.getSex() == 1) {
			sex_icon.setImageResource(R.drawable.sex_male);
		} else {
			sex_icon.setImageResource(R.drawable.female);
		}
		// The count and its label are split across two lines by the newline.
		personal_attentiontxt.setText(t.getFollowNum() + "人 \n" + "关注");
		personal_fanstxt.setText(t.getFollowedNum() + "人 \n" + "粉丝");
		homePageList = t.getMomments();
		// The grid adapter gets only each moment's main picture URL, while the list adapter gets
		// the full moment objects.
		for (MomentsHomeGetHomepageMomments m : homePageList) {
			ivList.add(m.getMainPic());
		}
		adapter.setData1(ivList);
		listAdapter.setData(t.getMomments());
	}
}
