/*
 * Shows the followed-users feed in a pull-to-refresh list. The first time the page becomes
 * visible, it either sends a logged-out user to the login screen or fetches the list. The list is
 * fetched again on pull-down, and on resume after a successful publish. One success callback fills
 * the adapter and ends both refresh indicators, so every load path shares it.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.quavivik.app.R;
import com.quavivik.app.activity.LoginActivity;
import com.quavivik.app.activity.PersonalInfoActivity;
import com.quavivik.app.adapter.CircleAttentionAdapter;
import com.quavivik.app.pulltorefreshviews.PullToRefreshBase;
import com.quavivik.app.pulltorefreshviews.PullToRefreshListView;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.util.SharedPreferenceUtils;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.moments.model.MomentsHomeGetFollowedList;
import com.quavivik.services.moments.model.MomentsHomeGetFollowedListRequest;
import com.quavivik.services.moments.model.MomentsHomeGetFollowedListResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.List;

public class CircleAttentionFragment extends Fragment implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener<ListView> {
    private PullToRefreshListView attentionlist0;
    private boolean isfirstload = true;
    private ListView attentionlist;
    private Dialog showAddDialog;
    private ImageView shopGuideImg;
    private CircleAttentionAdapter adapter;
    private List<MomentsHomeGetFollowedList> followedList;
    /**
     * Cleared only on a successful fetch. A failed or skipped load is retried the next time the
     * page becomes visible.
     */
    private boolean isFirstLoaded = true;// 是否是第一次加载这个页面

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.circleattention, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        attentionlist0 = (PullToRefreshListView) view.findViewById(R.id.circleattention_list);
        // Enables the pull-up gesture, but onPullUpToRefresh only ends the indicators and loads no
        // further page.
        attentionlist0.setPullLoadEnabled(true);
        attentionlist0.setOnRefreshListener(this);
        attentionlist = attentionlist0.getRefreshableView();
        attentionlist.setDivider(new ColorDrawable(getResources().getColor(R.color.gry_font0)));
        // 设置分隔线的高度
        attentionlist.setDividerHeight(CommonUtils.dip2px(getActivity(), 4));
        // 设置列表项被选中的颜色
        attentionlist.setSelector(new ColorDrawable(getResources().getColor(R.color.transparent)));
        // 解决拖动背景黑色的问题
        attentionlist.setCacheColorHint(getResources().getColor(R.color.transparent));
        adapter = new CircleAttentionAdapter(getActivity());
        attentionlist.setAdapter(adapter);
        attentionlist.setOnItemClickListener(this);
        // setUserVisibleHint can run before the view exists, when adapter is still null and
        // nothing loads. Repeating the call here starts the first load once the list is ready.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // All three conditions are needed. Without the adapter check, a load could start before
        // the list view is built.
        if (isVisibleToUser && isFirstLoaded && adapter != null) {
            // An empty stored memberId is treated as logged out. The login screen opens with the
            // extra "type" set to "2", and no fetch is made.
            if (SharedPreferenceUtils.getValueByKey(getActivity(), "memberId").equals("")) {
                // 未登录时跳转到登录页
                Intent en = new Intent(getActivity(), LoginActivity.class);
                en.putExtra("type", "2");
                startActivity(en);
            } else {
                getFollowedList();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 如果发布了状态，就刷新
        if (CommonUtils.publishSuccess) {
            getFollowedList();
            CommonUtils.publishSuccess = false;
        }
    }

    private void getFollowedList() {
        MomentsHomeGetFollowedListRequest request = new MomentsHomeGetFollowedListRequest();
        RemoteServiceFactory.getInstance().getMomentsHomeService(getActivity())
                .getFollowedList(request, new RemoteServiceListener<MomentsHomeGetFollowedListResponse>() {

                    @Override
                    public void ok(MomentsHomeGetFollowedListResponse response) {
                        // Marking the page loaded here, and not when the request is sent, lets a
                        // later visibility change retry after a failure.
                        isFirstLoaded = false;
                        followedList = response.getList();
                        adapter.setData(followedList);
                        // Both indicators are ended because this callback serves pull-down,
                        // pull-up and plain loads alike.
                        attentionlist0.onPullDownRefreshComplete();
                        attentionlist0.onPullUpRefreshComplete();
                    }

                    @Override
                    public void failue(int errorCode, String errorMessage) {
                        // On failure the adapter keeps its previous data. Only the message is
                        // shown and the indicators are ended.
                        BaseToast.showCenterToast(errorMessage, true);
                        RbLog.i("fail" + errorMessage);
                        attentionlist0.onPullDownRefreshComplete();
                        attentionlist0.onPullUpRefreshComplete();
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the personal info screen without passing the clicked item or its position.
        startActivity(new Intent(getActivity(), PersonalInfoActivity.class));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The label is refreshed before the request. It shows when this pull started, not when
        // data arrived.
        attentionlist0.setLastUpdatedLabel(CommonUtils.getLastUpdateTime(""));
        getFollowedList();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Ends both indicators at once, so a pull-up never triggers a request.
        attentionlist0.onPullDownRefreshComplete();
        attentionlist0.onPullUpRefreshComplete();
    }
}
