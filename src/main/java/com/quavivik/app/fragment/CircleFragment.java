/*
 * Shows two feed pages in a ViewPager under two tab labels, with a publish button that runs TuSdk
 * capture, then turn-and-cut, then PublishActiveActivity. A tab click moves the pager, and a page
 * change recolours the tabs through selectTab, so both paths end in the same state. After a
 * capture, onTuCameraFragmentCaptured opens the editor with this fragment as its delegate, and the
 * edited image is saved before the publish screen starts. onResume turns a pending isPublished
 * flag into publishSuccess.
 */
package com.quavivik.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivik.app.R;
import com.quavivik.app.activity.PublishActiveActivity;
import com.quavivik.app.base.BaseFragment;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.FileUtils;
import com.quavivik.app.util.TuSdkUtils;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.camera.TuCameraFragment;
import org.lasque.tusdk.impl.components.edit.TuEditTurnAndCutFragment;

/**
 * 圈子: the moments feed (CircleLifeFragment) and the feed of followed members
 * (CircleAttentionFragment) as two pages, and the camera button that takes and crops a picture
 * with TuSdk and opens PublishActiveActivity on it. After a post the followed feed reloads.
 */
public class CircleFragment extends BaseFragment implements View.OnClickListener,
		TuCameraFragment.TuCameraFragmentDelegate, TuEditTurnAndCutFragment.TuEditTurnAndCutFragmentDelegate {

	private ViewPager pager;
	private TextView lifeTab, attentionTab;
	/**
	 * Both page fragments are created once with this fragment; FragmentPagerAdapter calls getItem
	 * only when the child fragment manager has no fragment yet for that position.
	 */
	private final Fragment[] pages = { new CircleLifeFragment(), new CircleAttentionFragment() };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.circlefragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		lifeTab = (TextView) view.findViewById(R.id.circle_life_tab);
		attentionTab = (TextView) view.findViewById(R.id.circle_attention_tab);
		lifeTab.setOnClickListener(this);
		attentionTab.setOnClickListener(this);
		view.findViewById(R.id.circle_publish).setOnClickListener(this);
		pager = (ViewPager) view.findViewById(R.id.circle_pager);
		pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return pages[position];
			}

			@Override
			public int getCount() {
				return pages.length;
			}
		});
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		// onPageSelected does not fire for the page shown first, so the tabs for page 0 are
		// coloured here.
		selectTab(0);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared before publishSuccess is set, so one finished post sets
		// publishSuccess once, however often the fragment resumes.
		if (CommonUtils.isPublished) {
			CommonUtils.isPublished = false;
			CommonUtils.publishSuccess = true;
		}
	}

	private void selectTab(int position) {
		lifeTab.setSelected(position == 0);
		attentionTab.setSelected(position == 1);
		// The selected tab gets pink_font and the other black_font; position 1 makes attentionTab
		// pink and lifeTab black.
		lifeTab.setTextColor(getResources().getColor(position == 0 ? R.color.pink_font : R.color.black_font));
		attentionTab.setTextColor(getResources().getColor(position == 1 ? R.color.pink_font : R.color.black_font));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.circle_life_tab:
			pager.setCurrentItem(0);
			break;
		case R.id.circle_attention_tab:
			pager.setCurrentItem(1);
			break;
		case R.id.circle_publish:
			TuSdkUtils.takePicture(getActivity(), this);
			break;
		}
	}

	@Override
	public void onTuCameraFragmentCaptured(TuCameraFragment fragment, TuSdkResult result) {
		TuSdkUtils.openTuEditTurnAndCut0(getActivity(), result, null, fragment, this);
	}

	@Override
	public boolean onTuCameraFragmentCapturedAsync(TuCameraFragment fragment, TuSdkResult result) {
		return false;
	}

	@Override
	public boolean onTuEditTurnAndCutFragmentEditedAsync(TuEditTurnAndCutFragment fragment, TuSdkResult result) {
		// The bitmap is written before PublishActiveActivity starts; the intent carries no extras,
		// so the next screen gets the image only through what saveBitmap stores.
		FileUtils.saveBitmap(result.image);
		startActivity(new Intent(getActivity(), PublishActiveActivity.class));
		return true;
	}

	@Override
	public void onTuEditTurnAndCutFragmentEdited(TuEditTurnAndCutFragment fragment, TuSdkResult result) {
		// Without a result preview, the editor's progress hub and its activity are closed at once.
		if (!fragment.isShowResultPreview()) {
			fragment.hubDismissRightNow();
			fragment.dismissActivityWithAnim();
		}
	}

	@Override
	public void onComponentError(TuFragment fragment, TuSdkResult result, Error error) {
	}
}
