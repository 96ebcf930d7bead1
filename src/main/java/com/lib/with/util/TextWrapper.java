package com.lib.with.util;

/**
 * A text without the blank lines and spaces around it.
 */
public class TextWrapper {
	private final String text;

	private TextWrapper(String text) {
		this.text = text;
	}

	public static TextWrapper wrap(String text) {
		return new TextWrapper(text);
	}

	public String text() {
		return text.trim();
	}
}
