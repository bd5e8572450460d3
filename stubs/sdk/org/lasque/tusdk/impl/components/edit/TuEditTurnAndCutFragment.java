// Stand-in for TuSDK's TuEditTurnAndCutFragment: the TuSDK rotate-and-crop editor screen. It can't
// be had here: it holds the picture it is given but never reports an edit (see
// TuSdkHelperComponent).
package org.lasque.tusdk.impl.components.edit;

import android.graphics.Bitmap;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuFragment;

import java.io.File;

public class TuEditTurnAndCutFragment extends TuFragment {

	public interface TuEditTurnAndCutFragmentDelegate {
		void onTuEditTurnAndCutFragmentEdited(TuEditTurnAndCutFragment fragment, TuSdkResult result);

		/** Called off the main thread; true when the delegate handled the result itself. */
		boolean onTuEditTurnAndCutFragmentEditedAsync(TuEditTurnAndCutFragment fragment, TuSdkResult result);

		void onComponentError(TuFragment fragment, TuSdkResult result, Error error);
	}

	private final TuEditTurnAndCutOption option;
	private Bitmap image;
	private File tempFilePath;
	private Object imageSqlInfo;
	private TuEditTurnAndCutFragmentDelegate delegate;

	public TuEditTurnAndCutFragment() {
		this(new TuEditTurnAndCutOption());
	}

	TuEditTurnAndCutFragment(TuEditTurnAndCutOption option) {
		this.option = option;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	public void setTempFilePath(File tempFilePath) {
		this.tempFilePath = tempFilePath;
	}

	public void setImageSqlInfo(Object imageSqlInfo) {
		this.imageSqlInfo = imageSqlInfo;
	}

	public void setDelegate(TuEditTurnAndCutFragmentDelegate delegate) {
		this.delegate = delegate;
	}

	public boolean isShowResultPreview() {
		return option.isShowResultPreview();
	}
}
