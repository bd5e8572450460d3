/*
 * Declares the constant name of a custom permission string that is scoped to the app's package.
 */
package com.quavivik.app;

public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.quavivik.app.permission.JPUSH_MESSAGE";
	}
}
