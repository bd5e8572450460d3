/*
 * Declares a FragmentActivity with no behavior of its own.
 */
package com.quavivik.modules.personCenter;

import android.support.v4.app.FragmentActivity;

public class EmptyActivity extends FragmentActivity {
}
