/*
 * Contract for supplying the animators to run on a given view.
 */
package com.quavivik.app.base.recycle.animation;

import android.animation.Animator;
import android.view.View;

public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
