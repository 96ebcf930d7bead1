package com.lib.with.util;

import java.util.List;

/**
 * Writes a list as one text, its items joined by commas: ["a", "b"] gives "a,b".
 */
public class StringListFormatter {
	private final List<String> items;

	private StringListFormatter(List<String> items) {
		this.items = items;
	}

	public static StringListFormatter of(List<String> items) {
		return new StringListFormatter(items);
	}

	public String format() {
		return String.join(",", items);
	}
}
