/*
 * expandGroupWithAnimation marks the group in the adapter's fadingGroup before expanding it. When
 * the list then asks for that group's children, getChildView starts a 250 ms fade on each child
 * and clears the mark at the last one. The mark is set only when the adapter is an
 * AnimatedExpandableListAdapter; with any other adapter the group opens plainly.
 * collapseGroupWithAnimation closes the group without any animation.
 */
package com.quavivik.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView whose groups open and close on request, the children of an opened
 * group fading in.
 */
public class AnimatedExpandableListView extends ExpandableListView {

	/**
	 * Adapter for this list: subclasses give their child rows through getRealChildView and
	 * getRealChildrenCount.
	 */
	public abstract static class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

		/**
		 * -1 means no group is fading; the mark stays set until the last child of the marked group
		 * has been built.
		 */
		private int fadingGroup = -1;

		public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent);

		public abstract int getRealChildrenCount(int groupPosition);

		/**
		 * Final, so subclasses supply rows only through getRealChildView and cannot skip the fade.
		 */
		@Override
		public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			View v = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
			if (groupPosition == fadingGroup) {
				AlphaAnimation fade = new AlphaAnimation(0f, 1f);
				fade.setDuration(250);
				v.startAnimation(fade);
				if (isLastChild) {
					fadingGroup = -1;
				}
			}
			return v;
		}

		@Override
		public final int getChildrenCount(int groupPosition) {
			return getRealChildrenCount(groupPosition);
		}
	}

	public AnimatedExpandableListView(Context context) {
		super(context);
	}

	public AnimatedExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean expandGroupWithAnimation(int groupPos) {
		if (getExpandableListAdapter() instanceof AnimatedExpandableListAdapter) {
			((AnimatedExpandableListAdapter) getExpandableListAdapter()).fadingGroup = groupPos;
		}
		return expandGroup(groupPos);
	}

	public boolean collapseGroupWithAnimation(int groupPos) {
		return collapseGroup(groupPos);
	}
}
