package com.lib.with.util;

/**
 * The name some callers use for ArrayWrappers.wrapStrings.
 */
public class StringArrayConverter {
	private StringArrayConverter() {
	}

	public static ArrayWrappers.StringArray of(String[] values) {
		return ArrayWrappers.wrapStrings(values);
	}
}
