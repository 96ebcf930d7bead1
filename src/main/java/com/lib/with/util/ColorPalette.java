package com.lib.with.util;

import android.graphics.Color;

/**
 * Turns a theme colour written as hex text ("#FF8800", "FF8800" or "#80FF8800") into a colour
 * value.
 */
public class ColorPalette {
	private static ColorPalette instance;

	private ColorPalette() {
	}

	public static ColorPalette getInstance() {
		if (instance == null) {
			instance = new ColorPalette();
		}
		return instance;
	}

	public int resolve(String colorText) {
		return Color.parseColor(colorText.startsWith("#") ? colorText : "#" + colorText);
	}
}
