/*
 * Shows top-level product categories as a column of tabs inside a ScrollView, alongside a
 * ViewPager with one Fragment_pro_type page per category. getSortListData fetches the categories
 * while a loading panel is visible. On success it fills the name list and the static
 * goodsCategorylist in the same order, builds the tab views, attaches the pager and sends a
 * getCateId request for the first category. On failure it shows an error text that retries when
 * tapped. A tab click sets the pager's item, and each page selection recolors the tabs, scrolls
 * the selected tab toward the ScrollView's middle and sends another getCateId request.
 */
package com.quavivik.app.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.base.BaseFragment;
import com.quavivik.app.util.BaseToast;
import com.quavivik.app.util.RbLog;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.goods.model.GoodsGetCategoryList;
import com.quavivik.services.goods.model.GoodsGetCategoryListRequest;
import com.quavivik.services.goods.model.GoodsGetCategoryListResponse;
import com.quavivik.services.goods.model.GoodsgetCateIdRequest;
import com.quavivik.services.goods.model.GoodsgetCateIdResponse;
import com.peldanor.core.http.RemoteServiceListener;

import java.util.ArrayList;
import java.util.List;

public class SortFragment2 extends BaseFragment implements ExpandableListView.OnChildClickListener{

    private RelativeLayout loading_progress;
    private TextView neterror_txt;
    private ScrollView scrollView;
    /**
     * toolsTextViews, lineViews and views are parallel arrays indexed by category position, filled
     * together in showToolsView.
     */
    private TextView[] toolsTextViews;
    private View[] lineViews;
    private View[] views;
    private ViewPager shop_pager;
    /**
     * Category names in response order; its size is the pager's page count.
     */
    private List<String> list=new ArrayList<>();
    private ShopAdapter shopAdapter ;
    private LayoutInflater inflater;
    /**
     * Caches the ScrollView's height. 0 means not yet measured.
     */
    private int scrollViewHeight=0;
    /**
     * Half of the cached ScrollView height, itself cached; 0 means not yet computed.
     */
    private int scrollViewMiddle=0;
    /**
     * Position last handled by onPageSelected. It starts at 0 to match the first tab, which
     * showToolsView highlights.
     */
    private int currentItem=0;
    private View line;
    /**
     * Static, so it is shared by every instance of this class. ShopAdapter.getItem and
     * onPageSelected index it by page position.
     */
    public static List<GoodsGetCategoryList> goodsCategorylist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.main_sort_two, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.topTitleLeftTxt).setVisibility(View.GONE);
        loading_progress=(RelativeLayout)view.findViewById(R.id.loading_progress);
        neterror_txt=(TextView)view.findViewById(R.id.neterror_txt);
        neterror_txt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Retrying reuses the view passed to onViewCreated, so the tab and pager setup can
				// find their views after a later success.
				getSortListData(view);
				
			}
		});

		scrollView=(ScrollView)view.findViewById(R.id.tools_scrlllview);
        TextView titleTxt=(TextView)view.findViewById(R.id.topTitleTxt);
        titleTxt.setText(getResources().getString(R.string.fistpage_sort));
        shopAdapter =new ShopAdapter (getChildFragmentManager());
        inflater=LayoutInflater.from(getActivity());
        getSortListData(view);
    }

    /**
     * Sends a getCateId request for one category id, with the position value formed as "CA" plus
     * the id (id 12 gives CA12). Both the result and any error are ignored.
     */
    private void getgetCateId(String catid){
        GoodsgetCateIdRequest goodsgetCateIdRequest =new GoodsgetCateIdRequest();
        goodsgetCateIdRequest.setCateId(catid); //分类ID
        goodsgetCateIdRequest.setRudder_route("M2");//M2分类分页
        goodsgetCateIdRequest.setRudder_position("CA"+catid);
        RbLog.i("M2|CA");
        RemoteServiceFactory.getInstance().getCateIdService(getActivity()).getCateId(goodsgetCateIdRequest, new RemoteServiceListener<GoodsgetCateIdResponse>() {

            @Override
            public void ok(GoodsgetCateIdResponse t) {


            }

            @Override
            public void failue(int errorCode, String errorMessage) {
            }
        });
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    private void getSortListData(final View view) {
    	loading_progress.setVisibility(View.VISIBLE);
        neterror_txt.setVisibility(View.GONE);
        RemoteServiceFactory.getInstance().getGoodsService(getActivity()).getCategoryList(new GoodsGetCategoryListRequest(), new RemoteServiceListener<GoodsGetCategoryListResponse>() {

            @Override
            public void ok(GoodsGetCategoryListResponse t) {
                goodsCategorylist = t.getList();
                list.clear();
                // catid ends as the id of the first category in the response, used for the
                // getCateId request once the views are built.
                String catid=null;
                for (GoodsGetCategoryList g:goodsCategorylist ){
                    list.add(g.getCatName());
                    if (catid==null){
                        catid=g.getCatId();
                    }
                }
                RbLog.i("", "goodsCategorylist.size()=" + goodsCategorylist.size());
                showToolsView(view);
                initPager(view);
                loading_progress.setVisibility(View.GONE);
                getgetCateId(catid);

            }

            @Override
            public void failue(int errorCode, String errorMessage) {
            	BaseToast.showCenterToast(errorMessage, true);
                loading_progress.setVisibility(View.GONE);
                neterror_txt.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showToolsView(View view){
        LinearLayout toolsLayout=(LinearLayout)view.findViewById(R.id.tools);
        toolsTextViews=new TextView[list.size()];
        lineViews=new View[list.size()];
        views=new View[list.size()];
        for(int i=0;i<list.size();i++){
            View v= inflater.inflate(R.layout.item_b_top_nav_layout, null);
            // The tab view's id is its index, which toolsItemListener passes straight to
            // setCurrentItem.
            v.setId(i);
            v.setOnClickListener(toolsItemListener);
            TextView textView=(TextView)v.findViewById(R.id.text);
            View line=v.findViewById(R.id.line);
            textView.setText(list.get(i));
            toolsLayout.addView(v);
            toolsTextViews[i]=textView;
            lineViews[i]=line;
            views[i]=v;
        }
        // Highlights the first tab to match the pager's initial page 0.
        changeTextColor(0);
    }

    private void initPager(View view){
        shop_pager=(ViewPager)view.findViewById(R.id.goods_pager);
        shop_pager.setAdapter(shopAdapter);
        shop_pager.setOnPageChangeListener(onPageChangeListener);
    }

    private View.OnClickListener toolsItemListener=new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            shop_pager.setCurrentItem(v.getId());
        }
    };

    private ViewPager.OnPageChangeListener onPageChangeListener=new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Only moves the pager when the reported page differs from its current item.
            if(shop_pager.getCurrentItem()!=position){
                shop_pager.setCurrentItem(position);
            }
            // Recoloring and scrolling run only when the selection differs from currentItem, but
            // the getCateId request below is sent on every call.
            if(currentItem!=position){
                changeTextColor(position);
                changeTextLocation(position);
            }
            currentItem=position;
            String parentCatId =goodsCategorylist.get(position).getCatId();
            getgetCateId(parentCatId);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**改变文字颜色**/
    private void changeTextColor(int id){
        for(int i=0;i<toolsTextViews.length;i++){
            if(i!=id){
                // Every other tab gets a transparent background, black text and a line in the line
                // color. The selected tab then gets a white background with pink text and a pink
                // line.
                toolsTextViews[i].setBackgroundResource(android.R.color.transparent);
                toolsTextViews[i].setTextColor(Color.BLACK);
                lineViews[i].setBackgroundColor(getResources().getColor(R.color.line));
            }
        }
        toolsTextViews[id].setBackgroundResource(android.R.color.white);
        toolsTextViews[id].setTextColor(getResources().getColor(R.color.pink_font));
        lineViews[id].setBackgroundColor(getResources().getColor(R.color.pink_font));
    }

    /**
     * 根据点击事件，改变softscrollview控件的位置 让点击的TextView居中
     * @param clickPosition
     */
    private void changeTextLocation(int clickPosition){
        // The scroll target puts the tab's center at the ScrollView's middle: tab top minus half
        // the ScrollView height plus half the tab height. With tab top 600, tab height 100 and
        // ScrollView height 800, x = 600 - 400 + 50 = 250, so the tab center at 650 lands at 250 +
        // 400.
        int x=views[clickPosition].getTop()-getScrollViewMiddle()+getViewheight(views[clickPosition])/2;
        scrollView.smoothScrollTo(0, x);
    }

    private int getScrollViewMiddle(){
        // A 0 result, as happens before layout, is not kept, so the value is recomputed on the
        // next call.
        if(0==scrollViewMiddle){
            scrollViewMiddle=getScrollViewheight()/2;
        }
        return scrollViewMiddle;
    }

    private int getScrollViewheight(){
        if(0==scrollViewHeight){
            // Uses laid-out bounds, so the height is only meaningful after layout.
            scrollViewHeight=scrollView.getBottom()-scrollView.getTop();
        }
        return scrollViewHeight;
    }

    private int getViewheight(View view){
        return view.getBottom()-view.getTop();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return false;
    }

    /**
     * Creates one Fragment_pro_type per category, passing its id under chatID along with the same
     * rudder_route M2 and CA-prefixed rudder_position that getgetCateId sends. getItem reads
     * goodsCategorylist while getCount reads list, so both must hold the same categories in the
     * same order, as the success callback fills them.
     */
    private class ShopAdapter extends FragmentPagerAdapter {
        public ShopAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new Fragment_pro_type();
            Bundle bundle = new Bundle();
            String parentCatId =goodsCategorylist.get(position).getCatId();
            bundle.putSerializable("chatID", parentCatId );
            bundle.putSerializable("rudder_position","CA"+parentCatId);
            bundle.putSerializable("rudder_route", "M2");
            fragment.setArguments(bundle);
            return fragment;
        }
        @Override
        public int getCount() {
            return list.size();
        }
    }

}
