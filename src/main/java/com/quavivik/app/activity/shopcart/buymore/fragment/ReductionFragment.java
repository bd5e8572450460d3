/*
 * Shows a two-column grid of one shop's goods in the price band picked by the tab index, fetched
 * 20 per page from the category service. Pull-to-refresh reloads page 1 and replaces the list,
 * while reaching the end of the list asks for the next page and appends it. The refreshType field
 * tells the shared response callback which of the two it is handling. Tabs after the first load
 * only when first made visible. A ReductionEvent with state "reduction" scrolls back to the top,
 * and add-to-cart prices from the adapter go to the listener set through setOnCartAddedListener.
 */
package com.quavivik.app.activity.shopcart.buymore.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavivik.app.R;
import com.quavivik.app.activity.shopcart.buymore.ReductionPostageActivity;
import com.quavivik.app.activity.shopcart.buymore.adapter.ReductionsAdapter;
import com.quavivik.app.base.BaseFragment;
import com.quavivik.app.event.ReductionEvent;
import com.quavivik.app.util.BaseDialog;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.widget.recycleview.RefreshRecyclerView;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.category.model.GetListByPrice.CategoryGetListByPriceRequest;
import com.quavivik.services.category.model.GetListByPrice.CategoryGetListByPriceResponse;
import com.quavivik.services.category.model.GetListByPrice.CategoryGetlistbyPriceGoods;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lint's ValidFragment check is suppressed because the fragment takes its tab index and shop id
 * through a constructor with arguments rather than a default one.
 */
@SuppressLint("ValidFragment")
public class ReductionFragment extends BaseFragment {


    ReductionsAdapter adapter;
    RefreshRecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Tab position, from 0 to 3, which getReductionLists maps to a price band.
     */
    int index = 0;
    /**
     * Page number sent to the service, starting at 1.
     */
    int page = 1;
    int pageSize = 20;
    final int REFRESH_DOWN = 0;
    final int REFRESH_UP = 1;
    final int REFRESH_NULL=-1;
    /**
     * Set just before each request so that ok and failue know whether to replace the list
     * (REFRESH_DOWN or REFRESH_NULL) or append to it (REFRESH_UP).
     */
    int refreshType=REFRESH_NULL;
    String shopId = "";
    Dialog mLoading;
    LinearLayoutManager mLinearLayoutManager;
    public interface OnCartAddedListener{
        void onPriceChanged(String price);
    }
    OnCartAddedListener addedListener;
    ReductionPostageActivity activity;
    /**
     * Set once any response arrives, so later visibility changes do not reload the tab.
     */
    boolean hasLoadedData=false;
    /**
     * True once the view and adapter exist, so setUserVisibleHint does not load before
     * onViewCreated has run.
     */
    boolean isLoaded=false;

    public ReductionFragment(int index, String shopId) {
        this.index = index;
        this.shopId = shopId;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if another activity hosts this fragment.
        this.activity = (ReductionPostageActivity) activity;
    }

    public void backTop(){
        recyclerView.smoothScrollToPosition(0);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReductionEvent ne) {//运行在主线程
        RbLog.i("hp","onEventMainThread " +ne.getState());
        if (ne.getState().equals("reduction")) {
            backTop();
        }
    }
    @Subscribe
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is matched by unregister in onDestroy, so events reach this fragment
        // for its whole lifetime, not only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.reductionlist, null);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These flags are reset on each new view so a recreated view loads from page 1 again.
        isLoaded = true;
        hasLoadedData = false;
        page = 1;
        refreshType = REFRESH_NULL;
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        adapter = new ReductionsAdapter(getActivity());
        adapter.setOnAddCartListener(new ReductionsAdapter
                .OnAddCartListener() {
            @Override
            public void onAddCart(String price) {
                addedListener.onPriceChanged(price);
            }
        });
        recyclerView = (RefreshRecyclerView) view.findViewById(R.id.recyclerview);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        // The grid layout is the one in use, giving two columns.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLoadMoreEnable(true);
        recyclerView.setFooterResource(R.layout.reduction_loadmore);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadDataListener(new RefreshRecyclerView.OnLoadDataListener() {
            @Override
            public void pullUpRefresh() {

                // The page is raised before the request, and failue lowers it again if the request
                // fails.
                page++;
                refreshType=REFRESH_UP;
                getReductionLists();

            }
        });
        swipeRefreshLayout.setColorSchemeResources(
                R.color.pink_font,
                R.color.pink_font,
                R.color.pink_font,
                R.color.pink_font);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                refreshType=REFRESH_DOWN;
                // Turns load-more back on, because an earlier empty page may have switched it off.
                recyclerView.setLoadMoreEnable(true);
                getReductionLists();
            }

        });
        // The first tab, or a tab already visible, loads as soon as its view is ready; the others
        // wait until setUserVisibleHint reports them visible.
        if (index == 0 || getUserVisibleHint()) {
            getReductionLists();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads the first time the tab becomes visible, but only if the view is built and nothing
        // has loaded yet.
        if(isLoaded&&isVisibleToUser&&!hasLoadedData){
            page=1;
            getReductionLists();
        }
    }

    private void getReductionLists() {
        // The dialog is created and shown only on the first call, and the same instance is
        // dismissed after every response.
        if (mLoading == null) {
            mLoading = BaseDialog.createProgressDialog(getActivity(), null, null);
            mLoading.show();
        }
        CategoryGetListByPriceRequest request = new CategoryGetListByPriceRequest();
        // Bands are 0–20, 20–30, 30–40 and 40–1000000. Any other index sends no min or max.
        if (index == 0) {
            request.setMin("0");
            request.setMax("20");
        } else if (index == 1) {
            request.setMin("20");
            request.setMax("30");
        } else if (index == 2) {
            request.setMin("30");
            request.setMax("40");
        } else if (index == 3) {
            request.setMin("40");
            request.setMax("1000000");
        }

        // The service takes paging values as strings, for example page 3 is sent as "3" with
        // pageSize "20".
        request.setPage(page + "");
        request.setShopId(shopId);
        request.setPageSize(pageSize + "");
        RemoteServiceFactory.getInstance().getCategoryService(getActivity()).getListbyPrice(request, new RemoteServiceListener<CategoryGetListByPriceResponse>() {
            @Override
            public void ok(CategoryGetListByPriceResponse categoryGetListByPriceResponse) {
                List<CategoryGetlistbyPriceGoods>  goodsList = categoryGetListByPriceResponse.getList();
                hasLoadedData=true;
                // REFRESH_NULL is the first load, so like a pull-down refresh it replaces the
                // adapter's data.
                if(refreshType==REFRESH_DOWN||refreshType==REFRESH_NULL){
                    adapter.setData(goodsList);
                    recyclerView.notifyNewData();
                    swipeRefreshLayout.setRefreshing(false);

                }else if(refreshType==REFRESH_UP){
                    adapter.addMoreData(goodsList);
                    recyclerView.notifyMoreData();
                    // An empty page means there are no more goods, so load-more stays off until
                    // the next pull-down refresh.
                    if (goodsList.size()==0)
                        recyclerView.setLoadMoreEnable(false);
                }
                mLoading.dismiss();
            }
            @Override
            public void failue(int errorCode, String errorMessage) {
                if(refreshType==REFRESH_DOWN||refreshType==REFRESH_NULL){
                    swipeRefreshLayout.setRefreshing(false);

                }else if(refreshType==REFRESH_UP){
                    // Rolls back the page++ from pullUpRefresh. If a request for page 3 fails,
                    // page returns to 2 and the next pull-up asks for page 3 again.
                    page--;
                    recyclerView.notifyMoreData();
                }
                mLoading.dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the bus no longer holds the destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The adapter's add-cart callback calls this listener directly, so it must be set before an
     * item can be added.
     */
    public void setOnCartAddedListener(OnCartAddedListener addedListener){
        this.addedListener = addedListener;
    }


}
