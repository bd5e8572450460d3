/*
 * Saves Serializable objects with Java serialization and reads them back, one file per key in a
 * HttpCache folder under the context's cache directory. A single shared instance is created
 * lazily. If a write fails, its file is deleted so that a half-written file is not read later.
 */
package com.peldanor.core.http;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A disk cache of Serializable objects, one file per key in the app's cache folder.
 */
public class HttpCache {
	private static HttpCache instance;
	private final File dir;

	private HttpCache(File dir) {
		this.dir = dir;
		dir.mkdirs();
	}

	/**
	 * Synchronized so that two first calls cannot build two instances. The context of the first
	 * call fixes the folder for good.
	 */
	public static synchronized HttpCache get(Context context) {
		if (instance == null) {
			instance = new HttpCache(new File(context.getCacheDir(), "HttpCache"));
		}
		return instance;
	}

	public void put(String key, Serializable value) {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)))) {
			out.writeObject(value);
		} catch (Exception e) {
			// The stream is already closed here, so the partial file can be deleted.
			remove(key);
		}
	}

	/**
	 * A null key, a missing file or content that cannot be read all give null.
	 */
	public Object getAsObject(String key) {
		if (key == null) return null;
		File file = new File(dir, key);
		if (!file.exists()) return null;
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			return in.readObject();
		} catch (Exception e) {
			return null;
		}
	}

	public boolean remove(String key) {
		// Returns false for a null key or when the file was not deleted.
		return key != null && new File(dir, key).delete();
	}
}
