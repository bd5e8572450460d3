// Stand-in for TuSDK's TuFragment: the base of TuSDK's camera and editor screens, a support
// Fragment that can push another screen in its place and close its activity.
package org.lasque.tusdk.impl.activity;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.WindowManager;

public class TuFragment extends Fragment {

	/** Shows fragment in this one's place, Back returning here. */
	public void pushFragment(TuFragment fragment) {
		getFragmentManager().beginTransaction()
				.replace(getId(), fragment)
				.addToBackStack(null)
				.commit();
	}

	public void wantFullScreen(boolean fullScreen) {
		Activity activity = getActivity();
		if (activity == null) {
			return;
		}
		if (fullScreen) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	/** Hides the progress indicator; the stand-in never shows one. */
	public void hubDismissRightNow() {
	}

	public void dismissActivityWithAnim() {
		Activity activity = getActivity();
		if (activity != null) {
			activity.finish();
		}
	}
}
