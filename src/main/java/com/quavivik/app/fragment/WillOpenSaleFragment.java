/*
 * Shows specials fetched with status "1" in a WillListView. onCreateView inflates the layout,
 * starts the request, then creates and attaches the adapter. The success callback passes the
 * returned list to that adapter's addData.
 */
package com.quavivik.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavivik.app.R;
import com.quavivik.app.adapter.WillSaleLsitAdapter;
import com.quavivik.app.widget.WillListView;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.home.model.HomeGetSpecials;
import com.quavivik.services.home.model.HomeGetSpecialsRequest;
import com.quavivik.services.home.model.HomeGetSpecialsResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.List;

public class WillOpenSaleFragment extends Fragment {
    private WillSaleLsitAdapter willSaleLsitAdapter;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View messageLayout = inflater.inflate(R.layout.activity_will_sale, container, false);
        // ok writes into willSaleLsitAdapter, which is assigned a few lines below, so the response
        // must arrive after this method finishes.
        getWillSaleProductList();
        WillListView willSaleListView = (WillListView)messageLayout.findViewById(R.id.willSaleListView);
        willSaleLsitAdapter = new WillSaleLsitAdapter(getActivity());
        willSaleListView.setAdapter(willSaleLsitAdapter);
        willSaleLsitAdapter.notifyDataSetChanged();

        return messageLayout;
    }

    /**
     * 抢购列表
     */
    private void getWillSaleProductList() {
        HomeGetSpecialsRequest homeGetSpecialsRequest = new HomeGetSpecialsRequest();
        homeGetSpecialsRequest.setStatus("1");
        // The fragment's tag, which is null when none was given, is sent as the device id.
        homeGetSpecialsRequest.setDeviceId(getTag());
        RemoteServiceFactory.getInstance().getHomeService(getActivity()).getSpecials(homeGetSpecialsRequest, new RemoteServiceListener<HomeGetSpecialsResponse>() {
            @Override public void ok(HomeGetSpecialsResponse t) {
                List<HomeGetSpecials> specialsList = t.getList();
                willSaleLsitAdapter.addData(specialsList);
            }

            // Failures are ignored, so the adapter keeps whatever rows it had, none on the first
            // load.
            @Override public void failue(int errorCode, String errorMessage) {

            }
        });
    }

    /**
     * Only forwards to the superclass; becoming visible does not reload the list.
     */
    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
