package com.quavivik.app.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Deep copies through Java serialization: objToBytes gives the bytes of a Serializable object,
 * bytesToObj a new object from them (null when the bytes cannot be read).
 */
public class FileSerializeHelper {

	public static byte[] objToBytes(Object obj) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(obj);
			oos.close();
			return bos.toByteArray();
		} catch (IOException e) {
			throw new IllegalArgumentException("not serializable: " + obj, e);
		}
	}

	public static Object bytesToObj(byte[] bytes) {
		try {
			ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
			Object obj = ois.readObject();
			ois.close();
			return obj;
		} catch (IOException | ClassNotFoundException e) {
			RbLog.e("FileSerializeHelper", "bytesToObj failed: " + e);
			return null;
		}
	}
}
