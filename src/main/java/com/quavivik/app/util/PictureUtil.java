/*
 * Decodes an image file in two passes: the first reads only its size into options,
 * calculateInSampleSize turns that size into a shrink factor, and the second decodes the pixels at
 * that factor.
 */
package com.quavivik.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class PictureUtil {

	private static final int MAX_WIDTH = 480;
	private static final int MAX_HEIGHT = 800;

	/** The picture at path, decoded at a reduced size (about 480 x 800 at most); null if unreadable. */
	public static Bitmap getSmallBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = calculateInSampleSize(options, MAX_WIDTH, MAX_HEIGHT);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			int heightRatio = Math.round((float) height / (float) reqHeight);
			int widthRatio = Math.round((float) width / (float) reqWidth);
			// The smaller ratio wins, so the result can stay larger than the limits: 1080 x 1920
			// gives min(round(2.25), round(2.4)) = min(2, 2) = 2, which decodes to about 540 x
			// 960.
			inSampleSize = Math.min(heightRatio, widthRatio);
		}
		return inSampleSize;
	}
}
