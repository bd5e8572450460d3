/*
 * Fetches the member's favourites list each time the view is created, then shows either a
 * swipeable list of the items or an empty-state layout with a button. initSwipeListView starts the
 * request; ok picks initView for a non-empty list and initViewEmpty otherwise, and a failure also
 * picks the empty layout. The root view passed along is used to find the list or the button only
 * in the branch that is chosen.
 */
package com.quavivik.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quavivik.app.R;
import com.quavivik.app.activity.MainActivity;
import com.quavivik.app.adapter.CollectionAdapter;
import com.quavivik.app.base.BaseFragment;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.widget.SwipeListView;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.member.model.MemberFavoriteGetList;
import com.quavivik.services.member.model.MemberFavoriteGetListRequest;
import com.quavivik.services.member.model.MemberFavoriteGetListResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.List;

/**
 * 收藏商品的fragment
 */
public class CollectionGoodsFragment extends BaseFragment {
	/**
	 * collectionLayout and emptyCollection are toggled together, so that one is visible and the
	 * other is gone.
	 */
	private LinearLayout collectionLayout;
	private LinearLayout emptyCollection;
	private SwipeListView mListView;

	private List<MemberFavoriteGetList> favouriteList;
	private CollectionAdapter ca;

	private Button shoppingBtn;
	/**
	 * Count of items in the last successful response.
	 */
	int size;
	View view;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.collection_list, null);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		collectionLayout = (LinearLayout) view.findViewById(R.id.collection_layout);
		emptyCollection = (LinearLayout) view.findViewById(R.id.empty_collection);
		initSwipeListView(view);
	}

	/**
	 * The favourites list is fetched once per view creation, and the layout is chosen by its size.
	 * v is the fragment's root view, used to find the list and the button. A failure is logged and
	 * shown, and the empty layout is chosen.
	 */
	public void initSwipeListView(final View v) {
		MemberFavoriteGetListRequest request = new MemberFavoriteGetListRequest();
		RemoteServiceFactory.getInstance().getMemberFavoriteService(getActivity()).getList(request, new RemoteServiceListener<MemberFavoriteGetListResponse>() {

			@Override
			public void ok(MemberFavoriteGetListResponse t) {
				favouriteList = t.getList();
				size = favouriteList.size();
				if (size != 0) {
					initView(v);
				} else {
					initViewEmpty(v);
				}
				RbLog.i("", "favouriteList.size()=" + favouriteList.size());
			}

			@Override
			public void failue(int errorCode, String errorMessage) {
				RbLog.i("收藏列表获取失败" + errorMessage);
				BaseToast.showCenterToast(errorMessage, true);
				initViewEmpty(v);
			}
		});

	}

	/**
	 * 收藏列表有数据的布局
	 * @param v
	 */
	private void initView(View v) {
		collectionLayout.setVisibility(View.VISIBLE);
		emptyCollection.setVisibility(View.GONE);
		mListView = (SwipeListView) v.findViewById(R.id.list);
		// The swipe-revealed right view is a sixth of the screen width, e.g. 180 px on a 1080 px
		// wide screen.
		mListView.setRightViewWidth(CommonUtils.getScreenWidth(getActivity()) / 6);
		// The adapter takes the width read back from the list, so its right views match the list's
		// swipe distance.
		ca = new CollectionAdapter(getActivity(), mListView.getRightViewWidth(), mListView, R.layout.collection_list_item);
		mListView.setAdapter(ca);
		// Data is added after the adapter is attached, so the list shows it without a separate
		// setAdapter call.
		ca.addData(favouriteList);
	}

	/**
	 * 收藏列表无数据时的布局
	 * @param v
	 */
	private void initViewEmpty(View v) {
		collectionLayout.setVisibility(View.GONE);
		emptyCollection.setVisibility(View.VISIBLE);
		shoppingBtn = (Button) v.findViewById(R.id.emptycollectionBtn);
		shoppingBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens MainActivity with the TURNBACKFIRST extra set to "1", then finishes the
				// host activity, so Back does not return to this empty list.
				Intent intent = new Intent(getActivity(), MainActivity.class);
				intent.putExtra("TURNBACKFIRST", "1");
				startActivity(intent);
				getActivity().finish();
			}
		});
	}

}
