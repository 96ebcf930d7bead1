package com.lib.with.util;

/**
 * Cuts a piece out of a text, as String.substring does.
 */
public class TextSlicer {
	private final String text;

	private TextSlicer(String text) {
		this.text = text;
	}

	public static TextSlicer of(String text) {
		return new TextSlicer(text);
	}

	/**
	 * The characters from start up to, not including, end.
	 */
	public String slice(int start, int end) {
		return text.substring(start, end);
	}
}
