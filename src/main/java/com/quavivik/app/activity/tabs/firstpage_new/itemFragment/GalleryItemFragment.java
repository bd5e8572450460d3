/*
 * Builds one carousel page from a HomeWidgetContent passed in the fragment arguments, so the entry
 * survives the system recreating the fragment. The page is a single Fresco view of the entry's
 * main picture, and a tap routes by content type and target.
 */
package com.quavivik.app.activity.tabs.firstpage_new.itemFragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavivik.app.activity.detail.ProductDetialActivity2;
import com.quavivik.app.activity.tabs.webview.WebViewDetail;
import com.quavivik.app.util.FrescoImageLoader;
import com.quavivik.services.firstpage.model.HomeWidgetContent;

/**
 * One page of the limited-sale gallery: the entry's picture; a tap opens its product (type "2")
 * or its web link.
 */
public class GalleryItemFragment extends Fragment {

	/**
	 * Use this instead of the constructor: onCreateView reads the "content" argument and cannot
	 * work without it.
	 */
	public static GalleryItemFragment create(HomeWidgetContent content) {
		GalleryItemFragment f = new GalleryItemFragment();
		Bundle b = new Bundle();
		b.putSerializable("content", content);
		f.setArguments(b);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final HomeWidgetContent content = (HomeWidgetContent) getArguments().getSerializable("content");
		SimpleDraweeView iv = new SimpleDraweeView(getActivity());
		new FrescoImageLoader.LoadImageFrescoBuilder(getActivity(), iv, content.getMainPic()).build();
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (content.getContentType().equals("2")) {
					startActivity(new Intent(getActivity(), ProductDetialActivity2.class).putExtra("productId", content.getTarget()));
				} else if (content.getTarget().startsWith("http")) {
					startActivity(new Intent(getActivity(), WebViewDetail.class).putExtra("target", content.getTarget()));
				}
			}
		});
		return iv;
	}
}
