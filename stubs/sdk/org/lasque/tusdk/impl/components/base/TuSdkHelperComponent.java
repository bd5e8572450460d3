// Stand-in for TuSDK's TuSdkHelperComponent: opens a TuSDK screen in a modal activity of its own.
// No such screen can be had here: the presented screen closes at once without a result, as when
// the user cancels, so its delegate hears nothing.
package org.lasque.tusdk.impl.components.base;

import android.app.Activity;

import org.lasque.tusdk.impl.activity.TuFragment;

public class TuSdkHelperComponent {

	private final Activity activity;

	public TuSdkHelperComponent(Activity activity) {
		this.activity = activity;
	}

	public void presentModalNavigationActivity(TuFragment fragment) {
		presentModalNavigationActivity(fragment, false);
	}

	public void presentModalNavigationActivity(TuFragment fragment, boolean filpAction) {
	}
}
