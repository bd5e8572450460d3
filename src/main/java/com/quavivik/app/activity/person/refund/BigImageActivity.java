/*
 * Shows a list of picture URLs one per page in a ViewPager built in code. Each page creates its
 * own Fresco view when the pager asks for it and removes it when the pager lets it go, so only
 * pages near the current one hold views.
 */
package com.quavivik.app.activity.person.refund;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quavivik.app.util.FrescoImageLoader;

import java.util.ArrayList;

/**
 * Full-screen pictures: extra "pics" (the URLs) shown in a pager, opened at extra "index".
 * Tapping a picture closes the screen.
 */
public class BigImageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The "pics" extra must be present: getCount reads its size with no null check.
		final ArrayList<String> pics = getIntent().getStringArrayListExtra("pics");
		// Defaults to the first picture; ViewPager.setCurrentItem clamps an index outside
		// 0..size-1 to the nearest page.
		int index = getIntent().getIntExtra("index", 0);

		ViewPager pager = new ViewPager(this);
		pager.setBackgroundColor(Color.BLACK);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pics.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page object is its view, so identity is the test.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				SimpleDraweeView iv = new SimpleDraweeView(BigImageActivity.this);
				new FrescoImageLoader.LoadImageFrescoBuilder(BigImageActivity.this, iv, pics.get(position)).build();
				// FIT_CENTER shows the whole picture with black around it instead of cropping it.
				iv.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
				iv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				return iv;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// The adapter is set first, so the page count is known when the start page is chosen.
		pager.setCurrentItem(index);
		setContentView(pager);
	}
}
