package com.quavivik.app.widget.CircleViewPager;

import android.content.Context;
import android.widget.ImageView;

import com.quavivik.app.util.RbImageLoader;

/**
 * Builds the page views of a CycleViewPager.
 */
public class ViewFactory {

	/**
	 * An ImageView that fills its page and loads the picture at url.
	 */
	public static ImageView getImageView(Context context, String url) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		RbImageLoader.displayImage(url, imageView);
		return imageView;
	}
}
