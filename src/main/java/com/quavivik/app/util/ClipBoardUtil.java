/*
 * Reads the first clipboard item as text, then replaces the clip with empty plain text so the same
 * value is not read twice. Returns null when no clip is present; after a read, a later call gets
 * an empty string.
 */
package com.quavivik.app.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipBoardUtil {
	public static String getClipBoard(Activity c) {
		String code = null;
		// 得到剪贴板管理器
		ClipboardManager cmb = (ClipboardManager) c
				.getSystemService(Context.CLIPBOARD_SERVICE);
		if (cmb.hasPrimaryClip()) {
			code = cmb.getPrimaryClip().getItemAt(0).coerceToText(c).toString();
			ClipData clip = ClipData.newPlainText("newPlainTextLabel", "");
			cmb.setPrimaryClip(clip);
		}
		return code;
	}

}
