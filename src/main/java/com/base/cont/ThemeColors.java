/*
 * Resolves colour resource ids to ARGB ints through ContextCompat, which applies the context's
 * theme where the platform supports themed colours.
 */
package com.base.cont;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Colour values of the app's colour resources.
 */
public class ThemeColors {

	private final Context context;

	private ThemeColors(Context context) {
		this.context = context;
	}

	/**
	 * Each call wraps the given context in a new instance; nothing is cached between calls.
	 */
	public static ThemeColors getInstance(Context context) {
		return new ThemeColors(context);
	}

	public int getColor(int colorId) {
		return ContextCompat.getColor(context, colorId);
	}

}
