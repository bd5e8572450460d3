package com.quavivik.app.widget.tagview;

/**
 * One tag of a TagListView: its text, an id and index of the caller's choosing, whether it is
 * checked, whether its text is bold (cu), a fixed width in pixels (0 for its natural width) and
 * a background resource (0 for the default outline).
 */
public class Tag {
	private String id = "";
	private int index;
	private String title = "";
	private boolean checked;
	private boolean cu;
	private int width;
	private int backgroundResId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isCu() {
		return cu;
	}

	public void setCu(boolean cu) {
		this.cu = cu;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getBackgroundResId() {
		return backgroundResId;
	}

	public void setBackgroundResId(int backgroundResId) {
		this.backgroundResId = backgroundResId;
	}
}
