/*
 * Inflates the collectionpics layout; onViewCreated adds nothing to the superclass call. It also
 * holds a private method that requests the member's favourite article list with a new request
 * whose fields are not set. The method logs the response's toString and does nothing on failure.
 */
package com.quavivik.app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavivik.app.R;
import com.quavivik.app.base.BaseFragment;
import com.quavivik.app.util.RbLog;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.member.model.MemberFavoriteArctialListResponse;
import com.quavivik.services.member.model.MemberFavoriteGetListRequest;
import com.peldanor.core.http.RemoteServiceListener;

/**
 * 收藏文章的fragment
 */
public class CollectionPicsFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.collectionpics, null);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	private void getArticalLists() {
		RemoteServiceFactory.getInstance().getMemberFavoriteService(getActivity()).getArticleList(new MemberFavoriteGetListRequest(), new RemoteServiceListener<MemberFavoriteArctialListResponse>() {

			@Override
			public void ok(MemberFavoriteArctialListResponse t) {
				// The response is only logged; no view is updated from it.
				RbLog.i("获取文章列表=" + t.toString());
			}

			@Override
			public void failue(int errorCode, String errorMessage) {
			}
		});
	}
}
