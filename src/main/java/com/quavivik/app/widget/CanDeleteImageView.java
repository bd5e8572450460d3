/*
 * Custom RelativeLayout that inflates an image view with a delete icon. The image is set either
 * from a Uri directly or from a URL through FrescoImageLoader, and tapping the icon calls the
 * registered OnIvDeleteListener, which must be set beforehand.
 */
package com.quavivik.app.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavivik.app.R;
import com.quavivik.app.util.FrescoImageLoader;

public class CanDeleteImageView extends RelativeLayout {

	private SimpleDraweeView iv;
	private ImageView deleteIcon;
	OnIvDeleteListener listener;

	public CanDeleteImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public CanDeleteImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CanDeleteImageView(Context context) {
		super(context);
		init(context);
	}

	public void setImageResouse(Uri uri) {
		iv.setImageURI(uri);
		invalidate();
	}

	/**
	 * Building the loader starts the Fresco request into iv; the following invalidate only
	 * requests a redraw.
	 */
	public void setImageResouse(String url) {
		new FrescoImageLoader.LoadImageFrescoBuilder(getContext(), iv, url).build();
		invalidate();
	}

	/**
	 * 初始化视图控件
	 */
	private void init(Context context) {
		// Inflating with this as the root attaches the layout's children to this view, so v is
		// this layout and the lookups search its new children.
		View v = LayoutInflater.from(getContext()).inflate(R.layout.deleteimage, this);
		iv = (SimpleDraweeView) v.findViewById(R.id.iv);
		deleteIcon = (ImageView) v.findViewById(R.id.delte);
		deleteIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onDelete();

			}
		});
	}

	public interface OnIvDeleteListener {
		void onDelete();
	}

	public void setOnIvDeleteListener(OnIvDeleteListener listener) {
		this.listener = listener;
	}
}
