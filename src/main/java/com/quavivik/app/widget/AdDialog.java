/*
 * Loads an image URL with Glide as a bitmap, sizes the dialog window and image view from the
 * bitmap and screen sizes, then loads the image into the view and shows the dialog. Both the close
 * button and the image dismiss the dialog and notify OnAdClickListener, which must be set first.
 */
package com.quavivik.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.quavivik.app.R;

public class AdDialog extends Dialog {

	Context context;
	ImageView img_back, iv;
	OnAdClickListener listener;

	public AdDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		setContentView(R.layout.addialog);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		initview();

	}

	/**
	 * Pixel size of the most recently loaded bitmap, set in the load callback.
	 */
	int width;
	int height;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * The dialog is not shown on this call; it appears only when the bitmap has loaded and
	 * onResourceReady runs.
	 */
	public void show(final String url) {

		DrawableTypeRequest<String> typeRequest = Glide.with(context).load(url);
		typeRequest.asBitmap().into(new SimpleTarget<Bitmap>() {
			@Override
			public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
				width = bitmap.getWidth();
				height = bitmap.getHeight();
				int wid;
				int heigth;

				int screenWidth = getScreenWidth(context);
				int screenHeight = getScreenHeight(context);

				// A landscape image wider than the screen is scaled to 80% of the screen width
				// with its aspect ratio kept. Example: on a 1080-wide screen, 2000x1000 becomes
				// wid 864 and heigth 432.
				if (width > height) {
					if (width > screenWidth) {
						wid = (int) (screenWidth * 0.8);
						heigth = (int) (((float) height / width) * (screenWidth * 0.8));
					} else {
						wid = width;
						heigth = height;
					}
				} else {
					// A portrait image taller than the screen is limited to 80% of the screen
					// height minus 100. Example: on a 1920-high screen, 1000x2400 becomes heigth
					// 1436 and wid (int)(1436 * 1000 / 2400) = 598.
					if (height > screenHeight) {
						wid = (int) ((screenHeight * 0.8 - 100) * ((float) width / height));
						heigth = (int) (screenHeight * 0.8) - 100;
					} else {
						wid = width;
						heigth = height;
					}
				}

				Window dialogWindow = getWindow();
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				dialogWindow.setGravity(Gravity.CENTER);

				// The test uses the original height. In the 1000x2400 example, 2400 exceeds 1920,
				// so no enlargement happens. A 400x300 image on a 1080-wide screen becomes
				// 864x648.
				if (wid < (screenWidth * 0.8) && height <= screenHeight) { // 宽度小于屏幕宽度的80%且高度未超出屏幕时，按屏幕宽度的80%等比放大
					wid = (int) (screenWidth * 0.8);
					heigth = (int) ((double) height / width * wid);
				}

				lp.width = wid;
				// The window is 100 px taller than the image view, which itself gets exactly wid
				// by heigth.
				lp.height = heigth + 100;
				iv.setLayoutParams(new RelativeLayout.LayoutParams(wid, heigth));

				onWindowAttributesChanged(lp);
				dialogWindow.setAttributes(lp);
				// The image is loaded a second time directly into iv, fit-centered, with the
				// source cached on disk.
				Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).fitCenter().into(iv);

				Log.i("hp", "原图尺寸: width=" + width + " height=" + height + " \n屏幕尺寸: width=" + screenWidth + " height=" + screenHeight + " \n " + "修改之后： " + "wid=" + wid + " heigth=" + heigth);

				show();
			}

		});

	}

	/**
	 * 获取屏幕的宽度*
	 */
	public int getScreenWidth(Context ctx) {
		WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}

	public int getScreenHeight(Context ctx) {
		WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.heightPixels;
	}

	/**
	 * Must run after setContentView in the constructor, because both views are looked up in that
	 * layout.
	 */
	private void initview() {
		img_back = (ImageView) findViewById(R.id.close);
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				listener.onDismiss();
			}
		});
		iv = (ImageView) findViewById(R.id.ad_iv);
		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				listener.onClick();
			}
		});
	}

	public interface OnAdClickListener {
		void onClick();

		void onDismiss();
	}

	public void setOnAdClickListener(OnAdClickListener listener) {
		this.listener = listener;
	}

}
