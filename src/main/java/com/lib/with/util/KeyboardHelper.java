/*
 * Each helper looks up the input method service once from its context; hide and toggle then act on
 * the window token of whatever view is passed.
 */
package com.lib.with.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard for a view.
 */
public class KeyboardHelper {

	private final InputMethodManager imm;

	private KeyboardHelper(Context context) {
		imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	public static KeyboardHelper with(Context context) {
		return new KeyboardHelper(context);
	}

	public static KeyboardHelper of(Context context) {
		return with(context);
	}

	public void hide(View view) {
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public void toggle(View view) {
		// Asks for an implicit show when toggling on, and passes no hide flags when toggling off.
		imm.toggleSoftInputFromWindow(view.getWindowToken(), InputMethodManager.SHOW_IMPLICIT, 0);
	}

}
