/*
 * Loads the user's favourites from the member favourite service as soon as the screen is created,
 * then shows either a swipeable list or an empty page. Both layouts live in one content view.
 * initView and initViewEmpty each set the title bar and choose which of the two LinearLayouts is
 * visible. A failed request also ends on the empty page, after logging and toasting the error. The
 * empty page's button opens MainActivity with the extra TURNBACKFIRST set to "1" and closes this
 * screen.
 */
package com.quavivik.modules.personCenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.quavivik.app.R;
import com.quavivik.app.activity.MainActivity;
import com.quavivik.app.adapter.CollectionAdapter;
import com.quavivik.app.base.BaseActivity;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.widget.SwipeListView;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.member.model.MemberFavoriteGetList;
import com.quavivik.services.member.model.MemberFavoriteGetListRequest;
import com.quavivik.services.member.model.MemberFavoriteGetListResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.List;

/**
 * 我的收藏
 * 
 * @Comment 我的收藏列表界面，列表为空时显示空收藏页
 * 
 */

public class CollectionActivity2 extends BaseActivity {
	private SwipeListView mListView;
	/**
	 * Item count from the last successful load.
	 */
	int size;
	View view;
	private CollectionAdapter ca;
	/**
	 * Items from the last successful response; ok() fills this before initView hands it to the
	 * adapter.
	 */
	private List<MemberFavoriteGetList> favouriteList;
	private LinearLayout collectionLayout;
	private LinearLayout emptyCollection;
	private Button shoppingBtn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collection_list);

		collectionLayout = (LinearLayout) findViewById(R.id.collection_layout);
		emptyCollection = (LinearLayout) findViewById(R.id.empty_collection);

		initSwipeListView();
	}

	private void initViewEmpty() {
		setLeftTxt(R.string.mine);
		setTitleTxt(R.string.mycollection);
		hideRightImage();

		collectionLayout.setVisibility(View.GONE);
		emptyCollection.setVisibility(View.VISIBLE);

		shoppingBtn = (Button) findViewById(R.id.emptycollectionBtn);
		shoppingBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CollectionActivity2.this,
						MainActivity.class);
				intent.putExtra("TURNBACKFIRST", "1");
				startActivity(intent);
				finish();
			}
		});
	}

	private void initView() {
		setLeftTxt(R.string.mine);
		setTitleTxt(R.string.mycollection);
		hideRightImage();

		collectionLayout.setVisibility(View.VISIBLE);
		emptyCollection.setVisibility(View.GONE);

		mListView = (SwipeListView) findViewById(R.id.list);
		// Each row's swipe-revealed right view is one sixth of the width that getScreenWidth
		// returns; for 1080 pixels that is 180.
		mListView.setRightViewWidth(getScreenWidth(this) / 6);
		// The adapter takes the width the list now reports, so the list and the adapter agree on
		// the size of the hidden view.
		ca = new CollectionAdapter(this, mListView.getRightViewWidth(),
				mListView, R.layout.collection_list_item);
		mListView.setAdapter(ca);

		ca.addData(favouriteList);
	}

	public void initSwipeListView() {
		// The request is sent with no fields set.
		final MemberFavoriteGetListRequest request = new MemberFavoriteGetListRequest();
		RemoteServiceFactory.getInstance()
				.getMemberFavoriteService(this)
				.getList(
						request,
						new RemoteServiceListener<MemberFavoriteGetListResponse>() {
							@Override
							public void failue(int errorCode,
									String errorMessage) {
								// On failure the error is logged and shown to the user, and the
								// empty page is shown with its title.
								RbLog.i("收藏列表获取失败" + errorMessage);
								Toast.makeText(CollectionActivity2.this, errorMessage,
										Toast.LENGTH_SHORT).show();
								initViewEmpty();
							}

							@Override
							public void ok(MemberFavoriteGetListResponse t) {
								favouriteList = t.getList();
								// A count of 0 selects the empty page, the same outcome as a
								// failed request.
								size = favouriteList.size();
								if (size != 0) {
									initView();
								} else {
									initViewEmpty();
								}
								RbLog.i("", "favouriteList.size()="
										+ favouriteList.size());
							}
						});
	}
}
