// Stand-in for TuSDK's TuSdkComponent: a TuSDK screen flow (such as the album) that reports what
// the user picked to its delegate. No such screen can be had here, so showComponent() reports no
// result, as when the user cancels.
package org.lasque.tusdk.impl.components.base;

import android.app.Activity;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuFragment;

public class TuSdkComponent {

	public interface TuSdkComponentDelegate {
		void onComponentFinished(TuSdkResult result, Error error, TuFragment lastFragment);
	}

	protected final Activity activity;
	protected final TuSdkComponentDelegate delegate;

	public TuSdkComponent(Activity activity, TuSdkComponentDelegate delegate) {
		this.activity = activity;
		this.delegate = delegate;
	}

	public void showComponent() {
		if (delegate != null) {
			delegate.onComponentFinished(null, null, null);
		}
	}
}
