/*
 * Single-callback contract, invoked through onBottom with no arguments or result.
 */
package com.quavivik.app.base.recycle.scrollistener;

public interface OnBottomListener {
    void onBottom();
}
