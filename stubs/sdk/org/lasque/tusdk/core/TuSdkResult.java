// Stand-in for TuSDK's TuSdkResult: what a TuSDK camera, album or editor hands back (a picture and
// where it came from). The stand-in components never produce one.
package org.lasque.tusdk.core;

import android.graphics.Bitmap;

import java.io.File;

public class TuSdkResult {

	public Bitmap image;
	public File imageFile;
	/** The album entry the picture came from. */
	public Object imageSqlInfo;

	@Override
	public String toString() {
		return "TuSdkResult{image=" + image + ", imageFile=" + imageFile + ", imageSqlInfo=" + imageSqlInfo + "}";
	}
}
