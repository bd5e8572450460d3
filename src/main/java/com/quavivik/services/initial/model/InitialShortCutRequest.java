package com.quavivik.services.initial.model;

/**
 * 快捷入口请求: screen width and height in pixels.
 */
public class InitialShortCutRequest {
	private int w;
	private int h;

	public int getW() {
		return w;
	}

	public void setW(int w) {
		this.w = w;
	}

	public int getH() {
		return h;
	}

	public void setH(int h) {
		this.h = h;
	}
}
