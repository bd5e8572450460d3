/*
 * Shows product categories as an expandable list whose groups open and close with animation, and
 * tapping a child opens ProductClassificationActivity for that category. After the view is created
 * it sets the title, wires the adapter and listeners, builds a progress dialog and then requests
 * the category list. The dialog is shown for the request and dismissed on both success and
 * failure. On success the list goes to SortListAdapter, and child clicks later read categories
 * back from that adapter by group and child position.
 */
package com.quavivik.app.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.activity.ProductClassificationActivity;
import com.quavivik.app.adapter.SortListAdapter;
import com.quavivik.app.base.BaseFragment;
import com.quavivik.app.util.BaseDialog;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.RbLog;
import com.quavivik.app.widget.AnimatedExpandableListView;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.goods.model.GoodsGetCategoryList;
import com.quavivik.services.goods.model.GoodsGetCategoryListRequest;
import com.quavivik.services.goods.model.GoodsGetCategoryListResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.List;

public class SortFragment extends BaseFragment implements ExpandableListView.OnChildClickListener{

    private AnimatedExpandableListView sortList;
    private SortListAdapter adapter;
    private Dialog dialog;
    private List<GoodsGetCategoryList> goodsCategorylist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflating with a null parent means the layout root's own layout parameters are not
        // applied.
        return inflater.inflate(R.layout.main_sort, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.backLayout).setVisibility(View.GONE);
        view.findViewById(R.id.titleRightLayout).setVisibility(View.GONE);
        TextView titletv=(TextView)view.findViewById(R.id.topTitleTxt);
        titletv.setText(getResources().getString(R.string.fistpage_sort));
        sortList = (AnimatedExpandableListView) view.findViewById(R.id.sortList);
        // Null removes the default expand arrow indicator.
        sortList.setGroupIndicator(null);
        adapter = new SortListAdapter(getActivity(),sortList);
        // 为列表绑定适配器
        sortList.setAdapter(adapter);
        sortList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (sortList.isGroupExpanded(groupPosition)) {
                    sortList.collapseGroupWithAnimation(groupPosition);
                } else {
                    sortList.expandGroupWithAnimation(groupPosition);
                }
                // Returning true consumes the click, so the list's default expand or collapse does
                // not run on top of the animated one.
                return true;
            }
        });


        sortList.setOnChildClickListener(this);
        // Built before getSortListData, which shows it, so the dialog exists by the time the
        // request starts.
        dialog=BaseDialog.createProgressDialog(getActivity(), "加载中...", null);
        getSortListData();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void getSortListData() {
		dialog.show();
        RemoteServiceFactory.getInstance().getGoodsService(getActivity()).getCategoryList(new GoodsGetCategoryListRequest(), new RemoteServiceListener<GoodsGetCategoryListResponse>() {

            @Override
            public void ok(GoodsGetCategoryListResponse t) {
                goodsCategorylist = t.getList();
                RbLog.i("","goodsCategorylist.size()="+goodsCategorylist.size());
                adapter.addData(goodsCategorylist);
                dialog.dismiss();

            }

            @Override
            public void failue(int errorCode, String errorMessage) {

                // The error message is shown as a centered toast and the list stays as it was.
                BaseToast.showCenterToast(errorMessage,true);
                dialog.dismiss();
            }
        });
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Hides the whole root view while menu visibility is false. The null check covers calls
        // made before the view exists.
        if (getView() != null){
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int gPosition, int cPosition, long id) {
        Intent intent=new Intent(getActivity(), ProductClassificationActivity.class);
        // The category id is converted to a String by concatenation and sent under childid, with
        // the category name sent under name.
        intent.putExtra("childid",""+adapter.getChild(gPosition,cPosition).getCatId());
        intent.putExtra("name",adapter.getChild(gPosition,cPosition).getCatName());
        startActivity(intent);
        return  false;
    }
}
