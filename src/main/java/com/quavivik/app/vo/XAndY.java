package com.quavivik.app.vo;

/**
 * A tag placed on a picture: its position and its text.
 */
public class XAndY {

	private int x;
	private int y;
	private String title = "";

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		return "XAndY [x=" + x + ", y=" + y + ", title=" + title + "]";
	}
}
