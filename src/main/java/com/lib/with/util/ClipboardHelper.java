/*
 * Copies plain text to the system clipboard. getClipboard keeps one shared ClipboardHelper and
 * returns a new ClipboardWrapper that looks up the clipboard service of the given Context.
 */
package com.lib.with.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardHelper {

	private static ClipboardHelper instance;

	private ClipboardHelper() {
	}

	private ClipboardWrapper createClipboard(Context c) {
		return new ClipboardWrapper(c);
	}

	public static ClipboardWrapper getClipboard(Context c) {
		if (instance == null) {
			instance = new ClipboardHelper();
		}
		return instance.createClipboard(c);
	}

	public class ClipboardWrapper {
		private ClipboardManager manager;

		private ClipboardWrapper(Context c) {
			manager = (ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE);
		}

		/**
		 * Uses the fixed label "Copied Text", while copyWithLabel takes one from the caller;
		 * either call replaces the primary clip.
		 */
		public void copy(String text) {
			ClipData clip = ClipData.newPlainText("Copied Text", text);
			manager.setPrimaryClip(clip);
		}

		public void copyWithLabel(String label, String text) {
			ClipData clip = ClipData.newPlainText(label, text);
			manager.setPrimaryClip(clip);
		}
	}
}
