package com.quavivik.app.util;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * Loads a picture into a SimpleDraweeView through Fresco (Fresco.initialize must have run).
 */
public class FrescoImageLoader {

	/**
	 * new LoadImageFrescoBuilder(context, view, url).setPlaceHolderImage(..).setFailureImage(..)
	 * .build() sets up the view and starts the load. A null or empty url shows the placeholder.
	 */
	public static class LoadImageFrescoBuilder {

		private final Context context;
		private final SimpleDraweeView view;
		private final String url;
		private int placeHolderImage;
		private int failureImage;
		private boolean isRadius;
		private int radius;
		private boolean hasProgressBar = true;
		private boolean isWrapContent;

		public LoadImageFrescoBuilder(Context context, SimpleDraweeView view, String url) {
			this.context = context;
			this.view = view;
			this.url = url;
		}

		/** Drawable shown while loading. */
		public LoadImageFrescoBuilder setPlaceHolderImage(int resId) {
			this.placeHolderImage = resId;
			return this;
		}

		/** Drawable shown when the load fails. */
		public LoadImageFrescoBuilder setFailureImage(int resId) {
			this.failureImage = resId;
			return this;
		}

		/** Rounds the corners with the radius in pixels (a circle for a square view of 2 x radius). */
		public LoadImageFrescoBuilder setIsRadius(boolean isRadius, int radius) {
			this.isRadius = isRadius;
			this.radius = radius;
			return this;
		}

		/** Whether a progress bar shows while loading (default true). */
		public LoadImageFrescoBuilder setHasProgressBar(boolean hasProgressBar) {
			this.hasProgressBar = hasProgressBar;
			return this;
		}

		/** Sizes the view to the picture's aspect ratio once it has loaded. */
		public LoadImageFrescoBuilder setIsWrapContent(boolean isWrapContent) {
			this.isWrapContent = isWrapContent;
			return this;
		}

		public void build() {
			GenericDraweeHierarchyBuilder hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
					.setFadeDuration(300);
			if (placeHolderImage != 0) {
				hierarchy.setPlaceholderImage(placeHolderImage, ScalingUtils.ScaleType.FIT_XY);
			}
			if (failureImage != 0) {
				hierarchy.setFailureImage(failureImage, ScalingUtils.ScaleType.FIT_XY);
			}
			if (isRadius) {
				hierarchy.setRoundingParams(RoundingParams.fromCornersRadius(radius));
			}
			if (hasProgressBar) {
				hierarchy.setProgressBarImage(new ProgressBarDrawable());
			}
			view.setHierarchy(hierarchy.build());

			DraweeController controller = Fresco.newDraweeControllerBuilder()
					.setUri(TextUtils.isEmpty(url) ? null : url)
					.setOldController(view.getController())
					.setAutoPlayAnimations(true)
					.setControllerListener(isWrapContent ? new BaseControllerListener<ImageInfo>() {
						@Override
						public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
							if (imageInfo != null && imageInfo.getHeight() > 0) {
								view.setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight());
							}
						}
					} : null)
					.build();
			view.setController(controller);
		}
	}
}
