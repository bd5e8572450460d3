// Stand-in for TuSDK's TuEditTurnAndCutOption: the settings a TuSDK rotate-and-crop editor is made
// from.
package org.lasque.tusdk.impl.components.edit;

import org.lasque.tusdk.core.struct.TuSdkSize;

public class TuEditTurnAndCutOption {

	private boolean enableFilters;
	private boolean enableFiltersHistory;
	private boolean displayFiltersSubtitles;
	private TuSdkSize cutSize;
	private boolean autoRemoveTemp;
	private boolean showResultPreview = true;
	private boolean saveToAlbum;

	public void setEnableFilters(boolean enableFilters) {
		this.enableFilters = enableFilters;
	}

	public void setEnableFiltersHistory(boolean enableFiltersHistory) {
		this.enableFiltersHistory = enableFiltersHistory;
	}

	public void setDisplayFiltersSubtitles(boolean displayFiltersSubtitles) {
		this.displayFiltersSubtitles = displayFiltersSubtitles;
	}

	public void setCutSize(TuSdkSize cutSize) {
		this.cutSize = cutSize;
	}

	/** Whether the source file is deleted after editing. */
	public void setAutoRemoveTemp(boolean autoRemoveTemp) {
		this.autoRemoveTemp = autoRemoveTemp;
	}

	public void setShowResultPreview(boolean showResultPreview) {
		this.showResultPreview = showResultPreview;
	}

	boolean isShowResultPreview() {
		return showResultPreview;
	}

	public void setSaveToAlbum(boolean saveToAlbum) {
		this.saveToAlbum = saveToAlbum;
	}

	/** A new editor screen with these settings. */
	public TuEditTurnAndCutFragment fragment() {
		return new TuEditTurnAndCutFragment(this);
	}
}
