/*
 * A Handler subclass that only stores the Context given to its constructor and overrides no
 * message handling.
 */
package com.quavivik.app.widget.CircleViewPager;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler{
	Context context;
	
	public CycleViewPagerHandler(Context context) {
		this.context = context;
	}

}
