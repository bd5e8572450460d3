/*
 * Build constants held in static fields. None are final, so they can be changed at runtime.
 */
package com.quavivik.app.patch.patchutils;

public class BuildInfo {

	public static boolean DEBUG = false;
	public static String VERSION_NAME = "4.0.0";
	public static int VERSION_CODE = 400;
	public static String MESSAGE = "I am the base apk";
}
