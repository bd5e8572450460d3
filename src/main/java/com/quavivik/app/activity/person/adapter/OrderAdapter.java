/*
 * Supplies the order-status pager with one fragment page per entry of the given list and a tab
 * title per position. The constructor fixes the titles from the list size, and the pager then asks
 * getCount, getItem and getPageTitle by position.
 */
package com.quavivik.app.activity.person.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter  extends FragmentPagerAdapter {

	//各订单状态的fragment
	private List<Fragment> fragmentLists;
	private List<String> titles = new ArrayList<String>();
	
	/**
	 * 构造方法
	 * @param fm  fragment管理器类
	 * @param fragmentLists  各订单状态的fragment，4个或5个
	 */
	public OrderAdapter(FragmentManager fm, List<Fragment> fragmentLists) {
		super(fm);
		this.fragmentLists = fragmentLists;
		// Exactly four fragments get the four base titles and any other size gets a fifth, so
		// getPageTitle only answers positions below four or five.
		if(fragmentLists.size() == 4){
			titles.add("全部订单");
			titles.add("待支付");
			titles.add("待发货");
			titles.add("待收货");
		}else{
			titles.add("全部订单");
			titles.add("待支付");
			titles.add("待发货");
			titles.add("待收货");
			titles.add("周期购");
		}
	}
	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentLists.get(position);
	}
	
	@Override
	public int getCount() {
		return fragmentLists.size();
	}
	@Override  
	public void destroyItem(ViewGroup container, int position, Object object){
	    super.destroyItem(container, position, object);  
	}
}
