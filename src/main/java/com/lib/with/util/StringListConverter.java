package com.lib.with.util;

import java.util.List;

/**
 * The name some callers use for ListConverter.ofStrings.
 */
public class StringListConverter extends ListConverter {
	private StringListConverter(List<String> items) {
		super(items);
	}

	public static ListConverter of(List<String> items) {
		return ofStrings(items);
	}
}
