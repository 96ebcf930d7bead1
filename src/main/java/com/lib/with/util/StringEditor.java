package com.lib.with.util;

/**
 * Edits a text by position: drops characters from its end, or puts a piece in place of one
 * character.
 */
public class StringEditor {
	private final String text;

	private StringEditor(String text) {
		this.text = text;
	}

	public static StringEditor of(String text) {
		return new StringEditor(text);
	}

	/**
	 * Without the last count characters; "" when the text is not longer than that.
	 */
	public String dropLast(int count) {
		return text.length() > count ? text.substring(0, text.length() - count) : "";
	}

	/**
	 * The text with the character at index replaced by piece, e.g. ("cat", 1, "?") gives "c?t".
	 */
	public String replaceAt(int index, String piece) {
		return text.substring(0, index) + piece + text.substring(index + 1);
	}
}
