package com.quavivik.app.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

	/** The picture being edited before upload; its callers read it back from this path. */
	public static final String TEMP_IMAGE = "/sdcard/rbyairtmpimg.png";

	/** Writes the bitmap as PNG to TEMP_IMAGE, replacing the previous picture. */
	public static void saveBitmap(Bitmap bitmap) {
		File f = new File(TEMP_IMAGE);
		BufferedOutputStream bos = null;
		try {
			bos = new BufferedOutputStream(new FileOutputStream(f));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
			bos.flush();
			bos.close();
			bos = null;
		} catch (IOException e) {
			RbLog.e("FileUtils", "saveBitmap failed: " + e);
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException ignored) {
				}
			}
			f.delete();
		}
	}

	/** An empty file dir/name on external storage (folders made as needed), replacing any old one. */
	public static File createFile(String dir, String name) throws IOException {
		File folder = new File(Environment.getExternalStorageDirectory(), dir);
		if (!folder.exists() && !folder.mkdirs()) {
			throw new IOException("cannot create " + folder);
		}
		File file = new File(folder, name);
		if (file.exists()) {
			file.delete();
		}
		file.createNewFile();
		return file;
	}
}
