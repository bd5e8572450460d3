/*
 * Shrinks and fades pages as they slide away from the centre of a ViewPager. ViewPager calls
 * transformPage for each page with its offset from centre, and only the vertical scale and alpha
 * are changed.
 */
package com.quavivik.app.util;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 功能: VIEWPAGER左右变小效果
 *
 */

public class DepthPageTransformer implements ViewPager.PageTransformer{

    private static final float MIN_SCALE = 0.80f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View view, float position) {

        if (position < -1) { // [-Infinity,-1)

            // This page is way off-screen to the left.

            view.setScaleY(MIN_SCALE);
            view.setAlpha(MIN_ALPHA);

        } else if (position == 0) { // [0]

            view.setScaleY(1f);
            view.setAlpha(1f);

        } else if (position <= 1) { // [-1,0) or (0,1]

            // Linear blend from full size at offset 0 down to the minimum at offset ±1, e.g.
            // position 0.5 gives 0.8 + 0.2 × 0.5 = 0.9 scale and 0.75 alpha.
            float scaleFactor = MIN_SCALE
                    + (1 - MIN_SCALE) * (1 - Math.abs(position));

            float alphaFactor = MIN_ALPHA + (1 - MIN_ALPHA)
                    * (1 - Math.abs(position));

            view.setScaleY(scaleFactor);
            view.setAlpha(alphaFactor);

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setScaleY(MIN_SCALE);
            view.setAlpha(MIN_ALPHA);
        }
    }

}
