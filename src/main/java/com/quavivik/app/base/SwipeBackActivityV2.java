package com.quavivik.app.base;

import android.support.v4.app.FragmentActivity;

/**
 * Parent of BaseActivity: a support FragmentActivity (no caller uses a swipe-to-close gesture).
 */
public class SwipeBackActivityV2 extends FragmentActivity {
}
