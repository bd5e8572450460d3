/*
 * Turns a list of picture URLs into ADInfo entries for the ImageCycleView carousel. Each picture
 * is loaded through RbImageLoader, and taps are passed to an optional listener as the picture's
 * index.
 */
package com.quavivik.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.quavivik.app.imagecycleview.ADInfo;
import com.quavivik.app.imagecycleview.ImageCycleView;
import com.quavivik.app.util.RbImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A picture carousel fed with URLs; a tap reports the picture's index from 0.
 */
public class GroupSlideShowView extends ImageCycleView {

	public interface OnPictureClickedListener {
		void onPicClicked(int position);
	}

	private OnPictureClickedListener onPictureClickedListener;

	public GroupSlideShowView(Context context) {
		super(context);
	}

	public GroupSlideShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPictureClickedListener(OnPictureClickedListener listener) {
		this.onPictureClickedListener = listener;
	}

	public void setPics(List<String> pics) {
		ArrayList<ADInfo> infos = new ArrayList<ADInfo>();
		// A null list throws here because the loop reads it directly. An empty list gives the
		// carousel no entries.
		for (String pic : pics) {
			ADInfo info = new ADInfo();
			info.setUrl(pic);
			infos.add(info);
		}
		setImageResources(infos, new ImageCycleViewListener() {
			@Override
			public void displayImage(String imageURL, ImageView imageView) {
				RbImageLoader.displayImage(imageURL, imageView);
			}

			@Override
			public void onImageClick(ADInfo info, int position, View imageView) {
				// The listener is read at tap time, so a listener set after setPics still hears
				// taps.
				if (onPictureClickedListener != null) {
					onPictureClickedListener.onPicClicked(position);
				}
			}
		});
	}
}
