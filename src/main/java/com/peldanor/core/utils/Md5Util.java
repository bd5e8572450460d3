package com.peldanor.core.utils;

import java.security.MessageDigest;

/**
 * MD5 of a text's UTF-8 bytes, as 32 lower-case hex digits.
 */
public class Md5Util {
	public static String MD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
