/*
 * Shows a paged list of recommendations in a pull-to-refresh list, fetching `size` items per page
 * from the moments home service. Pull-down resets `page` to 1 and turns pull-up loading back on,
 * while pull-up moves `page` forward. Both gestures call getRecommentData, whose callback either
 * replaces or appends the adapter's rows. The handlers and the async callback share `page`,
 * `isFirstLoading` and the list's has-more flag, and the blocking loading dialog appears only for
 * the first load started from initView.
 */
package com.quavivik.app.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ListView;

import com.quavivik.app.R;
import com.quavivik.app.adapter.RecommentAdapter;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.pulltorefreshviews.PullToRefreshBase;
import com.quavivik.app.pulltorefreshviews.PullToRefreshListView;
import com.quavivik.app.util.BaseToast;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.moments.model.MomentsHomeGetRecommendList;
import com.quavivik.services.moments.model.MomentsHomeGetRecommendListRequest;
import com.quavivik.services.moments.model.MomentsHomeGetRecommendListResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.List;

/***
 * 分享推荐页面
 */
public class RecommendationActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {

	private ListView listview;
	private RecommentAdapter adapter;
	private List<MomentsHomeGetRecommendList> recommendList;
	/**
	 * Pages start at 1, and the first request made from initView asks for page 1.
	 */
	private int page = 1;					//页码
	private int size = 10;					//条数
	/**
	 * Either pull gesture clears this, so only the initial load shows the blocking dialog.
	 */
	private boolean isFirstLoading = true;
	private PullToRefreshListView list;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommend);
		initView();
	}

	private void initView() {
		setLeftTxt(R.string.fistpage_circle);
		setTitleTxt(R.string.theylovelife);
		hideRightImage();
		list = (PullToRefreshListView) findViewById(R.id.recommend_list);
        // Turns on pull-up loading of the next page; both pull gestures are reported to this
        // activity.
        list.setPullLoadEnabled(true);
        list.setOnRefreshListener(this);
        listview = list.getRefreshableView();
        listview.setDivider(new ColorDrawable(getResources().getColor(R.color.gry_font0)));
        listview.setDividerHeight(dip2px(mContext, 4));
        listview.setSelector(new ColorDrawable(getResources().getColor(R.color.transparent)));
        listview.setCacheColorHint(getResources().getColor(R.color.transparent));
        adapter = new RecommentAdapter(this);
        listview.setAdapter(adapter);
        // The first fetch starts only after the adapter is attached, because its callback writes
        // rows into that adapter.
        getRecommentData();
	}
	
/***
 * 获取推荐列表数据
 */
private void getRecommentData() {
	if(isFirstLoading){
		showLoadingDialog();
	}
	MomentsHomeGetRecommendListRequest request = new MomentsHomeGetRecommendListRequest();
	// The request carries page and size as strings, so page 3 with size 10 is sent as "3" and
	// "10".
	request.setPage(new StringBuilder().append(page).toString());
	request.setSize(new StringBuilder().append(size).toString());
	RemoteServiceFactory.getInstance()
			.getMomentsHomeService(mContext)
			.getRecommendList(request,
			new RemoteServiceListener<MomentsHomeGetRecommendListResponse>() {
				@Override
				public void ok(final MomentsHomeGetRecommendListResponse response) {
					dismissLoadingDialog();
					recommendList = response.getList();
					// An empty page turns off further pull-up loading. An empty reply to a page-1
					// refresh also clears the rows the adapter shows.
					if (recommendList.size()==0) {
						if(page==1){
							adapter.setData(recommendList);
						}
						list.setHasMoreData(false);
					}else{
						// A page above 1 can only come from pull-up, so its rows go after the
						// current ones; page 1 replaces them.
						if(page>1){
							adapter.addMoreData(recommendList);
						}else{
							page = 1;
							adapter.setData(recommendList);
						}
					}
					// Both indicators are completed whichever gesture started the request, so the
					// active one always stops spinning.
					list.onPullDownRefreshComplete();
					list.onPullUpRefreshComplete();
				}
				@Override
				public void failue(int errorCode, String errorMessage) {
					BaseToast.showCenterToast(errorMessage, true);
					// Undoes the pull-up increment so the same page is asked for again; a failure
					// on page 3 leaves page at 2, and the next pull-up requests 3.
					if(page>1){
						page--;
					}
					dismissLoadingDialog();
					list.onPullDownRefreshComplete();
					list.onPullUpRefreshComplete();
				}
			});
}

@Override
public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	isFirstLoading = false;
	page = 1;
	// An earlier empty page may have turned pull-up loading off, so a refresh turns it back on.
	list.setHasMoreData(true);
	getRecommentData();
}

@Override
public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	// page is advanced before the request, and the failure path steps it back.
	page ++;
	isFirstLoading = false;
	getRecommentData();
}
}
