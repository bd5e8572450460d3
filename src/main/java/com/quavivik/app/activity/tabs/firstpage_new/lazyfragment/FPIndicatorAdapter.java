/*
 * Pager adapter that builds one FPItemFragment per title, with the page count taken from the
 * titles list.
 */
package com.quavivik.app.activity.tabs.firstpage_new.lazyfragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.quavivik.app.activity.tabs.firstpage_new.itemFragment.FPItemFragment;

import java.util.List;

public class FPIndicatorAdapter extends LazyFragmentPagerAdapter {

    private List<String> titles;
    private List<String> catIds;

    public FPIndicatorAdapter(FragmentManager fm, List<String> titles, List<String> catIds) {
        super(fm, titles);
        this.titles = titles;
        this.catIds = catIds;

    }

    @Override
    protected Fragment getItem(ViewGroup container, int position) {
        // Pages 0 and 1 both get catIds[0]; after that page n gets catIds[n-1], e.g. page 3 gets
        // catIds[2], so catIds needs at least titles.size()-1 entries.
        return FPItemFragment.newInstance(position, catIds.get(position > 0 ? position - 1 : position));
    }

    @Override
    public int getCount() {
        return titles.size();
    }


}
