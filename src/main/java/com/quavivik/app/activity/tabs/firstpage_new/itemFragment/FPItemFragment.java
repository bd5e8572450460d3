/*
 * A single tab page of the first screen, whose behaviour depends on its position argument.
 * Position 0 shows home widgets that arrive through a HomeGetEvent, using FPRecyclerViewAdapter.
 * Every other position loads paged category search results into a SortAdapter, filtered by
 * subCatIds and ordered by sort. The fragment registers with EventBus in onCreate and unregisters
 * in onDestroy. onCreateView runs init(), which reads the arguments and wires up the views;
 * onViewCreated then either runs initDatas() or posts a RefreshEvent. The fields page, isRefresh
 * and isloadMore are shared by the scroll listener, refresh() and the request callback, and
 * together they decide whether a response replaces the list or extends it.
 */
package com.quavivik.app.activity.tabs.firstpage_new.itemFragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baoyz.widget.PullRefreshLayout;
import com.quavivik.app.R;
import com.quavivik.app.activity.tabs.firstpage_new.adapter.FPRecyclerViewAdapter;
import com.quavivik.app.activity.tabs.firstpage_new.adapter.SortAdapter;
import com.quavivik.app.activity.tabs.firstpage_new.helper.PagerScrollListener;
import com.quavivik.app.activity.tabs.firstpage_new.lazyfragment.LazyFragmentPagerAdapter;
import com.quavivik.app.event.FPScrollEvent;
import com.quavivik.app.event.HomeGetEvent;
import com.quavivik.app.event.RefreshEvent;
import com.quavivik.app.event.ScrollTopEvent;
import com.quavivik.app.event.SelectionEvent;
import com.quavivik.app.event.SortCategoryEvent;
import com.quavivik.app.util.BaseDialog;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.util.SharedPreferenceUtils;
import com.quavivik.app.widget.MarginDecoration;
import com.quavivik.app.widget.firstpagerecycleview.listener.ScrollListener;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.firstpage.model.HomeCatRequest;
import com.quavivik.services.firstpage.model.HomeCatResponse;
import com.quavivik.services.firstpage.model.HomeCatSubCategorie;
import com.quavivik.services.firstpage.model.HomeGet;
import com.quavivik.services.firstpage.model.HomeWidget;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FPItemFragment extends Fragment implements LazyFragmentPagerAdapter.Laziable, View.OnTouchListener,
		SortAdapter.OnSortDeleteListener, SortAdapter.OnLayoutChangedListener, SortAdapter.OnSortChangedListener,
		PullRefreshLayout.OnRefreshListener {

	/**
	 * Argument keys written by newInstance and read back in init().
	 */
	private static final String KEY_POSITION = "position";
	private static final String KEY_CATID = "catid";

	private View contextView;
	private GridLayoutManager gridLayoutManager;
	private FPRecyclerViewAdapter fpRecyclerViewAdapter;
	private RecyclerView fpitem_recyclerView;
	private List<HomeWidget> pageWidgets = new ArrayList<>();
	private List<HomeWidget> categoryTabWidgets = new ArrayList<HomeWidget>();
	/**
	 * Becomes true after the first successful response. Until then no loading dialog is shown.
	 */
	private boolean isLoaded = false;
	/**
	 * Kept up to date by MyPagerScrollListener and read in onTouch to decide whether a downward
	 * pull counts.
	 */
	private boolean isRecyclerViewTop = true;
	private int position = 0;
	private HomeGet homeGet;
	private PullRefreshLayout swipeRefreshLayout;

	/**
	 * position picks the tab's mode. catid is sent as the catId of every search request.
	 */
	public static FPItemFragment newInstance(int position, String catid) {
		FPItemFragment customFragment = new FPItemFragment();
		Bundle bundle = new Bundle(2);
		bundle.putInt(KEY_POSITION, position);
		bundle.putCharSequence(KEY_CATID, catid);
		customFragment.setArguments(bundle);
		return customFragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contextView = inflater.inflate(R.layout.fragment_item, container, false);
		init();
		return contextView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		RbLog.e("hp", "onViewCreated position=" + position);
		// Position 0 fetches nothing itself. It asks for a refresh through the event bus, clears
		// the spinner, and gets its data later through HomeGetEvent.
		if (position != 0) {
			initDatas();
		}else if(position==0){
			EventBus.getDefault().post(new RefreshEvent());
			swipeRefreshLayout.setRefreshing(false);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && isLoaded) {
			RbLog.e("hp", "setUserVisibleHint position= " + position);
		}
	}

	private void initDatas() {
		// The ISGRID preference picks the layout: false or absent gives a 2-column staggered grid
		// (setLayout GRIDLAYOUT), true gives a linear list (setLayout LINEARLAYOUT). Only one of the two margin
		// decorations is added.
		mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
		// Only non-zero positions reach this method, so on position 0 sortAdapter and both
		// decorations remain null.
		sortAdapter = new SortAdapter(getActivity(), getFragmentManager(), position);

		// Both decorations are kept as fields so that onLayoutChanged can remove whichever one is
		// not in use.
		marginDecoration = new MarginDecoration(getActivity(), R.dimen.item_margin, false);
		marginDecoration2 = new MarginDecoration(getActivity(), R.dimen.item_margin1, false);

		if (!SharedPreferenceUtils.getBooleanValueByKey(getActivity(), "ISGRID")) {
			fpitem_recyclerView.setLayoutManager(mLayoutManager);
			fpitem_recyclerView.removeItemDecoration(marginDecoration2);
			fpitem_recyclerView.addItemDecoration(marginDecoration);
			sortAdapter.setLayout(SortAdapter.GRIDLAYOUT);
		} else {
			fpitem_recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
			fpitem_recyclerView.removeItemDecoration(marginDecoration);
			fpitem_recyclerView.addItemDecoration(marginDecoration2);
			sortAdapter.setLayout(SortAdapter.LINEARLAYOUT);
		}
		sortAdapter.setHasMoreData(true);
		sortAdapter.setOnSortDeleteListener(this);
		sortAdapter.setOnLayoutChangedListener(this);
		sortAdapter.setOnSortChangedListener(this);

		// Replaces the FPRecyclerViewAdapter that init() set.
		fpitem_recyclerView.setAdapter(sortAdapter);
		fpitem_recyclerView.addOnScrollListener(scrollListener);
		fpitem_recyclerView.addOnScrollListener(new LocateScrollListener());
		// page is still 1 here, so the first request asks for the first page.
		getTipCatIndexSearch(page);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void init() {
		Bundle mBundle = getArguments();
		// getArguments() is expected to be non-null, which requires the fragment to be created
		// through newInstance.
		position = mBundle.getInt(KEY_POSITION);
		catId = (String) mBundle.getCharSequence(KEY_CATID);

		swipeRefreshLayout = (PullRefreshLayout) contextView.findViewById(R.id.swipeRefreshLayout);
		swipeRefreshLayout.setOnRefreshListener(this);
		swipeRefreshLayout.setOnTouchListener(this);
		swipeRefreshLayout.setColor(getResources().getColor(R.color.pink_font));
		fpitem_recyclerView = (RecyclerView) contextView.findViewById(R.id.fpitem_recyclerView);
		fpitem_recyclerView.setOnTouchListener(this);
		fpitem_recyclerView.addOnScrollListener(new MyPagerScrollListener());
		// Default linear layout and widget adapter. For non-zero positions, initDatas replaces
		// both.
		fpitem_recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
		fpRecyclerViewAdapter = new FPRecyclerViewAdapter(getActivity(), getChildFragmentManager());
		fpitem_recyclerView.setAdapter(fpRecyclerViewAdapter);
	}

	/**
	 * Search request state. page is 1-based, size is the page length, and subCatIds holds
	 * comma-separated sub-category ids.
	 */
	private int page = 1;
	private int size = 10;
	private int sort = 0;
	private String catId = "";
	private boolean isRefresh = false;
	private SortAdapter sortAdapter;
	private List<HomeCatSubCategorie> homeCatSubCategories;
	private String subCatIds = "";
	private boolean hasMoreData = true;
	private boolean isloadMore = false;

	/**
	 * Set after the first response, whether it succeeds or fails. onTouch waits for it before
	 * posting scroll events.
	 */
	boolean hasDatasLoaded = false;

	private void getTipCatIndexSearch(int page) {
		// The dialog appears only for reloads after the first load, such as filter or sort
		// changes, and not for pull-to-refresh or load-more.
		if (!isRefresh && !isloadMore && isLoaded)
			showLoadingDialog();
		HomeCatRequest request = new HomeCatRequest();
		request.setPage(page);
		request.setSize(size);
		request.setCatId(catId);
		request.setSubCatIds(subCatIds);
		request.setSort(sort);
		RemoteServiceFactory.getInstance().getFirstPageService(getActivity()).getCatIndexSearch(request, new RemoteServiceListener<HomeCatResponse>() {
			@Override
			public void ok(HomeCatResponse homeCatResponse) {
				isLoaded = true;
				// A load-more response is appended. An empty page ends paging and shows the
				// footer, and onLoadMore then stops asking.
				if (isloadMore) {
					sortAdapter.addMoreData(homeCatResponse.getData());
					isloadMore = false;
					// Flips ScrollListener's static loadMore flag.
					ScrollListener.setLoadMore(!ScrollListener.loadMore);
					if (homeCatResponse.getData().size() == 0) {
						hasMoreData = false;
						sortAdapter.setHasMoreDataAndFooter(false, true);
					}
				} else {
					// Any other response replaces the list, the sub-categories and the header
					// positions, and allows paging again.
					hasMoreData = true;
					homeCatSubCategories = homeCatResponse.getSubCategories();
					sortAdapter.setDataList(homeCatResponse.getData());
					sortAdapter.setSubCategories(homeCatSubCategories);
					sortAdapter.setHeaderDatas(homeCatResponse.getPositions());
					swipeRefreshLayout.setRefreshing(false);
				}
				isRefresh = false;
				hasDatasLoaded = true;
				dismissLoadingDialog();
			}

			@Override
			public void failue(int errorCode, String errorMessage) {
				// A failed load-more gives its page back, so the next load is not taken for one.
				if (isloadMore) {
					isloadMore = false;
					FPItemFragment.this.page--;
				}
				swipeRefreshLayout.setRefreshing(false);
				isRefresh = false;
				hasDatasLoaded = true;
				dismissLoadingDialog();
			}
		});
	}

	@Override
	public void onRefresh() {
		// Position 0 has no SortAdapter, so its pull-to-refresh is handed off through a
		// RefreshEvent.
		if (position != 0) {
			isRefresh = true;
			refresh();
		}else{
			EventBus.getDefault().post(new RefreshEvent());
			swipeRefreshLayout.setRefreshing(false);
		}
	}

	private void refresh() {
		// Every reload path (pull, filter, delete and sort) restarts from page 1 and re-enables
		// load-more before fetching.
		page = 1;
		sortAdapter.setHasMoreData(true);
		ScrollListener.setLoadMore(true);
		sortAdapter.setHasMoreDataAndFooter(true, true);
		getTipCatIndexSearch(page);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	@UiThread
	public void onMessageEvent(Object o) {
		if (o instanceof HomeGetEvent) {
			if (position == 0) {
				RbLog.e("hp", "第一页推荐 position=" + position);
				homeGet = ((HomeGetEvent) o).getHomeGet();
				pageWidgets.clear();
				categoryTabWidgets.clear();
				// Type 22 widgets go to categoryTabWidgets and all others to pageWidgets. For
				// example, types [1, 22, 5] give pageWidgets [1, 5].
				for (int i = 0; i < homeGet.getWidgets().size(); i++) {
					if (homeGet.getWidgets().get(i).getWidgetType() != 22) {
						pageWidgets.add(homeGet.getWidgets().get(i));
					} else {
						categoryTabWidgets.add(homeGet.getWidgets().get(i));
					}
				}

				fpRecyclerViewAdapter.setDatas(pageWidgets);

			}
		} else if (o instanceof SortCategoryEvent) {
			// Sent to every tab page, but only the page whose index matches applies the filter and
			// reloads.
			if (((SortCategoryEvent) o).getPageIndex() == position) {
				RbLog.e("hp", "收到eventbus回调  ids=" + ((SortCategoryEvent) o).getSubCatsIds());
				subCatIds = ((SortCategoryEvent) o).getSubCatsIds();
				sortAdapter.setSubCategoriesNames(((SortCategoryEvent) o).getSubCatsNames());
				refresh();
			}
		} else if (o instanceof ScrollTopEvent) {
			fpitem_recyclerView.smoothScrollToPosition(0);
			EventBus.getDefault().post(new FPScrollEvent(2));
		} else if (o instanceof SelectionEvent) {
			RbLog.e("hp", "SelectionEvent e");
			ScrollListener.setLoadMore(true);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private int downX;
	private int downY;

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		// ACTION_DOWN records the start point. On a non-zero page, a later move below that point
		// posts FPScrollEvent(2), but only if the list is not being dragged, sits at the top, has
		// loaded data and has not posted in the last 300 ms. For example, a down at y=100 and a
		// move at y=140 qualifies.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) ev.getX();
			downY = (int) ev.getY();
			break;

		case MotionEvent.ACTION_MOVE:
			int moveX = (int) ev.getX();
			int moveY = (int) ev.getY();
			if (position != 0 && moveY - downY > 0 ) {
				if (fpitem_recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_DRAGGING) {
					if (isRecyclerViewTop && System.currentTimeMillis() - lasttime > 300 && hasDatasLoaded) {
						EventBus.getDefault().post(new FPScrollEvent(2));
						lasttime = System.currentTimeMillis();
					}
				}
			}
		}
		// Returning false leaves the touch to the view's own handling.
		return false;
	}

	long lasttime = 0;

	@Override
	public void onDelete(String name) {
		// Removes the id of each sub-category whose name matches. For example, if "7" belongs to
		// that name, "3,7,9" loses "7". homeCatSubCategories must already be set by a full load.
		List<String> idList = CommonUtils.stringToList(subCatIds, ",");
		RbLog.e("hp", "删除的id =" + name);
		for (HomeCatSubCategorie subCategorie : homeCatSubCategories) {
			if (subCategorie.getName() != null && subCategorie.getName().equals(name)) {
				for (String id : idList) {
					if (id.equals(subCategorie.getCategoryId() + "")) {
						idList.remove(id);
						// Stopping after the removal ends the loop over idList before it can
						// advance over the modified list.
						break;
					}
				}
			}
		}
		subCatIds = CommonUtils.listToString(idList);
		RbLog.e("hp", "删除后 subCatIds=" + subCatIds);
		refresh();
	}

	@Override
	public void onDeleteAll() {
		// Clears every sub-category filter and reloads.
		subCatIds = "";
		refresh();
	}

	private MarginDecoration marginDecoration;
	private MarginDecoration marginDecoration2;

	@Override
	public void onLayoutChanged(int style) {
		// Style LINEARLAYOUT is the linear list, and any other value is the staggered grid. The choice is
		// saved to ISGRID so initDatas restores it. The adapter is set again so items rebind in
		// the new layout.
		if (style == SortAdapter.LINEARLAYOUT) {
			fpitem_recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
			fpitem_recyclerView.removeItemDecoration(marginDecoration);
			fpitem_recyclerView.addItemDecoration(marginDecoration2);
			sortAdapter.setLayout(SortAdapter.LINEARLAYOUT);
			fpitem_recyclerView.setAdapter(sortAdapter);
			SharedPreferenceUtils.putBooleanValueByKey(getActivity(), "ISGRID", true);
		} else {
			fpitem_recyclerView.setLayoutManager(mLayoutManager);
			fpitem_recyclerView.removeItemDecoration(marginDecoration2);
			fpitem_recyclerView.addItemDecoration(marginDecoration);

			sortAdapter.setLayout(SortAdapter.GRIDLAYOUT);
			fpitem_recyclerView.setAdapter(sortAdapter);
			SharedPreferenceUtils.putBooleanValueByKey(getActivity(), "ISGRID", false);
		}

	}

	@Override
	public void onSortChange(int sortIndex) {
		// The sort index is sent as the request's sort, and results reload from page 1.
		sort = sortIndex;
		refresh();
	}


	private StaggeredGridLayoutManager mLayoutManager;

	private ScrollListener scrollListener = new ScrollListener(mLayoutManager) {

		@Override
		public void onLoadMore() {
			// Once hasMoreData is false, scrolling to the end neither advances page nor sends a
			// request.
			if(hasMoreData){
				page++;
				isloadMore = true;
				getTipCatIndexSearch(page);
			}
		}
	};

	private Dialog mLoading;

	public void showLoadingDialog() {
		// Any dialog still showing is closed first, so only one is ever visible.
		dismissLoadingDialog();
		mLoading = BaseDialog.createProgressDialog(getActivity(), null, null);
		mLoading.show();
	}

	public void dismissLoadingDialog() {
		if (mLoading != null && mLoading.isShowing()) {
			mLoading.dismiss();
		}
	}

	/**
	 * Both callbacks only defer to the base class.
	 */
	class LocateScrollListener extends RecyclerView.OnScrollListener {
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
		}
	}

	/**
	 * Keeps isRecyclerViewTop in step with scrolling. Scrolling down clears it and reaching the
	 * top sets it.
	 */
	class MyPagerScrollListener extends PagerScrollListener {

		@Override
		public void onScrolledUp() {
			super.onScrolledUp();
		}

		@Override
		public void onScrolledDown() {
			super.onScrolledDown();
			isRecyclerViewTop = false;
		}

		@Override
		public void onScrolledToTop() {
			super.onScrolledToTop();
			isRecyclerViewTop = true;
		}

		@Override
		public void onScrolledToBottom() {
			super.onScrolledToBottom();

		}
	}
}
