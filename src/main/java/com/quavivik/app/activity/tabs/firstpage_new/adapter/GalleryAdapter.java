/*
 * Feeds a ViewPager that looks endless. getCount reports Integer.MAX_VALUE, and getItem wraps the
 * page index onto the contents list by modulo, creating a GalleryItemFragment for the content
 * found there.
 */
package com.quavivik.app.activity.tabs.firstpage_new.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.quavivik.app.activity.tabs.firstpage_new.itemFragment.GalleryItemFragment;
import com.quavivik.app.util.RbLog;
import com.quavivik.services.firstpage.model.HomeWidgetContent;

import java.util.List;

public class GalleryAdapter extends FragmentPagerAdapter {
	List<HomeWidgetContent> contents;

	public GalleryAdapter(FragmentManager fm, List<HomeWidgetContent> contents) {
		super(fm);
		this.contents = contents;
		RbLog.e("hp1", contents.size() + "");
		notifyDataSetChanged();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		super.destroyItem(container, position, object);

	}

	@Override
	public Fragment getItem(int position) {
		// 无限循环，按数据个数取模
		position = position % contents.size();
		// With 3 contents, page 7 maps to index 7 % 3 = 1.
		return GalleryItemFragment.create(contents.get(position));
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

}
