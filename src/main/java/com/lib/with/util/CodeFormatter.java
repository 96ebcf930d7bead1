package com.lib.with.util;

import java.util.Locale;

/**
 * Writes a code with leading zeros to a fixed width: width 4 and code 7 give "0007". A code wider
 * than the width is written in full.
 */
public class CodeFormatter {
	private final int width;
	private final int code;

	private CodeFormatter(int width, int code) {
		this.width = width;
		this.code = code;
	}

	public static CodeFormatter of(int width, int code) {
		return new CodeFormatter(width, code);
	}

	public String format() {
		return String.format(Locale.US, "%0" + width + "d", code);
	}
}
