// Stand-in for TuSDK's TuCameraFragment: the TuSDK camera screen. No camera can be had here, so
// it never captures and its delegate hears nothing (see TuSdkHelperComponent).
package org.lasque.tusdk.impl.components.camera;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuFragment;

public class TuCameraFragment extends TuFragment {

	public interface TuCameraFragmentDelegate {
		void onTuCameraFragmentCaptured(TuCameraFragment fragment, TuSdkResult result);

		/** Called off the main thread; true when the delegate handled the result itself. */
		boolean onTuCameraFragmentCapturedAsync(TuCameraFragment fragment, TuSdkResult result);

		void onComponentError(TuFragment fragment, TuSdkResult result, Error error);
	}

	private final TuCameraOption option;
	private TuCameraFragmentDelegate delegate;

	public TuCameraFragment() {
		this(new TuCameraOption());
	}

	TuCameraFragment(TuCameraOption option) {
		this.option = option;
	}

	public void setDelegate(TuCameraFragmentDelegate delegate) {
		this.delegate = delegate;
	}
}
