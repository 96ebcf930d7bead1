package com.lib.with.util;

/**
 * Pieces of a text by position; range is TextSlicer's slice.
 */
public class StringUtils {
	private final String text;

	private StringUtils(String text) {
		this.text = text;
	}

	public static StringUtils of(String text) {
		return new StringUtils(text);
	}

	public String range(int start, int end) {
		return TextSlicer.of(text).slice(start, end);
	}

	/**
	 * From index to the end.
	 */
	public String suffixFrom(int index) {
		return text.substring(index);
	}
}
