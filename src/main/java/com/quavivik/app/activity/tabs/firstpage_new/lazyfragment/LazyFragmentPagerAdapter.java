package com.quavivik.app.activity.tabs.firstpage_new.lazyfragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A fragment pager that, unlike FragmentPagerAdapter, does not add a fragment marked Laziable
 * while it is only being preloaded beside the current page: such a fragment is added when its page
 * becomes the current one. Fragments leaving the pager are detached, not destroyed. Page titles
 * come from the given list.
 */
public abstract class LazyFragmentPagerAdapter extends PagerAdapter {

	/**
	 * Marks a fragment that should be created only when its page is shown.
	 */
	public interface Laziable {
	}

	private final FragmentManager fragmentManager;
	private final List<String> titles;
	private final SparseArray<Fragment> lazyItems = new SparseArray<Fragment>();
	private FragmentTransaction curTransaction;
	private Fragment currentPrimaryItem;

	public LazyFragmentPagerAdapter(FragmentManager fm, List<String> titles) {
		this.fragmentManager = fm;
		this.titles = titles;
	}

	protected abstract Fragment getItem(ViewGroup container, int position);

	private static String makeTag(int viewId, int position) {
		return "android:switcher:" + viewId + ":" + position;
	}

	private FragmentTransaction transaction() {
		if (curTransaction == null) {
			curTransaction = fragmentManager.beginTransaction();
		}
		return curTransaction;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		String tag = makeTag(container.getId(), position);
		Fragment fragment = fragmentManager.findFragmentByTag(tag);
		if (fragment != null) {
			transaction().attach(fragment);
		} else {
			fragment = getItem(container, position);
			if (fragment instanceof Laziable) {
				lazyItems.put(position, fragment);
			} else {
				transaction().add(container.getId(), fragment, tag);
			}
		}
		if (fragment != currentPrimaryItem) {
			fragment.setMenuVisibility(false);
			fragment.setUserVisibleHint(false);
		}
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (lazyItems.get(position) == object) {
			lazyItems.remove(position);
		} else {
			transaction().detach((Fragment) object);
		}
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		Fragment fragment = (Fragment) object;
		Fragment lazy = lazyItems.get(position);
		if (lazy != null) {
			lazyItems.remove(position);
			transaction().add(container.getId(), lazy, makeTag(container.getId(), position));
		}
		if (fragment != currentPrimaryItem) {
			if (currentPrimaryItem != null) {
				currentPrimaryItem.setMenuVisibility(false);
				currentPrimaryItem.setUserVisibleHint(false);
			}
			fragment.setMenuVisibility(true);
			fragment.setUserVisibleHint(true);
			currentPrimaryItem = fragment;
		}
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (curTransaction != null) {
			curTransaction.commitNowAllowingStateLoss();
			curTransaction = null;
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}
}
