/*
 * Shows a pull-to-refresh list of moments under a header that holds a module name, a slideshow of
 * activity pictures and up to four recommended members. getLifeData sends a paged request, and its
 * ok callback rebuilds the header from the response and either replaces the adapter's data (page
 * 1) or appends to it (later pages). Pull-down resets page to 1 and pull-up increments it; both
 * then call getLifeData, and onResume calls it until one load succeeds. modules and recommendsList
 * are set only by the ok callback and are read by the click handlers, so clicks before the first
 * success stop at the null checks.
 */
package com.quavivik.app.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.quavivik.app.R;
import com.quavivik.app.activity.ActiveDetialActivity;
import com.quavivik.app.activity.PersonalInfoActivity;
import com.quavivik.app.activity.RecommendationActivity;
import com.quavivik.app.activity.WithWorldActivity;
import com.quavivik.app.adapter.CircleLifeListAdapter;
import com.quavivik.app.pulltorefreshviews.PullToRefreshBase;
import com.quavivik.app.pulltorefreshviews.PullToRefreshListView;
import com.quavivik.app.util.BaseDialog;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbImageLoader;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.widget.GroupSlideShowView;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.moments.model.MomentsHomeGetModules;
import com.quavivik.services.moments.model.MomentsHomeGetModulesActivities;
import com.quavivik.services.moments.model.MomentsHomeGetMoments;
import com.quavivik.services.moments.model.MomentsHomeGetRecommends;
import com.quavivik.services.moments.model.MomentsHomeGetRequest;
import com.quavivik.services.moments.model.MomentsHomeGetResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One instance handles header clicks, share results reported by the adapter, both pull gestures
 * and slideshow taps.
 */
public class CircleLifeFragment extends Fragment implements View.OnClickListener, PlatformActionListener, PullToRefreshBase.OnRefreshListener<ListView>, GroupSlideShowView.OnPictureClickedListener {
	private ListView list;
	private View header;
	private LinearLayout withworld_lay, lovelife_lay;
	private TextView modules_name;
	private CircleLifeListAdapter adapter;
	private Dialog showAddDialog;

	private List<MomentsHomeGetMoments> momentsList;
	private MomentsHomeGetModules modules;
	private List<MomentsHomeGetRecommends> recommendsList;

	private GroupSlideShowView slideView;
	private LinearLayout circle_recommend_lay1, circle_recommend_lay2, circle_recommend_lay3, circle_recommend_lay4;
	private ImageView circle_recommend_iv1, circle_recommend_iv2, circle_recommend_iv3, circle_recommend_iv4;
	private TextView circle_recommend_tv1, circle_recommend_tv2, circle_recommend_tv3, circle_recommend_tv4;

	private Dialog dialog;
	private boolean isfirstload = true;
	private boolean isRefresh = false;
	private boolean hasLoaded = false;
	private PullToRefreshListView circlelife_list;
	/**
	 * A 1-based page number sent with each request; 1 means the response replaces the list,
	 * anything higher means it is appended.
	 */
	private int page = 1;
	private int size = 10;

	private ImageView shopGuideImg;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so the root's layout_ attributes are not resolved against the
		// container.
		return inflater.inflate(R.layout.circlelife, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		circlelife_list = (PullToRefreshListView) view.findViewById(R.id.circlelife_list);
		// The inner ListView is what receives the header, the divider and the adapter; the wrapper
		// only handles the pull gestures.
		list = circlelife_list.getRefreshableView();
		// Without this, pull-up never fires onPullUpToRefresh, and only page 1 is ever requested.
		circlelife_list.setPullLoadEnabled(true);
		circlelife_list.setOnRefreshListener(this);
		list.setDivider(new ColorDrawable(getResources().getColor(R.color.gry_font0)));
		list.setDividerHeight(CommonUtils.dip2px(getActivity(), 4));
		list.setSelector(new ColorDrawable(getResources().getColor(R.color.transparent)));
		header = LayoutInflater.from(getActivity()).inflate(R.layout.circlelifeheader, null);
		withworld_lay = (LinearLayout) header.findViewById(R.id.withworld_lay);
		lovelife_lay = (LinearLayout) header.findViewById(R.id.circle_lovelife_lay);
		modules_name = (TextView) header.findViewById(R.id.modules_name);

		slideView = (GroupSlideShowView) header.findViewById(R.id.slideView);
		slideView.setOnPictureClickedListener(this);
		circle_recommend_lay1 = (LinearLayout) header.findViewById(R.id.circle_recommend_lay1);
		circle_recommend_lay2 = (LinearLayout) header.findViewById(R.id.circle_recommend_lay2);
		circle_recommend_lay3 = (LinearLayout) header.findViewById(R.id.circle_recommend_lay3);
		circle_recommend_lay4 = (LinearLayout) header.findViewById(R.id.circle_recommend_lay4);
		circle_recommend_iv1 = (ImageView) header.findViewById(R.id.circle_recommend_iv1);
		circle_recommend_tv1 = (TextView) header.findViewById(R.id.circle_recommend_tv1);
		circle_recommend_iv2 = (ImageView) header.findViewById(R.id.circle_recommend_iv2);
		circle_recommend_tv2 = (TextView) header.findViewById(R.id.circle_recommend_tv2);
		circle_recommend_iv3 = (ImageView) header.findViewById(R.id.circle_recommend_iv3);
		circle_recommend_tv3 = (TextView) header.findViewById(R.id.circle_recommend_tv3);
		circle_recommend_iv4 = (ImageView) header.findViewById(R.id.circle_recommend_iv4);
		circle_recommend_tv4 = (TextView) header.findViewById(R.id.circle_recommend_tv4);

		circle_recommend_lay1.setOnClickListener(this);
		circle_recommend_lay2.setOnClickListener(this);
		circle_recommend_lay3.setOnClickListener(this);
		circle_recommend_lay4.setOnClickListener(this);

		withworld_lay.setOnClickListener(this);
		lovelife_lay.setOnClickListener(this);
		// Added before setAdapter below, because ListView on older platform versions rejects
		// header views added after an adapter is set.
		list.addHeaderView(header);
		// Created once and reused by every load that is not a pull-down.
		dialog = BaseDialog.createProgressDialog(getActivity(), "加载中...", null);
		adapter = new CircleLifeListAdapter(getActivity());
		// The adapter reports share results to onCancel, onComplete and onError here.
		adapter.setPlatformActionListener(this);
		list.setAdapter(adapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// hasLoaded turns true only in the ok callback. So every resume reloads until one load
		// succeeds; after that only a pull-down reloads.
		if (!hasLoaded) {
			getLifeData();
		}
	}

	private void getLifeData() {
		// Only onPullDownToRefresh sets isRefresh, so first loads and pull-up page loads show the
		// dialog, and pull-down loads do not.
		if (!isRefresh) {
			dialog.show();
		}

		MomentsHomeGetRequest request = new MomentsHomeGetRequest();
		// Sent as a decimal string, e.g. page 3 becomes "3".
		request.setPage(page + "");
		RemoteServiceFactory.getInstance().getMomentsHomeService(getActivity()).get(request, new RemoteServiceListener<MomentsHomeGetResponse>() {

			@Override
			public void ok(MomentsHomeGetResponse t) {
				hasLoaded = true;
				momentsList = t.getMoments();
				modules = t.getModules();
				recommendsList = t.getRecommends();
				// The header is rebuilt from every response, including pages that are appended, so
				// it always reflects the latest reply.
				setModulesUi();
				setRecommends();
				dismissDialog();
				isRefresh = false;
				// page never drops below 1, so an empty list shows the toast on any page, and the
				// adapter is left unchanged.
				if (momentsList.size() == 0 && page >= 1) {
					BaseToast.showCenterToast("没有更多数据了", false);

				}
				// E.g. a pull-down after three loaded pages sends page 1, and its items replace
				// all 30 rows; a pull-up to page 2 adds its items after the existing rows.
				if (momentsList.size() > 0 && page == 1) {
					adapter.setData(momentsList);
				} else if (momentsList.size() > 0 && page != 1) {
					adapter.addMoreData(momentsList);
				}
				// Both indicators are reset, whichever gesture started the load, so neither stays
				// spinning.
				circlelife_list.onPullDownRefreshComplete();
				circlelife_list.onPullUpRefreshComplete();
			}

			@Override
			public void failue(int errorCode, String errorMessage) {
				BaseToast.showCenterToast(errorMessage, true);
				dismissDialog();
				isRefresh = false;
				circlelife_list.onPullDownRefreshComplete();
				circlelife_list.onPullUpRefreshComplete();
			}
		});
	}

	/**
	 * The guard makes this a no-op after a pull-down load, when the dialog was never shown.
	 */
	private void dismissDialog() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	private void setModulesUi() {
		modules_name.setText(modules.getName());
		List<MomentsHomeGetModulesActivities> actList = modules.getActivities();
		List<String> strs = new ArrayList<String>();
		// One picture per activity, in list order, so slide position n matches index n of
		// modules.getActivities(), which onPicClicked relies on.
		for (MomentsHomeGetModulesActivities mga : actList) {
			strs.add(mga.getMainPic());
		}
		slideView.setPics(strs);
	}

	/**
	 * All four slots are made visible first and the unused trailing ones are hidden again, e.g.
	 * two recommends fill slots 1 and 2 and hide 3 and 4; more than four show only the first four.
	 */
	private void setRecommends() {
		circle_recommend_lay1.setVisibility(View.VISIBLE);
		circle_recommend_lay2.setVisibility(View.VISIBLE);
		circle_recommend_lay3.setVisibility(View.VISIBLE);
		circle_recommend_lay4.setVisibility(View.VISIBLE);
		if (recommendsList.size() >= 4) {
			RbImageLoader.displayImage(recommendsList.get(0).getAvatar(), CommonUtils.dip2px(getActivity(), 30), circle_recommend_iv1);
			circle_recommend_tv1.setText(recommendsList.get(0).getNickname());
			RbImageLoader.displayImage(recommendsList.get(1).getAvatar(), CommonUtils.dip2px(getActivity(), 30), circle_recommend_iv2);
			circle_recommend_tv2.setText(recommendsList.get(1).getNickname());
			RbImageLoader.displayImage(recommendsList.get(2).getAvatar(), CommonUtils.dip2px(getActivity(), 30), circle_recommend_iv3);
			circle_recommend_tv3.setText(recommendsList.get(2).getNickname());
			RbImageLoader.displayImage(recommendsList.get(3).getAvatar(), CommonUtils.dip2px(getActivity(), 30), circle_recommend_iv4);
			circle_recommend_tv4.setText(recommendsList.get(3).getNickname());
		} else if (recommendsList.size() == 3) {
			RbImageLoader.displayImage(recommendsList.get(0).getAvatar(), CommonUtils.dip2px(getActivity(), 30), circle_recommend_iv1);
			circle_recommend_tv1.setText(recommendsList.get(0).getNickname());
			RbImageLoader.displayImage(recommendsList.get(1).getAvatar(), CommonUtils.dip2px(getActivity(), 30), circle_recommend_iv2);
			circle_recommend_tv2.setText(recommendsList.get(1).getNickname());
			RbImageLoader.displayImage(recommendsList.get(2).getAvatar(), CommonUtils.dip2px(getActivity(), 30), circle_recommend_iv3);
			circle_recommend_tv3.setText(recommendsList.get(2).getNickname());
			// INVISIBLE rather than GONE keeps the hidden slots' space, so the filled slots stay
			// in their places.
			circle_recommend_lay4.setVisibility(View.INVISIBLE);
		} else if (recommendsList.size() == 2) {
			RbImageLoader.displayImage(recommendsList.get(0).getAvatar(), CommonUtils.dip2px(getActivity(), 30), circle_recommend_iv1);
			circle_recommend_tv1.setText(recommendsList.get(0).getNickname());
			RbImageLoader.displayImage(recommendsList.get(1).getAvatar(), CommonUtils.dip2px(getActivity(), 30), circle_recommend_iv2);
			circle_recommend_tv2.setText(recommendsList.get(1).getNickname());
			circle_recommend_lay3.setVisibility(View.INVISIBLE);
			circle_recommend_lay4.setVisibility(View.INVISIBLE);
		} else if (recommendsList.size() == 1) {
			RbImageLoader.displayImage(recommendsList.get(0).getAvatar(), CommonUtils.dip2px(getActivity(), 30), circle_recommend_iv1);
			circle_recommend_tv1.setText(recommendsList.get(0).getNickname());
			circle_recommend_lay2.setVisibility(View.INVISIBLE);
			circle_recommend_lay3.setVisibility(View.INVISIBLE);
			circle_recommend_lay4.setVisibility(View.INVISIBLE);
		} else {
			circle_recommend_lay1.setVisibility(View.INVISIBLE);
			circle_recommend_lay2.setVisibility(View.INVISIBLE);
			circle_recommend_lay3.setVisibility(View.INVISIBLE);
			circle_recommend_lay4.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.withworld_lay:
				if (modules == null) break;
				Intent intent = new Intent(getActivity(), WithWorldActivity.class);
				// The module id is passed as a string extra.
				intent.putExtra("moduleId", String.valueOf(modules.getModuleId()));
				startActivity(intent);
				break;
			case R.id.circle_lovelife_lay:
				startActivity(new Intent(getActivity(), RecommendationActivity.class));
				break;
			case R.id.circle_recommend_lay1:
				if (recommendsList == null) break;
				Intent intent2 = new Intent(getActivity(), PersonalInfoActivity.class);
				// Slot n reads index n-1, matching the order in which setRecommends fills the
				// slots.
				intent2.putExtra("memberId", String.valueOf(recommendsList.get(0).getMemberId()));
				startActivity(intent2);
				break;
			case R.id.circle_recommend_lay2:
				if (recommendsList == null) break;
				Intent intent3 = new Intent(getActivity(), PersonalInfoActivity.class);
				intent3.putExtra("memberId", String.valueOf(recommendsList.get(1).getMemberId()));
				startActivity(intent3);
				break;
			case R.id.circle_recommend_lay3:
				if (recommendsList == null) break;
				Intent intent4 = new Intent(getActivity(), PersonalInfoActivity.class);
				intent4.putExtra("memberId", String.valueOf(recommendsList.get(2).getMemberId()));
				startActivity(intent4);
				break;
			case R.id.circle_recommend_lay4:
				if (recommendsList == null) break;
				Intent intent5 = new Intent(getActivity(), PersonalInfoActivity.class);
				intent5.putExtra("memberId", String.valueOf(recommendsList.get(3).getMemberId()));
				startActivity(intent5);
				break;
			case R.id.shopGuideImg:
				showAddDialog.dismiss();
				break;
		}
	}

	@Override
	public void onCancel(Platform plat, int action) {
		// Each share callback toasts the platform name followed by a status suffix.
		Toast.makeText(getActivity(), plat.getName() + "分享取消", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
		Toast.makeText(getActivity(), plat.getName() + "分享成功", Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onError(Platform plat, int action, Throwable t) {
		Toast.makeText(getActivity(), plat.getName() + "分享出错", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 下拉刷新，数据重新加载
		page = 1;
		// isRefresh suppresses the progress dialog for this load and is cleared when it ends.
		isRefresh = true;
		circlelife_list.setLastUpdatedLabel(CommonUtils.getLastUpdateTime(""));
		getLifeData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The next page is loaded and appended, until a pull-down resets page to 1.
		page += 1;
		// isRefresh stays false here, so this page load shows the progress dialog.
		getLifeData();
	}

	@Override
	public void onPicClicked(int position) {
		RbLog.i("banner position=" + position);
		Intent intent = new Intent(getActivity(), ActiveDetialActivity.class);
		// position indexes the same activities list the slide pictures were built from.
		intent.putExtra("activityId", String.valueOf(modules.getActivities().get(position).getActivityId()));
		startActivity(intent);
	}
}
