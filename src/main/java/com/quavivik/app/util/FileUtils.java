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
		try {
			writeBitmap(bitmap, f, Bitmap.CompressFormat.PNG, 100);
		} catch (IOException e) {
			RbLog.e("FileUtils", "saveBitmap failed: " + e);
			f.delete();
		}
	}

	/** Writes the bitmap to file in the given format and quality; the stream is closed even when writing fails. */
	public static void writeBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality) throws IOException {
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
		try {
			bitmap.compress(format, quality, bos);
			bos.flush();
		} finally {
			bos.close();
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
