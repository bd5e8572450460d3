/*
 * Shows the member's coupons with status "2" page by page, ten per request, in a list that loads
 * more only on pull-up. onCreateView resets page to 1, builds the views and adapter in initView,
 * and requests the first page through initListView. Each pull-up increments page and requests
 * again. The response handler fills the adapter on page 1, appends on later pages, stops paging
 * when a later page is empty, and shows an empty layout when the first page has nothing. A failure
 * rolls page back so the next pull-up asks for the same page again.
 */
package com.quavivik.app.widget;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.activity.MainActivity;
import com.quavivik.app.adapter.MyCouponAdapter2;
import com.quavivik.app.base.BaseFragment;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.pulltorefreshviews.PullToRefreshBase;
import com.quavivik.app.pulltorefreshviews.PullToRefreshListView;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.member.model.MemberCouponGetList;
import com.quavivik.services.member.model.MemberCouponGetListRequest;
import com.quavivik.services.member.model.MemberCouponGetListResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.List;

@SuppressLint("NewApi")
public class OverdueCouponFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView> {
    /**
     * Holds only the most recent page from the server and is replaced on each response.
     */
    List<MemberCouponGetList> mList;
    int listSize;
    MyCouponAdapter2 couponAdapter;
    LinearLayout emptyLayout;
    ListView listView;
    View messageLayout;
    /**
     * Sent as the status field of every request; nothing in this class changes it.
     */
    String status = "2";
    private PullToRefreshListView pulltorefersh_list;
    /**
     * Page index starting at 1. onCreateView resets it, onPullUpToRefresh advances it and failue
     * steps it back.
     */
    private int page = 1;
    private int size = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        messageLayout = inflater.inflate(R.layout.coupon_list, container, false);
        // Reset before initListView so that recreating the view loads from the first page instead
        // of resuming a later one.
        page = 1;
        initView();
        initListView();
        listView.setAdapter(couponAdapter);
        return messageLayout;
    }

    private void initView() {
        pulltorefersh_list = (PullToRefreshListView) messageLayout.findViewById(R.id.pulltorefersh_list);
        pulltorefersh_list.setOnRefreshListener(this);
        // Only pull-up loading is enabled, so no gesture reaches onPullDownToRefresh.
        pulltorefersh_list.setPullLoadEnabled(true);
        pulltorefersh_list.setPullRefreshEnabled(false);
        listView = pulltorefersh_list.getRefreshableView();
        listView.setDividerHeight(0);
        listView.setCacheColorHint(getResources().getColor(R.color.transparent));
        listView.setSelector(new ColorDrawable(getResources().getColor(R.color.transparent)));
        TextView gotoButton1 = (TextView) messageLayout.findViewById(R.id.gotoButton1);
        gotoButton1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), MainActivity.class);
                // Passes a string extra to MainActivity and finishes this activity, so Back does
                // not return here.
                i.putExtra("TURNBACKFIRST", "4");
                startActivity(i);
                getActivity().finish();
            }
        });
        couponAdapter = new MyCouponAdapter2(getActivity(), 2);
        listView.setAdapter(couponAdapter);
        emptyLayout = (LinearLayout) messageLayout.findViewById(R.id.overdue_empty_layout);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void initListView() {
        MemberCouponGetListRequest request = new MemberCouponGetListRequest();
        request.setStatus(status);
        // Page and size are sent as strings; page 3 with size 10 sends "3" and "10".
        request.setPage(page + "");
        request.setSize(size + "");
        RemoteServiceFactory.getInstance().getMemberCouponService(getActivity())
                .getList(request, new RemoteServiceListener<MemberCouponGetListResponse>() {

                    @Override
                    public void ok(MemberCouponGetListResponse response) {

                        mList = response.getList();
                        listSize = mList.size();
                        RbLog.i("", "mList.size()=" + mList.size());
                        // Only an empty first page shows the empty layout. An empty later page
                        // instead marks the end of the data.
                        if (page == 1 && listSize == 0) {
                            initEmptyLayout();
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                            pulltorefersh_list.setVisibility(View.VISIBLE);
                            if (page == 1) {
                                // Page 1 goes to addData, and later non-empty pages go to
                                // addMoreData.
                                couponAdapter.addData(mList);
                            } else {

                                if (mList.size() > 0) {

                                    couponAdapter.addMoreData(mList);
                                } else {
                                    // Stops further pull-up loads. page keeps the value that
                                    // returned nothing.
                                    pulltorefersh_list.setHasMoreData(false);
                                }
                            }
                        }
                        // Both completion calls run on every path, so the list's loading indicator
                        // always ends.
                        pulltorefersh_list.onPullDownRefreshComplete();
                        pulltorefersh_list.onPullUpRefreshComplete();
                    }

                    @Override
                    public void failue(int errorCode, String errorMessage) {
                        // Undoes the increment from onPullUpToRefresh. If page 3 fails, page
                        // returns to 2 and the next pull-up asks for 3 again. Page 1 is never
                        // lowered.
                        if (page > 1) {
                            page--;
                        }
                        pulltorefersh_list.onPullDownRefreshComplete();
                        pulltorefersh_list.onPullUpRefreshComplete();
                    }
                });

    }

    protected void initEmptyLayout() {
        pulltorefersh_list.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Advances before requesting, since initListView reads the page field.
        page++;
        initListView();
    }

}
