// Stand-in for TuSDK's TuCameraOption: the settings a TuSDK camera screen is made from.
package org.lasque.tusdk.impl.components.camera;

public class TuCameraOption {

	private boolean saveToTemp;
	private boolean saveToAlbum;
	private String defaultFlashMode;
	private boolean enableLongTouchCapture;

	public void setSaveToTemp(boolean saveToTemp) {
		this.saveToTemp = saveToTemp;
	}

	public void setSaveToAlbum(boolean saveToAlbum) {
		this.saveToAlbum = saveToAlbum;
	}

	/** "off", "on" or "auto". */
	public void setDefaultFlashMode(String defaultFlashMode) {
		this.defaultFlashMode = defaultFlashMode;
	}

	public void setEnableLongTouchCapture(boolean enableLongTouchCapture) {
		this.enableLongTouchCapture = enableLongTouchCapture;
	}

	/** A new camera screen with these settings. */
	public TuCameraFragment fragment() {
		return new TuCameraFragment(this);
	}
}
