/*
 * Holds the log tag and a flag read once at class load that tells whether verbose logging is
 * enabled for that tag.
 */
package com.quavivik.app.widget.SlideDetialsLayout;

import android.util.Log;

/** 
 * Debug调试帮助类
 */
public class SlideDebug {
    public static final String TAG="slide";
    public static final boolean DEBUG = Log.isLoggable(TAG,Log.VERBOSE);
}
